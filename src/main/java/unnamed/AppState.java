package unnamed;

/** The add-on layer's state: the last reply status, the modes its menus read, and whether the client info was sent. */
public final class AppState {

    public static int status;
    public static int mode;
    public static int audioMode;
    public static int state;
    public static boolean infoSent;

    public static String getFlowKey() {
        return null;
    }

    public static String getNodeKey() {
        return null;
    }
}
