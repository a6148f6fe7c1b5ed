package unnamed;

import java.util.Hashtable;

import main.GameCanvas;

/**
 * State of the automated tool layer: its mode and state; its scene switches (SceneManager), entry choices and menu
 * codes on the current screen, and the tool forms it opens (ConnectionEventDispatcher).
 */
public final class Config {
    public static boolean active;
    public static boolean resetFlag;
    public static int state;
    public static boolean activeFlag;
    public static boolean reportingEnabled;
    public static boolean busy;
    public static boolean initialized;
    public static int mode;
    public static int delay;
    private static Hashtable flags = new Hashtable();

    /** Switches the game to the scene with its argument, as the callers' checks of Config3.state before it show. */
    private static void dispatch(int code, int param) {
        SceneManager.getInstance(new Object[0]).changeScene(new Object[]{new Integer(code), new Integer(param)});
    }

    /**
     * A missing optional argument reads as fallback; every caller here passes -1.
     */
    private static int intArg(Object[] args, int index, int fallback) {
        return args.length > index ? ((Integer) args[index]).intValue() : fallback;
    }

    /**
     * Only changeState records the code as state before switching; set, sendCommand, setOption,
     * setValue and send switch without recording it.
     */
    public static void changeState(Object[] args) {
        state = ((Integer) args[0]).intValue();
        dispatch(state, intArg(args, 1, -1));
    }

    public static void set(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), intArg(args, 1, -1));
    }

    public static void sendCommand(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), intArg(args, 1, -1));
    }

    public static void setOption(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), intArg(args, 1, -1));
    }

    public static void setValue(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), intArg(args, 1, -1));
    }

    public static void send(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), intArg(args, 1, -1));
    }

    /**
     * With an argument it switches scene and leaves state alone; with only a code it records state
     * and does not switch.
     */
    public static void report(Object[] args) {
        if (args.length > 1) {
            dispatch(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
        } else {
            state = ((Integer) args[0]).intValue();
        }
    }

    /** Hands the code and its argument to the current screen as its own menu code (-1 is the dialogs' back). */
    public static void apply(Object[] args) {
        BaseScreen screen = GameCanvas.currentScreen;
        if (screen != null) {
            screen.handleAction(new Object[]{args[0], new Integer(intArg(args, 1, -1))});
        }
    }

    /** Picks the entry with the given index on the current screen. */
    public static void choose(Object[] args) {
        ErrorReporter.selectOption(new Object[]{args[0]});
    }

    public static void showScreen(Object[] args) {
        dispatch(((Integer) args[0]).intValue(), -1);
    }

    /** Picks the entry with the given index on the current screen (MenuAction: the scene's first entry). */
    public static void openScreen(Object[] args) {
        ErrorReporter.selectOption(new Object[]{args[0]});
    }

    /** Opens the tool form with the given form code (3, 4, 5, 99, 100-106; SaveCheckAction: 103). */
    public static void showAlert(Object[] args) {
        new ConnectionEventDispatcher(new ConnectionManager(((Integer) args[0]).intValue())).execute(new Object[0]);
    }

    public static void setMode(Object[] args) {
        mode = ((Integer) args[0]).intValue();
    }

    public static void configure(Object[] args) {
        mode = ((Integer) args[0]).intValue();
    }

    public static void clear(Object[] args) {
        state = ((Integer) args[0]).intValue();
    }

    /**
     * Each of reset, finish and proceed records state; reset also raises resetFlag, finish clears
     * active and proceed sets it.
     */
    public static void reset(Object[] args) {
        state = ((Integer) args[0]).intValue();
        resetFlag = true;
    }

    public static void finish(Object[] args) {
        state = ((Integer) args[0]).intValue();
        active = false;
    }

    public static void proceed(Object[] args) {
        state = ((Integer) args[0]).intValue();
        active = true;
    }

    public static void setDelay(Object[] args) {
        delay = ((Integer) args[0]).intValue();
    }

    public static boolean matchesState(Object[] args) {
        return state == ((Integer) args[0]).intValue();
    }

    public static boolean shouldUse(Object[] args) {
        // Flags are keyed by the decimal string of the number; a missing flag or a stored 0 reads
        // as off, and a stored value that is not an Integer throws.
        Object value = flags.get(String.valueOf(((Integer) args[0]).intValue()));
        return value != null && ((Integer) value).intValue() != 0;
    }

    public static void setFlag(Object[] args) {
        // String.valueOf makes Integer 5 and the string "5" name the same flag.
        String name = String.valueOf(args[0]);
        flags.put(name, args[1]);
    }

    public static String formatProgress(Object[] args) {
        int done = ((Integer) args[0]).intValue();
        int total = ((Integer) args[1]).intValue();
        // For 3 and 10 this gives "3/10".
        return new StringBuffer().append(done).append('/').append(total).toString();
    }

    public static void showMessage(Object[] args) {
        String text = (String) args[0];
        // Null text shows nothing.
        if (text != null) {
            MainScreen.onSpawnMessage(new Object[]{text});
        }
    }
}
