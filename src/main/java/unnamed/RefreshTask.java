/*
 * Refreshes whichever input handler is current; the constructor ignores its screen argument.
 */
package unnamed;

// 刷新当前输入处理器
final class RefreshTask implements TaskHandler {
	RefreshTask(CardGridScreen screen) {
		
	}

	public final void execute(Object[] args) {
		InputHandler.getCurrent(new Object[0]).refresh(new Object[0]);
	}
}
