package unnamed;

/** One of the automation's three services: the state and argument it was last set to. */
public final class PrimaryService {

    private static PrimaryService instance;
    public int state;
    /**
     * -1 until setState is first called; both fields always change together.
     */
    public int argument = -1;

    public static PrimaryService getInstance(Object[] args) {
        if (instance == null) {
            instance = new PrimaryService();
        }
        return instance;
    }

    public final void setState(Object[] args) {
        this.state = ((Integer) args[0]).intValue();
        this.argument = ((Integer) args[1]).intValue();
    }
}
