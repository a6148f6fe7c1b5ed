package unnamed;

/**
 * A candidate move of the board solver: the cells it swaps and the score it reaches.
 */
public final class IntRun {
    /**
     * length is stored separately and need not equal values.length.
     */
    public int[] values;
    public int length;

    public IntRun(int[] values, int length) {
        this.values = values;
        this.length = length;
    }
}
