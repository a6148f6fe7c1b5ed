package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** A TileSheet cut from an image draws the asked frame onto another image. */
public class TileSheetTest {
    private static final int RED = 0xFF0000;
    private static final int BLUE = 0x0000FF;

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    private static TileSheet twoFrameSheet() {
        Image strip = Image.createImage(16, 8);
        Graphics g = strip.getGraphics();
        g.setColor(RED);
        g.fillRect(0, 0, 8, 8);
        g.setColor(BLUE);
        g.fillRect(8, 0, 8, 8);
        return new TileSheet(strip, 8, 8);
    }

    @Test
    public void drawsTheAskedFrameAtThePositionAndAnchor() {
        TileSheet sheet = twoFrameSheet();
        assertEquals(2, sheet.frameCount);

        Image target = Image.createImage(24, 24);
        Graphics g = target.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 24, 24);
        sheet.drawFrame(new Object[]{new Integer(1), new Integer(12), new Integer(12), new Integer(0),
                new Integer(Graphics.HCENTER | Graphics.VCENTER), g});
        assertEquals(BLUE, pixel(target, 9, 9));
        assertEquals(BLUE, pixel(target, 15, 15));
        assertEquals(0xFFFFFF, pixel(target, 4, 4));

        sheet.drawTile(new Object[]{new Integer(0), new Integer(0), new Integer(0), new Integer(0), g});
        assertEquals(RED, pixel(target, 2, 2));
    }

    @Test
    public void aSheetWhoseImageIsHiddenKeepsItsSizeAndDrawsNothing() {
        TileSheet sheet = TileSheet.create(new Object[]{null, new Integer(13), new Integer(11)});
        assertEquals(13, sheet.frameWidth);
        assertEquals(11, sheet.frameHeight);
        Image target = Image.createImage(4, 4);
        Graphics g = target.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 4, 4);
        sheet.drawFrame(new Object[]{new Integer(0), new Integer(0), new Integer(0), new Integer(0), new Integer(0), g});
        assertEquals(0xFFFFFF, pixel(target, 1, 1));
    }

    @Test
    public void aRockGroupBuiltFirstGetsItsOwnSheetAndPaintsIt() throws Exception {
        SpriteGroup rocks = new SpriteGroup(3, 1);
        TileSheet rock = (TileSheet) StartSupport.field(SpriteGroup.class, null, "rock");
        assertEquals(5 * MenuView.scale, rock.frameWidth);
        Sprite first = (Sprite) ((Vector) StartSupport.field(SpriteGroup.class, rocks, "entries")).elementAt(0);
        ScrollController view = ScrollController.getInstance(new Object[0]);
        first.tileX = (view.scrollX + 10) * 10 / MenuView.scale;
        first.tileY = (view.scrollY + 10) * 10 / MenuView.scale;
        rocks.onStop(new Object[]{Image.createImage(20, 20).getGraphics()});
    }
}
