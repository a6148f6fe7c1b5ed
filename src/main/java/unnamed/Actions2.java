/*
 * Static actions that each take an Object[] argument array. refresh clears Buffers, reset clears
 * the credential store, and resetAll chains the two; skip, noop and idle have empty bodies.
 */
package unnamed;

public final class Actions2 {
    public static void refresh(Object[] args) {
        Buffers.clear(new Object[]{});
    }

    public static void parseTable(Object[] args) {
        byte[][] table = (byte[][]) args[0];
    }

    public static void skip(Object[] args) {}

    public static void reset(Object[] args) {
        CredentialStore.clearCredentials(new Object[]{});
    }

    public static void resetAll(Object[] args) {
        // Credentials are cleared first, then buffers, because resetAll calls reset before
        // refresh.
        reset(new Object[]{});
        refresh(new Object[]{});
    }

    public static void noop(Object[] args) {}

    public static void idle(Object[] args) {}
}
