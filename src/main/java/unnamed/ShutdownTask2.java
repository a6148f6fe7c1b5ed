/*
 * Task handler whose execute ignores its argument and the stored MenuBuilder, and only calls
 * ScreenFactory.openSettings with an empty array.
 */
package unnamed;

class ShutdownTask2
implements TaskHandler {
    private final MenuBuilder builder;

    ShutdownTask2(MenuBuilder myMenu) {
        this.builder = myMenu;
    }

    public void execute(Object[] objectArray) {
        Object[] objectArray2 = new Object[0];
        ScreenFactory.openSettings(objectArray2);
    }
}
