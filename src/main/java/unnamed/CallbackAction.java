/*
 * Task handler that ignores its arguments and passes the MapEditor it was built with to
 * MapEditor.accessBuildTileMenu.
 */
package unnamed;

final class CallbackAction implements TaskHandler
{
    private MapEditor owner;
    
    CallbackAction(final MapEditor owner) {
        this.owner = owner;
    }
    
    public final void execute(final Object[] array) {
        MapEditor.accessBuildTileMenu(new Object[] { this.owner });
    }
}
