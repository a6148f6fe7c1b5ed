/*
 * Task handler that copies three values from the held MenuActions into UpdateThread's static
 * spawnX, spawnY and spawnType, then calls UpdateThread.initLevels; execute ignores its argument.
 */
package unnamed;

class ConfigUpdater
implements TaskHandler {
    private final MenuActions game;

    ConfigUpdater(MenuActions menuActions) {
        this.game = menuActions;
    }

    public void execute(Object[] objectArray) {
        MenuActions object = this.game;
        // Each static getter receives the MenuActions wrapped as the only element of a one-element
        // array.
        Object[] objectArray2 = new Object[1];
        objectArray2[0] = object;
        UpdateThread.spawnX = MenuActions.getCount(objectArray2);
        MenuActions object2 = this.game;
        objectArray2 = new Object[1];
        objectArray2[0] = object2;
        UpdateThread.spawnY = MenuActions.getLimit(objectArray2);
        object = this.game;
        objectArray2 = new Object[1];
        objectArray2[0] = object;
        UpdateThread.spawnType = MenuActions.getOffset(objectArray2);
        UpdateThread.initLevels(new Object[0]);
    }
}
