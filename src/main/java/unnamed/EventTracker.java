package unnamed;

import java.util.Hashtable;

/**
 * Tracks the running event's goal on the farm: an event with a named target (Settings.eventArgs[0]) counts the
 * harvests of that target.
 */
final class EventTracker {
    private static final Hashtable progress = new Hashtable();

    private EventTracker() {
    }

    static boolean isActive(Object[] args) {
        int eventId = ((Integer) args[0]).intValue();
        return eventId == Settings.eventId && eventId != 155 && eventId != 200
                && Settings.eventArgs != null && Settings.eventArgs.length > 0 && Settings.eventArgs[0] != null;
    }

    static void report(Object[] args) {
        Object target = args[0];
        String name = (String) args[1];
        int count = ((Integer) args[2]).intValue();
        if (target == null || name == null || !name.equals(target.toString())) {
            return;
        }
        Integer total = (Integer) progress.get(target);
        progress.put(target, new Integer((total == null ? 0 : total.intValue()) + count));
    }
}
