/*
 * Passes the pending level and the saved position's z to useTile for the target screen, then asks
 * that screen to retry opening.
 */
package unnamed;

final class RefreshAction implements TaskHandler {

	RefreshAction(GameScreen screen, Position position) {
		this.target = screen;
		this.source = position;
	}

	public final void execute(Object[] args) {
		GameScreen.useTile(new Object[] { this.target, new Integer(GameScreen.pendingLevel),
				new Integer(this.source.z) });
		GameScreen.retryOpen(new Object[] { this.target });
	}

	private GameScreen target;

	private final Position source;

}
