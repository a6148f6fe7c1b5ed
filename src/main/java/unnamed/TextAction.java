package unnamed;

import main.DebugToDeath;

/**
 * Yes-answer of the top-up screen's message payment: opens the payment address through the platform.
 */
final class TextAction implements TaskHandler {
    private final ItemListScreen3 screen;
    private final String address;

    TextAction(ItemListScreen3 screen, String address) {
        this.screen = screen;
        this.address = address;
    }

    /**
     * The address goes to DebugToDeath.openLink unchanged, and nothing else happens on yes.
     */
    public final void execute(Object[] args) {
        DebugToDeath.openLink(new Object[]{address});
    }
}
