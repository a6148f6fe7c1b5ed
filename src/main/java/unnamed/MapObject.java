/*
 * Marker placed on the map at a tile position, drawn in screen pixels by multiplying its
 * coordinates by screenScale. paint culls negative kinds horizontally against the ScrollController
 * view, then picks a rendering by kind: icons, tile-sheet buttons with optional overlay frames, a
 * tile image, an animated marker, or building sprites found through drawItemsAt. drawItemsAt
 * matches the object's pixel position against the towers or walls list and reads
 * GameScreen.entities to choose an extra sprite.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;

/**
 * Map object drawn at its tile position; negative kinds select special renderings.
 */
public class MapObject extends Scale {
    public int kind;    // object type ID; negative values select special renderings
    public short size;  // horizontal extent used for off-screen culling
    public int id;

    public MapObject() {
        this.flags = 0x01;
    }

    /**
     * x is stored in offsetY and y in offsetX, and paint reads them the same way, so offsetY is
     * the column and offsetX the row. id starts equal to kind.
     */
    public MapObject(int kind, int x, int y, int size) {
        this.flags = 0x01;
        this.kind = kind;
        this.id = kind;
        this.offsetY = x;
        this.offsetX = y;
        this.size = (short) size;
    }

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        // Non-negative kinds skip culling. A negative kind draws only if its span overlaps the
        // view: with screenScale 2, offsetY 100 and size 40 it covers pixels 180..220, so it draws
        // while scrollX <= 220 and scrollX + screenWidth >= 180.
        if (kind > -1 || (this.offsetY * screenScale + this.size / 2 >= ScrollController.getInstance(new Object[0]).scrollX &&
                this.offsetY * screenScale - this.size / 2 <= ScrollController.getInstance(new Object[0]).scrollX + main.GameCanvas.screenWidth)) {
            int screenX = this.offsetY * screenScale;
            int screenY = this.offsetX * screenScale;
            // Kinds with no case here, such as -1, -4 or any positive kind, draw nothing.
            switch (kind) {
                case -9:
                    if (main.GameCanvas.popupScreen != null) {
                        g.drawImage(Config3.icon, screenX, screenY, 3);
                        // The second icon sits below the first, moved down by the popup height
                        // less 10, and both appear only while a popup screen exists.
                        screenY += main.GameCanvas.popupScreen.height - 10;
                        GameStore.drawIcon(new Object[]{g, new Integer(900), new Integer(screenX), new Integer(screenY), new Integer(33)});
                    }
                    return;
                case -8:
                    drawItemsAt(new Object[]{g, new Integer(screenX), new Integer(screenY), GameScreen.towers});
                    return;
                case -7:
                    drawItemsAt(new Object[]{g, new Integer(screenX), new Integer(screenY), GameScreen.walls});
                    return;
                // Frame 0 of the menu button is always drawn, and frame 1 is drawn on top at the
                // same spot when Stage.mode3 is not -1.
                case -6: {
                    TileSheet tile = GameScreen.menuButton;
                    Object[] args2 = new Object[6];
                    args2[5] = g;
                    args2[4] = new Integer(3);
                    args2[3] = new Integer(0);
                    args2[2] = new Integer(screenY);
                    args2[1] = new Integer(screenX);
                    args2[0] = new Integer(0);
                    tile.drawFrame(args2);
                    if (Stage.mode3 != -1) {
                        tile = GameScreen.menuButton;
                        Object[] args3 = new Object[6];
                        args3[5] = g;
                        args3[4] = new Integer(3);
                        args3[3] = new Integer(0);
                        args3[2] = new Integer(screenY);
                        args3[1] = new Integer(screenX);
                        args3[0] = new Integer(1);
                        tile.drawFrame(args3);
                    }
                    return;
                }
                // Same pattern as -6, but with the close button, and frame 2 is laid over it when
                // SpriteEntity.stateFlag is not -1.
                case -5: {
                    TileSheet tilesheet2 = GameScreen.closeButton;
                    Object[] args4 = new Object[6];
                    args4[5] = g;
                    args4[4] = new Integer(3);
                    args4[3] = new Integer(0);
                    args4[2] = new Integer(screenY);
                    args4[1] = new Integer(screenX);
                    args4[0] = new Integer(0);
                    tilesheet2.drawFrame(args4);
                    if (SpriteEntity.stateFlag != -1) {
                        tilesheet2 = GameScreen.closeButton;
                        Object[] args5 = new Object[6];
                        args5[5] = g;
                        args5[4] = new Integer(3);
                        args5[3] = new Integer(0);
                        args5[2] = new Integer(screenY);
                        args5[1] = new Integer(screenX);
                        args5[0] = new Integer(2);
                        tilesheet2.drawFrame(args5);
                    }
                    return;
                }
                case -3:
                case -10:
                    // Anchor 40 is Graphics.BOTTOM | Graphics.RIGHT, so the image's bottom-right
                    // corner sits on the tile point.
                    g.drawImage(GameScreen.tileImage, screenX, screenY, 40);
                    return;
                case -2:
                    // The marker is hidden while GameScreen.mode is -1. Otherwise it shows the
                    // shared animation frame, passing 2 as the third argument when the debug mode
                    // equals DEFAULT_FLAG_B and 0 otherwise.
                    if (GameScreen.mode != -1) {
                        TileSheet tileSheet3 = GameScreen.markerSheet;
                        int animFrame = GameScreen.animFrame;
                        int halfFlag = DebugToDeath.instance.mode == Constants.DEFAULT_FLAG_B ? 2 : 0;
                        Object[] args6 = new Object[6];
                        args6[5] = g;
                        args6[4] = new Integer(3);
                        args6[3] = new Integer(halfFlag);
                        args6[2] = new Integer(screenY);
                        args6[1] = new Integer(screenX);
                        args6[0] = new Integer(animFrame);
                        tileSheet3.drawFrame(args6);
                    }
                    return;
                case 0:
                    GameStore.drawIcon(new Object[]{g, new Integer(243), new Integer(screenX), new Integer(screenY), new Integer(33)});
                    return;
            }
        }
    }

    /**
     * args are the Graphics, the pixel x, the pixel y and a Vector of Position entries. An entry
     * matches when its x and y, scaled by screenScale, equal the pixel position.
     */
    private static void drawItemsAt(Object[] args) {
        Graphics g = (Graphics) args[0];
        int screenX = (Integer) args[1];
        int screenY = (Integer) args[2];
        Vector items = (Vector) args[3];
        // When loopFlag is false, the outer scan stops after the first entry and the building
        // search stops after the first entity.
        boolean loop = BaseScreen.loopFlag();
        int d = 0;
        while (d < items.size()) {
            Position t = (Position) items.elementAt(d);
            if (t.x * Scale.screenScale == screenX && t.y * Scale.screenScale == screenY) {
                // The entry's z is the key for both the ItemDef lookup and the match against each
                // building's levelIndex.
                int levelIndex = t.z;
                ItemDef info = SpriteData.findInfo(new Object[]{new Integer(levelIndex)});
                // A spriteId of -1 means the item has no base sprite.
                if (info.spriteId != -1) {
                    int spriteId = info.spriteId;
                    GameStore.drawIcon(new Object[]{g, new Integer(spriteId), new Integer(screenX), new Integer(screenY), new Integer(3)});
                }

                int i = 0;
                do {
                    if (i >= GameScreen.entities.size()) {
                        break;
                    }
                    Building r = (Building) GameScreen.entities.elementAt(i);
                    // The first building with the same levelIndex and a positive counter adds the
                    // secondary sprite. The return then ends the whole scan, so later matching
                    // entries are not drawn.
                    if (r.levelIndex == t.z && r.counter > 0) {
                        int spriteId2 = info.secondaryId;
                        GameStore.drawIcon(new Object[]{g, new Integer(spriteId2), new Integer(screenX), new Integer(screenY), new Integer(3)});
                        return;
                    }
                    i++;
                } while (loop);
            }
            d++;
            if (!loop) {
                break;
            }
        }
    }
}
