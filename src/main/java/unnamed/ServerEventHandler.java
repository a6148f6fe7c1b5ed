/*
 * Scans GameScreen.carried for the first item whose key is 120 and passes it to GameScreen.onUse,
 * along with the item's looked-up descriptor, this screen and the building. If no carried item
 * matches, it opens Texts.missingItem through GameCanvas.openFile and calls showItem with 8 and
 * -1.
 */
package unnamed;

final class ServerEventHandler implements TaskHandler {
    private GameScreen server;
    private final Building listener;

    ServerEventHandler(GameScreen server, Building listener) {
        this.server = server;
        this.listener = listener;
    }

    public final void execute(Object[] args) {
        boolean debug = Input.isDebugMode();
        boolean found = false;

        for (int index = 0; index < GameScreen.carried.size(); ++index) {
            Item itemInfo = (Item) GameScreen.carried.elementAt(index);
            short itemKey = itemInfo.key;
            // The descriptor is looked up for every carried item, including ones that do not
            // match.
            Sprite itemDescriptor = GameScreen.findItemInfo(new Object[]{new Integer(itemKey)});
            if (itemInfo.key == 120) {
                GameScreen object = this.server;
                short objectKey = itemInfo.key;
                Building object1 = this.listener;
                GameScreen.onUse(new Object[]{object, itemDescriptor, new Integer(objectKey), object1});
                found = true;
                if (!debug) {
                    break;
                }
            }

            if (debug) {
                break;
            }
        }

        if (!found) {
            String message = Texts.missingItem;
            main.GameCanvas.openFile(new Object[]{message});
            GameScreen instance = GameScreen.getInstance(new Object[0]);
            instance.showItem(new Object[]{new Integer(8), new Integer(-1)});
        }
    }
}
