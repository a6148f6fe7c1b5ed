/*
 * When run, selects on the main screen the unit type whose id matches the wrapped item's id.
 */
package unnamed;

final class ItemDropAction implements TaskHandler
{
	private MainScreen screen;
	private final Drawable2 item;
	
	ItemDropAction(final MainScreen screen,final Drawable2 item)
	{
		this.screen=screen;
		
		this.item=item;
	}

	public final void execute(final Object[] v)
	{
		MainScreen.selectUnitType(new Object[]{new Integer(item.id)});
	}
}
