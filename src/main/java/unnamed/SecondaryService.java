package unnamed;

/** One of the automation's three services: the state and argument it was last set to. */
public final class SecondaryService {

    private static SecondaryService instance;
    public int state;
    /**
     * -1 until the first setState.
     */
    public int argument = -1;

    public static SecondaryService getInstance(Object[] args) {
        if (instance == null) {
            instance = new SecondaryService();
        }
        return instance;
    }

    /**
     * State and argument are always set together.
     */
    public final void setState(Object[] args) {
        this.state = ((Integer) args[0]).intValue();
        this.argument = ((Integer) args[1]).intValue();
    }
}
