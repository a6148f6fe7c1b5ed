package unnamed;

/**
 * A task that clears the {@link AppContext#loading} flag, replaces
 * {@link AppContext#resetAction} with a fresh {@link StateResetAction} item
 * and copies the back item into {@link AppContext#previousItem}.
 *
 * @see AppContext
 * @see StateResetAction
 */
final class SessionStarter implements TaskHandler {
    /** The application context supplied at construction. */
    private MenuScreen3 session;
    /** Obfuscation seed. */
    private static final int K = 0x31;

    /** Label for the state-reset action; decoded in the static block. */
    private static final String label;

    static {
        String e = "";
        int k = K;
        char[] a = e.toCharArray();
        int n = a.length;
        int i = 0;
        // Each character is XORed with the seed and a key repeating every seven characters.
        if (i < n) do {
            switch (i % 7) {
                case 0:  a[i] ^= (char)(k ^ 0x6D); break;
                case 1:  a[i] ^= (char)(k ^ 0x43); break;
                case 2:  a[i] ^= (char)(k ^ 0x4F); break;
                case 3:  a[i] ^= (char)(k ^ 0x30); break;
                case 4:  a[i] ^= (char)(k ^ 0x20); break;
                case 5:  a[i] ^= (char)(k ^ 0x2A); break;
                default: a[i] ^= (char)(k ^ 0x4D); break;
            }
            i++;
        } while (i < n);
        label = new String(a).intern();
    }

    /**
     * Constructs a {@code SessionStarter}.
     * 
     * @param appContext the context this task works on
     */
    SessionStarter(MenuScreen3 appContext) { this.session = appContext; }

    /**
     * {@inheritDoc}
     * Clears the {@code loading} flag, replaces {@code resetAction} with a
     * fresh {@link StateResetAction} item, and copies the back item into
     * {@code previousItem}.
     */
    @Override
    public final void execute(Object[] args) {
        MenuScreen3.menuActive = false;
        // New reset item bound to this context.
        session.leftItem = new ActionItem(label, new StateResetAction(session));
        // Remember the current back item.
        session.rightItem = session.backItem;

    }
}
