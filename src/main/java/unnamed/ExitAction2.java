/*
 * On execute, calls ActionRunner.launch with 5 and then shows the MainScreen menu, in that order,
 * ignoring its arguments.
 */
package unnamed;

class ExitAction2 implements TaskHandler {
    private final OwnerWrapper owner;

    ExitAction2(final OwnerWrapper owner) {
        this.owner = owner;
    }

    public void execute(final Object[] array) {
        ActionRunner.launch(new Object[]{new Integer(5)});
        MainScreen.getInstance(new Object[0]).showMenu(new Object[0]);
    }
}
