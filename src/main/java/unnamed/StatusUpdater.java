package unnamed;

class StatusUpdater implements Listener2 {
	private final ActionMg owner;

	StatusUpdater(ActionMg owner) {
		this.owner = owner;
	}

	public void execute(Object[] args) {
		String nodeKey = AppState.getNodeKey();
		if (AppState.mode == 0) {
			ErrorReporter.show(new Object[] { new Integer(16) });
			if (nodeKey == null) return;
		}
		ErrorReporter.update(new Object[] { new Integer(0) });
	}
}
