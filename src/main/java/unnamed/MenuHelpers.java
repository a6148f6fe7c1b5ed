/*
 * Stateless menu helpers that take their inputs boxed in an Object[]. Four selectors map an index
 * 0, 1 or 2 to a code, and two predicates test whether an id appears in a Vector of SaveRecord or
 * in an int array. One method returns a random row of a table, and one hands a new LookupTask to
 * DelayController.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public class MenuHelpers {
    public static boolean enabled = false;

    /**
     * Case 2 falls out of the switch to the final return. So 0 gives 14, 1 gives 15, 2 gives 16,
     * and any other value gives 14, as case 0 does.
     */
    public static int selectCodeA(Object[] args) {
        int n = (Integer)args[0];
        switch (n) {
            default: {
                return 14;
            }
            case 0: {
                return 14;
            }
            case 1: {
                return 15;
            }
            case 2: 
        }
        return 16;
    }

    /**
     * Same layout as selectCodeA: 0 and unknown values give 458, 1 gives 459, 2 gives 460.
     */
    public static int selectCodeB(Object[] args) {
        int n = (Integer)args[0];
        switch (n) {
            default: {
                return 458;
            }
            case 0: {
                return 458;
            }
            case 1: {
                return 459;
            }
            case 2: 
        }
        return 460;
    }

    /**
     * Unlike the other selectors, an unknown index gives -1; 0, 1 and 2 give 442, 445 and 446.
     */
    public static int selectCodeC(Object[] args) {
        int n = (Integer)args[0];
        switch (n) {
            default: {
                return -1;
            }
            case 0: {
                return 442;
            }
            case 1: {
                return 445;
            }
            case 2: 
        }
        return 446;
    }

    /**
     * 0 gives 443, 1 gives 447, and both 2 and unknown values give 448.
     */
    public static int selectCodeD(Object[] args) {
        int n = (Integer)args[0];
        switch (n) {
            default: {
                return 448;
            }
            case 0: {
                return 443;
            }
            case 1: {
                return 447;
            }
            case 2: 
        }
        return 448;
    }

    /**
     * Returns true at the first SaveRecord in the Vector whose height equals n; an empty Vector
     * gives false.
     */
    public static boolean containsRecordId(Object[] args) {
        Vector vector = (Vector)args[0];
        int n = (Integer)args[1];
        MenuView[] views = BoardFactory.getViews();
        int i = 0;
        int size = vector.size();
        while (i < size) {
            if (((SaveRecord)vector.elementAt(i)).height == n) {
                return true;
            }
            ++i;
            // The scan goes past element 0 only when BoardFactory.getViews() returned non-null;
            // with null views, only the first record is checked.
            if (views != null) continue;
            break;
        }
        return false;
    }

    /**
     * A null array or no match gives false; with duplicate ids, the first match returns.
     */
    public static boolean containsId(Object[] args) {
        int[] ids = (int[])args[0];
        int n = (Integer)args[1];
        if (ids == null) return false;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == n) return true;
        }
        return false;
    }

    public static int[] pickRandomArray(Object[] args) {
        int n = (Integer)args[0];
        MenuView[] views = BoardFactory.getViews();
        // Every path through the switch leaves arrays as a fresh 4x2 table of zeros, so the row
        // returned is two zeros whatever n is.
        int[][] arrays = new int[4][2];
        block1: {
            block2: {
                switch (n) {
                    case 0: {
                        arrays = new int[4][2];
                        if (views == null) {
                            break;
                        }
                        break block1;
                    }
                    case 1: {
                        break;
                    }
                    case 2: {
                        break block2;
                    }
                    default: {
                        break block1;
                    }
                }
                arrays = new int[4][2];
                if (views != null) {
                    break block1;
                }
            }
            arrays = new int[4][2];
        }
        Random random = new Random();
        // nextInt() % 4 lies in -3..3, so abs gives a valid row index 0..3; for example, -7 % 4 =
        // -3 becomes 3.
        int index = Math.abs(random.nextInt() % 4);
        return arrays[index];
    }

    public static void openNewRecordForm(Object[] args) {
        DelayController.start(new Object[]{new LookupTask()});
    }
}
