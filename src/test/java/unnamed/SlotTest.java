package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;

import main.DebugToDeath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** The player record as the farm and world packet handlers change it, and its walk on the map. */
public class SlotTest {

    @Rule
    public final TestRule emulator = EmulatorSupport.rule();

    @Test
    public void farmReplyChangesThePlayersStats() throws Exception {
        Slot player = DebugToDeath.player;
        player.applyState(new Object[]{new Integer(100), new Integer(5), new Integer(40)});

        PacketBuffer out = new PacketBuffer((byte) 93);
        DataOutputStream w = out.getDataWriter(new Object[0]);
        w.writeByte(1);
        w.writeInt(15);
        w.writeInt(7);
        w.writeInt(9);
        new PacketHandler3().accept(new Object[]{new PacketBuffer(out.typeId, out.toBytes(new Object[0]))});

        assertEquals(100, player.stats[0]);
        assertEquals(7, player.stats[1]);
        assertEquals(9, player.stats[2]);
    }

    @Test
    public void worldUnitPacketMakesASlotThatWalksToItsTarget() throws Exception {
        PacketBuffer out = new PacketBuffer((byte) 51);
        DataOutputStream w = out.getDataWriter(new Object[0]);
        w.writeInt(31);
        w.writeUTF("visitor");
        w.writeByte(2);
        w.writeByte(0);
        w.writeShort(24);
        w.writeShort(48);
        w.writeByte(1);
        Slot unit = PacketHandler4.readSpriteData(new Object[]{new PacketBuffer(out.typeId, out.toBytes(new Object[0]))});

        assertEquals(31, unit.id);
        unit.setPosition(new Object[]{new Integer(unit.posX), new Integer(unit.posY)});
        unit.moveTo(new Object[]{new Integer(30), new Integer(48)});
        for (int i = 0; i < 10; i++) {
            unit.updateMovement(new Object[0]);
        }
        assertEquals(30, unit.posX);
        assertEquals(48, unit.posY);
        assertEquals(1, unit.facing);
    }

    @Test
    public void hitPointsStepTowardsTheNewValueOnePerTick() {
        Slot unit = new Slot();
        unit.maxHp = 50;
        unit.hp = 50;
        unit.pendingHp = 48;
        unit.tick(new Object[0]);
        assertEquals(49, unit.hp);
        assertEquals(98, unit.hpPercent);
        unit.tick(new Object[0]);
        unit.tick(new Object[0]);
        assertEquals(48, unit.hp);
    }

    @Test
    public void distanceIsTheWholeSquareRootOfTheSquaredOffsets() {
        assertEquals(4, ColorUtil.distance(new Object[]{new Integer(0), new Integer(0), new Integer(4), new Integer(0)}));
        assertEquals(1, ColorUtil.distance(new Object[]{new Integer(3), new Integer(3), new Integer(3), new Integer(2)}));
        assertEquals(4, ColorUtil.distance(new Object[]{new Integer(0), new Integer(0), new Integer(4), new Integer(2)}));
    }

    @Test
    public void playerWalksAroundABlockedCellToTheFarmTarget() {
        Config3.mapWidth = 4;
        Config3.mapHeight = 3;
        Config3.cells = new short[12];
        Config3.overlayCells = new short[12];
        Config3.setCell(new Object[]{new Integer(1), new Integer(0), new Integer(51)});
        Config3.setCell(new Object[]{new Integer(1), new Integer(1), new Integer(51)});

        Slot player = new Slot();
        player.setPosition(new Object[]{new Integer(12), new Integer(12)});
        Config3.target = new Position();
        player.initPathFinder(new Object[0]);
        Config3.target.x = 3 * 24 + 12;
        Config3.target.y = 12;
        player.destination = Config3.target;
        player.startPath(new Object[0]);
        assertEquals(1, player.moveState);

        for (int i = 0; i < 200 && player.moveState != 0; i++) {
            player.updateMovement(new Object[0]);
            int column = player.posX / 24;
            int row = player.posY / 24;
            assertEquals(0, Config3.overlayCells[row * 4 + column] == 51 ? 1 : 0);
        }
        assertEquals(0, player.moveState);
        assertEquals(84, player.posX);
        assertEquals(12, player.posY);

        // A second walk to the cell that the player stands on has its one step there.
        player.startPath(new Object[0]);
        assertEquals(1, player.path.size());
        player.updateMovement(new Object[0]);
        assertEquals(0, player.moveState);
        assertEquals(84, player.posX);
    }
}
