/*
 * Task handler whose constructor and execute both ignore their arguments and do nothing.
 */
package unnamed;

final class NoOpListener implements TaskHandler {
    NoOpListener(Startup startup) {}

    public final void execute(Object[] args) {}
}
