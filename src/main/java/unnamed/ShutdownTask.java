/*
 * Forwards action 6 with argument -1 to ItemListScreen.getInstance.
 */
package unnamed;

final class ShutdownTask implements TaskHandler
{
	public void execute(Object[] _p){
		ItemListScreen.getInstance(new Object[]{}).handleAction(new Object[]{new Integer((6)<<0),new Integer((-1)<<0)});
	}
}
