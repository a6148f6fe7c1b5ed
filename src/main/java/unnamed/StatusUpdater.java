/*
 * When executed, opens dialog 16 in mode 0, then selects option 0, skipping that step only in mode
 * 0 with a null node key.
 */
package unnamed;

class StatusUpdater implements TaskHandler {
	private final ActionMg owner;

	StatusUpdater(ActionMg owner) {
		this.owner = owner;
	}

	public void execute(Object[] args) {
		String nodeKey = AppState.getNodeKey();
		if (AppState.mode == 0) {
			ErrorReporter.openDialog(new Object[] { new Integer(16) });
			if (nodeKey == null) return;
		}
		ErrorReporter.selectOption(new Object[] { new Integer(0) });
	}
}
