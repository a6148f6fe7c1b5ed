package unnamed;

/**
 * Receiver of the quick-chat input bar (OptionsCanvas): gets the text the player confirmed.
 */
public interface Lifecycle {
    /**
     * args[0] is the confirmed text, a String.
     */
    void onInput(Object[] args);
}
