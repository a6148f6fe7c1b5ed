/*
 * Applies a pending action on a timer tick unless it has gone stale. Under the Dispatcher lock it
 * checks the revision captured at construction, clears the pending state and looks up the action's
 * name and hint. Outside the lock it shows a notice and fills the menu's name and password fields.
 */
package unnamed;

import java.util.TimerTask;

final class DelayedRunTask extends TimerTask {
	private final int _revision;

	DelayedRunTask(final int revision) {
		super();
		this._revision = revision;
	}

	public void run() {
		String string2 = null;
		String str = null;
		synchronized (Dispatcher.getLock(new Object[] {})) {
			// A changed revision means this task is outdated, so it quits; it also quits while
			// Actions is not ready.
			if (this._revision != Dispatcher.getRevision(new Object[] {})
					|| Actions.isReady(new Object[] {}) == false) {
				return;
			}
			Dispatcher.clearPending(new Object[] {});
			String string = Dispatcher.pendingKey(new Object[] {});
			int n = Actions.indexOf(new Object[] { string });

			if (n >= 0) {
				string2 = Actions.nameAt(new Object[] { new Integer(n) });
				str = Actions.hintAt(new Object[] { new Integer(n) });
			}
		}
		if (string2 != null) {
			
			Dispatcher.showNotice(new Object[] { new Integer(1000), string2,
					str });
			Manager2.current(new Object[] {}).refresh(new Object[] {});
			MenuScreen3.getInstance(new Object[] {}).createMenuItems(new Object[] {});
			MenuScreen3.getInstance(new Object[] {}).nameField
					.setText(new Object[] { string2 });

			TextInput input = MenuScreen3.getInstance(new Object[] {}).passwordField;

			String string3;
			// A null hint clears the password field instead of passing null.
			if (str == null) {
				string3 = "";
			} else
				string3 = str;
			input.setText(new Object[] { string3 });
		}
		return;
	}
}
