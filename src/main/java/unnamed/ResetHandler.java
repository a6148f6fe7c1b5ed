package unnamed;

import main.GameCanvas;

/**
 * Two menu actions built by the same code: on the farm's package list it buys the package through the farm writer;
 * in the tool layer's menu (MenuBuilder) it clears the chosen id and limit and shows the menu again.
 */
final class ResetHandler implements TaskHandler {
    private GameScreen screen;
    private final ItemRecord record;
    private final MenuBuilder builder;

    ResetHandler(GameScreen screen, ItemRecord record) {
        this.screen = screen;
        this.record = record;
        this.builder = null;
    }

    ResetHandler(MenuBuilder builder) {
        this.screen = null;
        this.record = null;
        this.builder = builder;
    }

    /**
     * The constructor used decides the branch: a record buys its package and returns without
     * touching the settings.
     */
    public final void execute(Object[] args) {
        if (record != null) {
            PacketWriter.getInstance(new Object[0]).sendQuest(new Object[]{new Integer(record.itemId)});
            GameCanvas.openHelp(new Object[0]);
            return;
        }
        // -1 marks both as unset; the menu is rebuilt afterwards so it shows the cleared values.
        Settings.selectedId = -1;
        Settings.limitValue = -1;
        builder.execute(new Object[0]);
    }
}
