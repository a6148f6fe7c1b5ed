/*
 * Sends the stored tile id as a tile selection, unless mode is 0 and SelectionState.current is not
 * -1.
 */
package unnamed;

public class TimedAction implements TaskHandler
{
	private int mode;
	private short tileId;
	private MainScreen screen;
	
	public TimedAction(final MainScreen screen,final int mode,final short tileId)
	{
		this.screen=screen;
		this.mode=mode;
		this.tileId=tileId;
	}

	public final void execute(Object[] v)
	{
		if(mode != 0 || SelectionState.current == -1) {
			MainScreen.sendSelectTile(new Object[]{ new Integer(this.tileId) });
		}
		// The menu tick runs whether or not the selection was sent.
		MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
	}
}
