package unnamed;

final class ResetUnitAction implements TaskHandler {
  private MapEditor unit;

  ResetUnitAction(MapEditor unit) {
    this.unit = unit;
  }

  public final void execute(Object[] args) {
    MapEditor self = unit;
    MapEditor.clearSelectionStatic(new Object[]{
      self
    });
    MapEditor target = unit;
    MapEditor.setSavedRow(new Object[]{
      unit,
      new Integer(-1)
    });
    MapEditor.setSavedCol(new Object[]{
      target,
      new Integer(-1)
    });
    main.GameCanvas.closeDialog(new Object[0]);
  }
}
