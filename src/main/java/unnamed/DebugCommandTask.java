/*
 * Task that, when executed, logs its stored host and message through DebugToDeath.logMessage; the
 * owner argument is not kept.
 */
package unnamed;

import main.DebugToDeath;

final class DebugCommandTask implements TaskHandler {

	private final String host;
	private final String message;

	DebugCommandTask(Config4 owner, String host, String message) {
		this.host = host;
		this.message = message;
	}

	public final void execute(Object[] a) {
		DebugToDeath.logMessage(new Object[] {
			this.host,
			this.message
		});
	}
}
