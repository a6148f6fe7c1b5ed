/*
 * Clears the MapEditor's selection, sets its saved Y and X to -1, then closes the dialog.
 */
package unnamed;

final class ResetUnitAction implements TaskHandler {
  private MapEditor unit;

  ResetUnitAction(MapEditor unit) {
    this.unit = unit;
  }

  public final void execute(Object[] args) {
    MapEditor self = unit;
    MapEditor.accessClearSelection(new Object[]{
      self
    });
    MapEditor target = unit;
    // unit and target refer to the same editor, so both saved coordinates of one editor become -1.
    MapEditor.setSavedY(new Object[]{
      unit,
      new Integer(-1)
    });
    MapEditor.setSavedX(new Object[]{
      target,
      new Integer(-1)
    });
    main.GameCanvas.closeDialog(new Object[0]);
  }
}
