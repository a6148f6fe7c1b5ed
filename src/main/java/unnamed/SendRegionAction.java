/*
 * When run, registers the selected unit's name and id in the name table.
 */
package unnamed;

final class SendRegionAction implements TaskHandler
{
	public void execute(Object[] v)
	{
		NameIdTable.register(new Object[]{MainScreen.selectedUnit.name,new Integer(MainScreen.selectedUnit.id)});
	}
}
