package unnamed;

/** Control-flow table of the resource loader. */
public final class FlowFlags {

    private static final int[] flags = new int[0];

    public static int[] current() {
        return flags;
    }
}
