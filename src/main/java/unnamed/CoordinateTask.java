/*
 * Waits through DelayController with a 2000 value, then navigates to a random position. The
 * position comes from pickRandomArray called with base - 14, so base 20 passes 6. Element 0 is
 * used as x and element 1 as y.
 */
package unnamed;

final class CoordinateTask implements Runnable {

    private final int base;
    private static final long key = 2000L;

    CoordinateTask(int base) {
        this.base = base;
    }

    public void run() {
        DelayController.waitUntilStopped(new Object[]{new Long(key)});
        int[] pos = MenuHelpers.pickRandomArray(new Object[]{new Integer(base - 14)});
        Navigator.getInstance(new Object[0]).navigate(new Object[]{new Integer(pos[0]),
                new Integer(pos[1])});
    }
}
