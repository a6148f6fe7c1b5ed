package unnamed;

/** A packet handler of one game mode: receives each packet of the game connection. */
public interface Callback2 {

    /**
     * args[0] is the PacketBuffer; Config4 first passes any packets it held back, in arrival
     * order.
     */
    void accept(Object[] args);
}
