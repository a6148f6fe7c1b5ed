/*
 * Saves settings with the argument 20 and then runs the wrapped next handler, so the save always
 * happens before it.
 */
package unnamed;

final class ChainedAction implements TaskHandler
{
	private final TaskHandler next;
	
	ChainedAction(final SoundPlayer player,final TaskHandler next)
	{
		this.next=next;
	}

	public final void execute(final Object[] v)
	{
		SettingsCanvas.getInstance(new Object[0]).save(new Object[]{new Integer(20)});
		next.execute(new Object[0]);
	}
}
