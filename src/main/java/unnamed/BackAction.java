package unnamed;

/**
 * Back entry of the option menu: closes the menus and returns to the screen under them.
 */
final class BackAction implements TaskHandler {
    private final OptionMenuBuilder builder;

    BackAction(OptionMenuBuilder builder) {
        this.builder = builder;
    }

    public final void execute(Object[] args) {
        ItemListView.getInstance(new Object[0]).showItem(new Object[]{new Integer(1), new Integer(-1)});
    }
}
