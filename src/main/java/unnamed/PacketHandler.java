/*
 * Receives packets as the shared dispatcher; install registers the single instance with Config4.
 * accept routes each packet by typeId to GameStore. Five types pass their remaining payload on as
 * raw bytes, -14 builds one picture frame, and -11 builds a list of frames plus position fields.
 * Any exception raised while reading or inside GameStore ends accept silently, and an unknown type
 * id does nothing.
 */
package unnamed;

import java.util.Vector;

public final class PacketHandler extends PacketWriter2 implements Callback2 {
  private static PacketHandler instance = new PacketHandler();

  public static void install(Object[] args) {
    Config4.getInstance(new Object[0]).dispatcher = instance;
  }

  public final void accept(Object[] args) {
    PacketBuffer packet = (PacketBuffer) args[0];
    boolean fastExit = !BaseScreen.isHeld();
    try {
      byte[] data;
      switch (packet.typeId) {
      case -37:
        // available() sizes the copy to everything still unread in the packet.
        data = new byte[packet.getDataReader(new Object[0]).available()];
        packet.getDataReader(new Object[0]).read(data);
        GameStore.updateDialogs(new Object[]{
          data
        });
        return;
      case -16:
        data = new byte[packet.getDataReader(new Object[0]).available()];
        packet.getDataReader(new Object[0]).read(data);
        GameStore.loadObjects(new Object[]{
          data
        });
        return;
      case -15:
        data = new byte[packet.getDataReader(new Object[0]).available()];
        packet.getDataReader(new Object[0]).read(data);
        GameStore.updateTiles(new Object[]{
          data
        });
        return;
      case -40:
        data = new byte[packet.getDataReader(new Object[0]).available()];
        packet.getDataReader(new Object[0]).read(data);
        GameStore.updateWaypoints(new Object[]{
          data
        });
        return;
      case -41:
        data = new byte[packet.getDataReader(new Object[0]).available()];
        packet.getDataReader(new Object[0]).read(data);
        GameStore.updateAreas(new Object[]{
          data
        });
        return;
      case -14:
        // Layout: signed short x offset, signed short y offset, unsigned short byte count, that
        // many bytes, then an optional short delay.
        SpriteFrame2 solid = new SpriteFrame2();
        solid.offsetX = packet.getDataReader(new Object[0]).readShort();
        solid.offsetY = packet.getDataReader(new Object[0]).readShort();
        int len = packet.getDataReader(new Object[0]).readUnsignedShort();
        solid.data = new byte[len];
        int idx = 0;
        while (idx < len) {
          solid.data[idx] = packet.getDataReader(new Object[0]).readByte();
          idx++;
          if (fastExit) break;
        }
        try {
          // -1 is kept as the delay unless at least two more bytes remain to hold one.
          solid.delay = -1;
          if (packet.getDataReader(new Object[0]).available() >= 2) {
            solid.delay = packet.getDataReader(new Object[0]).readShort();
          }
        } catch (Exception e) {
          // rethrow hands back the same exception, so it reaches the outer catch and the picture
          // is not stored.
          throw rethrow(e);
        }
        GameStore.updatePicture(new Object[]{
          solid
        });
        return;
      case -11:
        // Layout: a byte count with that many x/y short pairs, five shorts (x, y, fa, fb, map id),
        // a second byte count with its pairs, then one int. Frames from both runs go into one
        // vector.
        Vector frames = new Vector();
        // The count is a signed byte, so a value of 128 or more reads as negative and the loop
        // adds no frames.
        byte cnt = packet.getDataReader(new Object[0]).readByte();
        int i = 0;
        while (i < cnt) {
          SpriteFrame2 f = new SpriteFrame2();
          f.offsetX = packet.getDataReader(new Object[0]).readShort();
          f.offsetY = packet.getDataReader(new Object[0]).readShort();
          frames.addElement(f);
          i++;
          if (fastExit) break;
        }
        short x = packet.getDataReader(new Object[0]).readShort();
        short y = packet.getDataReader(new Object[0]).readShort();
        short fa = packet.getDataReader(new Object[0]).readShort();
        short fb = packet.getDataReader(new Object[0]).readShort();
        short mapId = packet.getDataReader(new Object[0]).readShort();
        byte cnt2 = packet.getDataReader(new Object[0]).readByte();
        int j = 0;
        while (j < cnt2) {
          SpriteFrame2 f = new SpriteFrame2();
          f.offsetX = packet.getDataReader(new Object[0]).readShort();
          f.offsetY = packet.getDataReader(new Object[0]).readShort();
          frames.addElement(f);
          j++;
          if (fastExit) break;
        }
        // The trailing int is read only to consume it; its value is not passed on.
        packet.getDataReader(new Object[0]).readInt();
        GameStore.loadState(new Object[]{
          frames,
          new Integer(x),
          new Integer(y),
          new Integer(fa),
          new Integer(fb),
          new Integer(mapId)
        });
        return;
      }
    } catch (Exception e) {
    }
  }

  private static Exception rethrow(Exception e) {
    return e;
  }
}
