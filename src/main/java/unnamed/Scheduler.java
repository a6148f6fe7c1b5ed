package unnamed;

import java.util.Vector;

/**
 * Remembers the farms visited for the running event (so the tool does not visit one twice); halted with the other
 * workers.
 */
final class Scheduler {
    /**
     * Holds each id at most once; repeats are ignored.
     */
    private static final Vector visited = new Vector();
    private static long lastVisit;

    private Scheduler() {
    }

    static void visit(Object[] args) {
        Integer id = (Integer) args[0];
        synchronized (visited) {
            if (!visited.contains(id)) {
                visited.addElement(id);
            }
            // The time is refreshed even when the id was already there.
            lastVisit = System.currentTimeMillis();
        }
    }

    static void halt(Object[] args) {
        synchronized (visited) {
            // Clears the list and the time together, so after a halt every farm counts as
            // unvisited.
            visited.removeAllElements();
            lastVisit = 0L;
        }
    }
}
