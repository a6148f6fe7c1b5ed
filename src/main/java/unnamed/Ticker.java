package unnamed;

/** The source and target ids of the last version report (-83). */
public final class Ticker {

    /**
     * -1 means no report has been kept. clear restores both fields to it.
     */
    public static int sourceId = -1;
    public static int targetId = -1;

    public static void clear(Object[] args) {
        sourceId = -1;
        targetId = -1;
    }
}
