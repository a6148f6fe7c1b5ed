package unnamed;

/** Control-flow value of the settings form's command handling. */
public final class FlowState {

    public static int value() {
        return 1;
    }
}
