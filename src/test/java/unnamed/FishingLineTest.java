package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

import main.DebugToDeath;
import main.GameCanvas;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Job 24, the fishing line (its opener is missing): a line started on the player's own avatar finds the object he
 * holds (group 70) among his outfit records, tells the server (61: 13), and on casting gathers its segments at the
 * rod's tip, placed from the rod's frame 14 offset and width. The line's swing after the cast uses the sine table,
 * which is a hidden constant, so it is not run here.
 */
public class FishingLineTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule(Config4.getInstance(new Object[0]));

    @ClassRule
    public static final StandIn standIn = new StandIn();

    @Test
    public void job24TheLineHangsFromTheHeldRodAndIsCastFromItsTip() throws Exception {
        standIn.attach();
        SyncedData.fetch();
        PacketHandler4.install(new Object[0]);
        TileDrawer2 rod = null;
        for (int i = 0; i < GameStore.objects.length; i++) {
            if (GameStore.objects[i] instanceof TileDrawer2 && ((TileDrawer2) GameStore.objects[i]).group == 70) {
                rod = (TileDrawer2) GameStore.objects[i];
            }
        }
        assertNotNull(rod);
        Slot angler = DebugToDeath.player;
        SaveRecord held = new SaveRecord();
        held.height = rod.id;
        angler.addRecord(new Object[]{held});
        angler.left = 100;
        angler.top = 80;
        angler.height = 40;

        Worm line = new Worm();
        line.start(new Object[]{angler});
        assertEquals(13, standIn.received(61, 0).readByte());
        for (int i = 0; i < 20; i++) {
            line.update(new Object[0]);
        }
        line.advance(new Object[0]);

        int tipX = 100 + rod.offsetX[14] * MenuView.scale + GameStore.tiles[rod.tileIds[14]].srcWidth * MenuView.scale;
        int tipY = 80 + 40 + rod.offsetY[14] * MenuView.scale - 5 * (MenuView.scale - 1);
        for (int i = 0; i < line.segmentCount; i++) {
            assertEquals(tipX, line.body[i].x);
            assertEquals(tipY, line.body[i].y);
        }
    }

    @Test
    public void objectsWhoseIdsLeaveAGapLoad() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeShort(1);
        out.writeInt(0);
        out.writeShort(0);
        out.writeShort(-2);
        out.writeUTF("stone");
        out.writeByte(0);
        out.writeShort(0);
        GameStore.pendingUpdates = 2;
        GameStore.loadObjects(new Object[]{bytes.toByteArray()});
        assertEquals(1, GameStore.objects[1].id);
    }

    @Test
    public void tilesWhoseIdsLeaveAGapRenderThePictures() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        SpriteFrame2 picture = new SpriteFrame2();
        picture.offsetX = 7;
        picture.delay = -1;
        picture.data = png.toByteArray();
        ((Vector) StartSupport.field(GameStore.class, null, "pictures")).addElement(picture);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(1);
        out.writeShort(1);
        out.writeShort(7);
        out.write(new byte[]{0, 0, 2, 2});
        GameStore.objects = new Drawable2[0];
        GameCanvas.isJavaMe = true;
        GameStore.pendingUpdates = 1;
        GameStore.updateTiles(new Object[]{bytes.toByteArray()});
        assertNotNull(((Hashtable) StartSupport.field(GameStore.class, null, "renderedPictures")).get("7"));
    }
}
