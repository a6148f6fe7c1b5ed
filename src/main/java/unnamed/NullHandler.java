/*
 * A TaskHandler that ignores its Config and does nothing when run.
 */
package unnamed;

final class NullHandler implements TaskHandler {
	NullHandler(Config config) {
	}

	public final void execute(Object[] args) {
	}
}
