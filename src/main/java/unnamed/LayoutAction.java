/*
 * Ignores its constructor argument, and execute calls the static Config3.apply.
 */
package unnamed;

final class LayoutAction implements TaskHandler {


    LayoutAction(Config3 config3) {
    }

    public final void execute(Object[] args) {
        Config3.apply(new Object[0]);
    }
}
