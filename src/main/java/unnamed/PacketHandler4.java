package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;

/** Packet handler of the world mode: the avatar world, the house editor's packets, the lucky wheel's results and the race. */
public final class PacketHandler4 implements Callback2 {

    /**
     * Created eagerly; install hands this single instance to Config4.
     */
    private static PacketHandler4 instance = new PacketHandler4();

    public static void install(Object[] args) {
        Config4.getInstance(new Object[0]).dispatcher = instance;
    }

    /**
     * Reads in this fixed order: int id, UTF name, byte kind, byte mode, short x, short y, byte
     * facing. It must match the packet's layout byte for byte.
     */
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

    /**
     * Routes by packet type. Unknown types are dropped, and any exception, a short read included,
     * is printed and loses the packet.
     */
    public final void accept(Object[] args) {
        PacketBuffer packet = (PacketBuffer) args[0];
        try {
            switch (packet.typeId) {
                case 51: {
                    Slot unit = readSpriteData(new Object[]{packet});
                    MainScreen.placeUnit(new Object[]{unit});
                    return;
                }
                case 55: {
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    String name = in.readUTF();
                    String text = in.readUTF();
                    // Id -1 is passed here, where private lines pass the sender's id.
                    MenuScreen2.getInstance(new Object[0]).setItem(new Object[]{new Integer(-1), name, text});
                    return;
                }
                case -6: {
                    // A private line: the sender's id and name, and the text; it shows in the sender's tab.
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    int from = in.readInt();
                    String name = in.readUTF();
                    MenuScreen2.getInstance(new Object[0]).setItem(new Object[]{new Integer(from), name, in.readUTF()});
                    return;
                }
                case -59: {
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    int row = in.readInt();
                    byte channel = in.readByte();
                    byte column = in.readByte();
                    // A list with no keys is the player's own (friends) list.
                    String key = row == 0 && channel == 0 && column == 0 ? ItemListScreen2.listKey : row + "-" + channel + "-" + column;
                    // Everything that available() reports after the three keys is taken as the
                    // list body; it is cached under the key before it is parsed.
                    byte[] body = new byte[in.available()];
                    in.readFully(body);
                    ItemListScreen2.dataCache.put(key, body);
                    ItemListScreen2.getInstance(new Object[0]).parseListData(new Object[]{body, key});
                    return;
                }
                case -74: {
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    // After a short id, y and x arrive as signed bytes counted in 24 px cells, y
                    // first. Bytes 3 then 2 give offsetY 72 and offsetX 48.
                    MapObject2 placed = new MapObject2(1, 0, 0, 0, in.readShort());
                    placed.offsetY = in.readByte() * 24;
                    placed.offsetX = in.readByte() * 24;
                    placed.transform = in.readByte();
                    MapEditor.getInstance(new Object[0]).addPlacedObject(new Object[]{placed});
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                case -75:
                case -73:
                case -67:
                case -66:
                case -65:
                case -46:
                case -43:
                    // These types go to CommandDispatcher with the same args.
                    CommandDispatcher.INSTANCE.accept(args);
                    return;
                case 76:
                    Config4.handleUpdate(new Object[]{packet});
                    return;
                case 77:
                    Config4.handleNotice(new Object[]{packet});
                    return;
                case 1:
                case 2:
                case 5:
                case 8:
                case 9:
                case 10:
                    // PacketHandler2 is created on the first packet of these types.
                    if (PacketHandler2.instance == null) {
                        PacketHandler2.instance = new PacketHandler2();
                    }
                    PacketHandler2.instance.accept(args);
                    return;
                case -64: {
                    DataInputStream in = packet.getDataReader(new Object[0]);
                    int playerId = in.readInt();
                    int delay = in.readShort();
                    Vector rewards = new Vector();
                    // The count is a signed byte, so at most 127 rewards; zero or a negative count
                    // gives an empty list.
                    for (int count = in.readByte(); count > 0; count--) {
                        RewardEntry reward = new RewardEntry();
                        reward.type = in.readByte();
                        // Type 1 carries an item id and name, types 2 and 3 an int each; any other
                        // type reads an int into thirdStatBonus.
                        if (reward.type == 1) {
                            reward.itemId = in.readShort();
                            reward.name = in.readUTF();
                        } else if (reward.type == 2) {
                            reward.firstStatBonus = in.readInt();
                        } else if (reward.type == 3) {
                            reward.balanceBonus = in.readInt();
                        } else {
                            reward.thirdStatBonus = in.readInt();
                        }
                        rewards.addElement(reward);
                    }
                    WheelScreen.getInstance(new Object[0]).startSpin(new Object[]{new Integer(playerId), new Integer(delay), rewards});
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
