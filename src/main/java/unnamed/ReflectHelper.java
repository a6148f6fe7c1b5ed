package unnamed;

import java.util.Vector;

/**
 * Queue of pending indices that the screen refresher sends, with the class it locks on while it clears them.
 */
public final class ReflectHelper {
    public static Class lockClass;
    private static Vector queue = new Vector();
    private static boolean active;

    /**
     * Falls back to this class for a null or unknown name, so callers always get a class to lock
     * on.
     */
    public static Class classForName(Object[] args) {
        String name = (String) args[0];
        if (name != null) {
            try {
                return Class.forName(name);
            } catch (Exception e) {
            }
        }
        return ReflectHelper.class;
    }

    public static Vector getQueue(Object[] args) {
        return queue;
    }

    public static void setActive(Object[] args) {
        active = ((Boolean) args[0]).booleanValue();
    }

    /**
     * False while inactive, even if indices are queued.
     */
    public static boolean hasPending(Object[] args) {
        return active && !queue.isEmpty();
    }

    /**
     * Takes the oldest index under the queue's lock; -1 when empty.
     */
    public static int nextIndex(Object[] args) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return -1;
            }
            Integer index = (Integer) queue.elementAt(0);
            queue.removeElementAt(0);
            return index.intValue();
        }
    }
}
