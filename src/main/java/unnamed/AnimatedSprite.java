/*
 * Draws one frame of an animated sprite from a vertical strip image and steps it through a frame
 * sequence. The constructor stores the position, the sequence row and the fallback frame, and it
 * also rewrites the frame size shared by all sprites. advanceFrame picks the current frame on each
 * tick. draw then cuts that frame's region out of store entity 874's image and paints it. Numeric
 * constants come from a table built once at class load, and decodeInt caches each value on first
 * use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class AnimatedSprite {

    private int posX;

    private int frameCounter;

    private int frame;

    private int posY;

    private int animIndex;

    int staticFrame;

    /**
     * Each row is a sequence of frame indices and is chosen by animIndex, and all three rows run 0
     * to 5.
     */
    private static int[][] frameTable;

    boolean isStatic;

    /**
     * The frame size is static, so the most recent constructor call sets it for every sprite.
     */
    private static byte frameWidth;

    private static byte frameHeight;

    private static final long[] offsets;
    private static final Integer[] caches;

    static {
        try {
            // Int constants: 8 bytes each, read from two packed parts
            long xorKey = 86790868710191757L;
            long[] values = new long[4];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int offset = 0;
            boolean secondPart = false;
            while (packed.length() > 0) {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                values[count++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ xorKey;
                if (offset >= packedLength) {
                    if (secondPart) {
                        break;
                    }
                    packed = "";
                    packedLength = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            offsets = values;
            caches = new Integer[4];
            frameTable = new int[][] {{0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4, 5}};
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AnimatedSprite(int posX, int posY, int animIndex, int staticFrame, boolean isStatic) {

        this.posX = posX;
        this.posY = posY;

        this.animIndex = animIndex;
        this.staticFrame = staticFrame;

        this.isStatic = isStatic;

        frameHeight = 24;
        frameWidth = 24;

        // At scale 2 the default 24x24 is replaced by looked-up sizes.
        if(MenuView.scale == 2)
        {
        	frameHeight = (byte) decodeInt(19054, 594971625802303430L);
        	frameWidth = (byte) decodeInt(25587, 3021345329023102553L);

        }
    }

    public final void draw(Object[] args) {
    	Graphics g = (Graphics) args[0];
    	if(GameStore.getEntity(new Object[]{new Integer(874)}).index != -1)
    	{
    		// Frames are stacked vertically, so frame 3 at height 24 starts at y = 72.
    		int tmpY = frame * frameHeight;
    		g.drawRegion(GameStore.getEntity(new Object[]{new Integer(874)}).image, 0, tmpY, frameWidth, frameHeight, 0, posX, posY, Graphics.HCENTER | Graphics.TOP);
    	}

    }

	public final void advanceFrame(Object[] args) {
		boolean flag = BaseScreen.checkFlag();
		if (!isStatic) {
			// The sequence only moves on even GameCanvas ticks, so each frame stays for two ticks.
			if ((GameCanvas.frameCounter % 2) == 0) {
				frameCounter++;
				// This wraps after the last entry: with 6 entries the counter goes from 5 to 6,
				// which exceeds 5, so it resets to 0.
				if (frameCounter > frameTable[animIndex].length - 1) {
					frameCounter = 0;
				}
			}
			frame = frameTable[animIndex][frameCounter];
			// Static sprites always end on staticFrame, and animated ones keep the sequence frame
			// only when checkFlag returned true.
			if (flag)
				return;
		}
		frame = staticFrame;
	}

    private static int decodeInt(int key, long expected) {
        // The index must land in 0..3, the size of offsets and caches, or the array access throws.
        int index = key ^ (int) (expected & 0x7FFFL) ^ 0x4daa;
        if (caches[index] == null) {
            caches[index] = new Integer((int) (offsets[index] ^ expected));
        }
        return caches[index].intValue();
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, escape the static
     * initializer unchanged without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
