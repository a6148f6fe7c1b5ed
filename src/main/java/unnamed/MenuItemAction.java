package unnamed;

/**
 * First entry of the tool menu (MenuBuilder4): opens the tool's settings.
 */
final class MenuItemAction implements TaskHandler {
    private final MenuBuilder4 builder;

    MenuItemAction(MenuBuilder4 builder) {
        this.builder = builder;
    }

    public final void execute(Object[] args) {
        // Opens the settings screen with no arguments; the builder that made this entry is not
        // passed on.
        ScreenFactory.openSettings(new Object[0]);
    }
}
