/*
 * Reports the stored version id through the debug reporter, with -1 as a second value, and then
 * refreshes the menu selection.
 */
package unnamed;

final class DelayedCommand implements TaskHandler
{
	private final short versionId;
	
	DelayedCommand(final MainScreen screen,final short versionId)
	{
		this.versionId=versionId;
	}

	public final void execute(final Object[] v)
	{
		DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(versionId),new Integer(-1)});
		MenuScreen6.getInstance(new Object[0]).refreshSelection(new Object[0]);
	}
}
