/*
 * When run, opens the editor from the settings screen, with no arguments.
 */
package unnamed;

class ShutdownAction implements TaskHandler
{
	private final EditorMenu owner;
	
	ShutdownAction(final EditorMenu owner)
	{
		this.owner=owner;
	}

	public void execute(Object[] v)
	{
		SettingsScreen.openEditor(new Object[0]);
	}
}
