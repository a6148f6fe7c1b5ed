package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/** Packet handler of the world mode (the avatar world and the home editor's way back to it). */
public final class PacketHandler4 implements Callback2 {

    private static PacketHandler4 instance = new PacketHandler4();

    public static void install(Object[] args) {
        Config4.getInstance(new Object[0]).dispatcher = instance;
    }

    public static Slot readSpriteData(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        Slot slot = new Slot();
        slot.id = in.readInt();
        slot.name = in.readUTF();
        slot.kind = in.readByte();
        slot.mode = in.readByte();
        slot.posX = in.readShort();
        slot.posY = in.readShort();
        slot.facing = in.readByte();
        return slot;
    }

    public final void accept(Object[] args) {
        PacketBuffer packet = (PacketBuffer) args[0];
        try {
            switch (packet.typeId) {
                case 51: {
                    Slot unit = readSpriteData(new Object[]{packet});
                    MainScreen.getInstance(new Object[0]).onUnitSelected(new Object[]{unit});
                    return;
                }
                case 55: {
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    in.readUTF();
                    String text = in.readUTF();
                    MainScreen.onSpawnMessage(new Object[]{text});
                    return;
                }
                case 76:
                    Config4.handleUpdate(new Object[]{packet});
                    return;
                case 77:
                    Config4.handleNotice(new Object[]{packet});
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
