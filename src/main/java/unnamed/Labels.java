package unnamed;

import main.DebugToDeath;

/** Readies the token labels before a token is built: a label that is not set yet starts blank. */
public final class Labels {

    /**
     * Only null labels are changed; a label already set, even to "", stays.
     */
    public static void initLabels(Object[] args) {
        if (DebugToDeath.tokenHead == null) {
            DebugToDeath.tokenHead = "";
        }
        if (DebugToDeath.tokenTail == null) {
            DebugToDeath.tokenTail = "";
        }
    }
}
