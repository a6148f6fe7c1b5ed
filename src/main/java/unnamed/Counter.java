package unnamed;

/** The count of status rounds done so far, against ScoreSync's target. */
public final class Counter {

    public static int current;
}
