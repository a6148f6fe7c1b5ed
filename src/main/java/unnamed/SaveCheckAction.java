/*
 * Handles a save check: in mode 0 it shows alert 103 and stops if there is no current name; in
 * every other case it proceeds with 0.
 */
package unnamed;

class SaveCheckAction implements TaskHandler
{
	private final MenuBuilder2 builder;
	
	SaveCheckAction(final MenuBuilder2 builder)
	{
		this.builder=builder;
	}

	public void execute(Object[] v)
	{
		String name=Settings.currentName();
		if(Settings.mode==0)
		{
			Config.showAlert(new Object[]{new Integer(103)});
			if(name==null)
			{
				return;
			}
		}
		Config.proceed(new Object[]{new Integer(0)});
	}
}
