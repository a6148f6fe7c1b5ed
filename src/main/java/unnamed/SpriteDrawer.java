/*
 * Holds one sprite's metadata and draws a single frame at a point with a Graphics anchor.
 * frameIndices[idx] picks what gets drawn. With useFrameIndices set, that entry is drawn through
 * SpriteData.drawSprite first, and an active BaseScreen ends the call there. Otherwise the entry
 * selects a tile whose source rectangle, scaled by MenuView.scale, is cut from its image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteDrawer {
  public short frameCount;
  public byte[] frameData;
  public String name;
  public short originX;
  public short originY;
  public short width;
  public short height;
  public String tag;
  public short activeFrame = -1;
  public short[] offsets = new short[2];
  public boolean useFrameIndices = false;

  public short[] frameIndices;
  public byte scale = (byte) 1;

  public final void drawFrame(Object[] args) {
    Graphics g = (Graphics) args[0];
    // args hold the Graphics, frame index, x, y and anchor in that order; idx must lie within
    // frameIndices.
    int idx = ((Integer) args[1]).intValue();
    int px = ((Integer) args[2]).intValue();
    int py = ((Integer) args[3]).intValue();
    int anc = ((Integer) args[4]).intValue();
    boolean fastExit = BaseScreen.isActive();
    if (useFrameIndices) {
      int src = frameIndices[idx];
      SpriteData.drawSprite(new Object[]{
        g,
        new Integer(src),
        new Integer(px),
        new Integer(py),
        new Integer(anc)
      });
      if (fastExit) return;
    }
    SpriteFrame ts = SpriteData.tileInfos[frameIndices[idx]];
    // The source rectangle is stored unscaled, so at scale 2 a 16x16 tile at 8,8 becomes a 32x32
    // region at 16,16. Transform 0 draws it unrotated.
    g.drawRegion(SpriteData.images[ts.imageId],
        ts.srcX * MenuView.scale, ts.srcY * MenuView.scale, ts.srcWidth
            * MenuView.scale, ts.srcHeight * MenuView.scale, 0, px, py, anc);
  }
}
