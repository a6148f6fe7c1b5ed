/*
 * Task handler that, when executed, registers the command dispatcher, sends the stored map object
 * as a plain item record through the third packet writer, then opens help.
 */
package unnamed;

import main.GameCanvas;

final class OpenAction
  implements TaskHandler
{
  private final MapObject2 request;
  
  OpenAction(MapEditor paramMapEditor, MapObject2 paramMapObject2)
  {
    request = paramMapObject2;
  }
  
  public final void execute(Object[] paramArrayOfObject)
  {
    CommandDispatcher.registerInstance(new Object[0]);
    PacketWriter3.getInstance(new Object[0]).writeItemRecordPlain(new Object[] { request });
    GameCanvas.openHelp(new Object[0]);
  }
}
