package unnamed;

import java.util.Timer;

import main.GameCanvas;

/**
 * Orchestrates the automatic relogin (the lock, the generation and revision counters, the pending timer and
 * key, the notices) and writes the home editor's reset and name requests.
 */
public final class Dispatcher extends Entity {

    private static Dispatcher instance;
    private static final Object lock = new Object();
    private static int generation;
    private static int revision;
    private static Timer pendingTimer;
    private static String pendingKey;

    public static Dispatcher getInstance(Object[] args) {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public static Object getLock(Object[] args) {
        return lock;
    }

    public static int getGeneration(Object[] args) {
        synchronized (lock) {
            return generation;
        }
    }

    public static int getRevision(Object[] args) {
        synchronized (lock) {
            return revision;
        }
    }

    public static void clearGeneration(Object[] args) {
        int expected = ((Integer) args[0]).intValue();
        synchronized (lock) {
            if (generation == expected) {
                ++generation;
            }
        }
    }

    public static Timer getPendingTimer(Object[] args) {
        synchronized (lock) {
            return pendingTimer;
        }
    }

    public static void setPendingTimer(Object[] args) {
        synchronized (lock) {
            pendingTimer = (Timer) args[0];
        }
    }

    public static void resetState(Object[] args) {
        synchronized (lock) {
            pendingKey = (String) args[0];
        }
    }

    public static String pendingKey(Object[] args) {
        synchronized (lock) {
            return pendingKey;
        }
    }

    public static void clearPending(Object[] args) {
        synchronized (lock) {
            if (pendingTimer != null) {
                pendingTimer.cancel();
            }
            pendingTimer = null;
        }
    }

    public static void dispatchPending(Object[] args) {
        synchronized (lock) {
            clearPending(new Object[0]);
            ++revision;
        }
    }

    /** The relogin's notice: names the account (args[1]) over the screen for args[0] ms; args[2], its password, is not shown. */
    public static void showNotice(Object[] args) {
        GameCanvas.openConfirm(new Object[]{args[1], args[0]});
    }

    public static void showError(Object[] args) {
        showNotice(new Object[]{args[0], args[2], args[3]});
    }

    public final void dispatch(Object[] args) {
        this.begin(args);
        this.end(new Object[0]);
    }

    public final void sendReset(Object[] args) {
        int mode = ((Integer) args[0]).intValue();
        this.begin(new Object[]{new Integer(-86)});
        this.writeByte(new Object[]{new Integer(mode)});
        this.end(new Object[0]);
    }

    public final void sendName(Object[] args) {
        String name = (String) args[0];
        int mode = ((Integer) args[1]).intValue();
        this.begin(new Object[]{new Integer(-85)});
        this.writeString(new Object[]{name});
        this.writeByte(new Object[]{new Integer(mode)});
        this.end(new Object[0]);
    }
}
