/*
 * Map object whose paint draws a tile sprite, an image frame, or both, each only when it overlaps
 * the scrolled screen. The item data it draws comes from Config3 or GameStore, depending on
 * fromConfig and the screen flag. The item's growthRate and maxLevel act as pixel offsets added to
 * the position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Map object drawn either from a tile sprite or from an image frame.
 */
public final class MapObject2 extends MapObject {
    public short  variant;
    public short  objectId;   // id of the item data entry to draw
    public byte   transform;  // drawRegion transform
    public boolean fromConfig = false;
    public short  depth;
    public byte   layer;
    public MapObject2(){}
    /**
     * nx goes to offsetY and ny to offsetX; paint uses offsetY as the horizontal and offsetX as
     * the vertical coordinate.
     */
    public MapObject2(int kind,int nx,int ny,int value,short id){
        this.kind=(byte)kind;
        this.offsetY=nx;this.offsetX=ny;this.variant=(short)value;this.objectId=id;
    }

    public final void update(Object[] obj){}

    public final void paint(Object[] obj){
        Graphics graphics = (Graphics) obj[0];
        boolean flag = BaseScreen.isFlagSet();
        ItemData item;
        // With fromConfig set and the flag clear, the Config3 item is kept; in every other case
        // the item is looked up in GameStore by the same id.
        lookup: {
            if (fromConfig) {
                item = Config3.findItem(new Object[]{new Integer(objectId)});
                if (!flag) break lookup;
            }
            item = GameStore.findWaypointById(new Object[]{new Integer(objectId)});
        }
        // The tile path runs only for objects not from config, and only outside the four listed
        // Config3 states.
        if (!fromConfig && Config3.state != 68 && Config3.state != 69 && Config3.state != 70 && Config3.state != 110) {
            SpriteFrame tile = GameStore.tiles[item.baseDefense];
            // Bounds are tested in screen pixels: with offsetY 10, growthRate 5, srcWidth 4 and
            // screenScale 2, the right-edge test is 38 >= scrollX, so a scrollX of 40 skips the
            // draw.
            if((offsetY+item.growthRate+tile.srcWidth)*Scale.screenScale>=ScrollController.getInstance(new Object[0]).scrollX&&
                    (offsetY+item.growthRate-tile.srcWidth)*Scale.screenScale<=ScrollController.getInstance(new Object[0]).scrollX+GameCanvas.screenWidth&&
                    (offsetX+tile.srcHeight)*Scale.screenScale>=ScrollController.getInstance(new Object[0]).scrollY&&
                    (offsetX+item.maxLevel-tile.srcHeight)*Scale.screenScale<=ScrollController.getInstance(new Object[0]).scrollY+GameCanvas.screenHeight)
                graphics.drawRegion(GameStore.getPicture(new Object[]{new Integer(tile.imageId)}).image,tile.srcX*MenuView.scale,tile.srcY*MenuView.scale,tile.srcWidth*MenuView.scale,tile.srcHeight*MenuView.scale,transform,(offsetY+item.growthRate)*Scale.screenScale,(offsetX+item.maxLevel)*Scale.screenScale,0x0000);
            // Without the flag only the tile is drawn; with it, the image frame below is drawn
            // too.
            if (!flag) return;
        }
        int drawX = (offsetY+item.growthRate)*Scale.screenScale, drawY = (offsetX+item.maxLevel)*Scale.screenScale;
        ImageFrame frame = GameStore.getEntity(new Object[]{new Integer((short) item.baseDefense)});
        // Frames whose index is -1 are never drawn, even when on screen.
        if(drawX+frame.width>=ScrollController.getInstance(new Object[0]).scrollX&&
                drawX<=ScrollController.getInstance(new Object[0]).scrollX+GameCanvas.screenWidth&&
                drawY+frame.height>=ScrollController.getInstance(new Object[0]).scrollY&&
                drawY<=ScrollController.getInstance(new Object[0]).scrollY+GameCanvas.screenHeight&&
                frame.index!=-1)
            graphics.drawRegion(frame.image,0,0,frame.width,frame.height,transform,drawX,drawY,0x0000);
    }
}
