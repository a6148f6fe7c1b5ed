/*
 * Builds outgoing game packets, one method per message kind, on top of the stream helpers
 * inherited from PacketWriter2. Each method calls createStream with its opcode, writes its fields,
 * then calls flushPacket, and the calls must stay in that order. Fields are written either through
 * writeIntValue, writeShortValue or writeByteValue, or directly through the stream's data writer.
 * One shared instance is handed out by getInstance. Several action methods also open the canvas
 * confirm dialog with StringTable.confirmText after the packet is flushed.
 */
package unnamed;

import java.io.IOException;

import main.DebugToDeath;
import main.GameCanvas;

public final class PacketWriter3 extends PacketWriter2 {
   private static PacketWriter3 instance;

   /**
    * The instance is created on the first call and returned to every later caller. The args array
    * is ignored.
    */
   public static PacketWriter3 getInstance(Object[] args) {
      if (instance == null) {
         instance = new PacketWriter3();
      }

      return instance;
   }

   /**
    * The payload is a single int holding the current MenuScreen3.saveCounter.
    */
   public final void writeStatusUpdate(Object[] args) {
      createStream(new Object[]{new Integer(-11)});
      writeIntValue(new Object[]{new Integer(MenuScreen3.saveCounter)});
      flushPacket(new Object[0]);
   }

   /**
    * args[0] is sent as a short. The confirm dialog opens only after the packet has been flushed.
    */
   public final void writeTargetAction(Object[] args) {
      int local_target = (Integer)args[0];
      createStream(new Object[]{new Integer(-14)});
      writeShortValue(new Object[]{new Integer(local_target)});
      flushPacket(new Object[0]);
      GameCanvas.openConfirm(new Object[]{StringTable.confirmText});
   }

   /**
    * This packet has an opcode and no payload, and sending it is followed by the confirm dialog.
    */
   public final void writeCancelAction(Object[] args) {
      createStream(new Object[]{new Integer(-15)});
      flushPacket(new Object[0]);
      GameCanvas.openConfirm(new Object[]{StringTable.confirmText});
   }

   public final void writeHoldAction(Object[] args) {
      createStream(new Object[]{new Integer(-16)});
      flushPacket(new Object[0]);
      GameCanvas.openConfirm(new Object[]{StringTable.confirmText});
   }

   public final void writeRetreatAction(Object[] args) {
      createStream(new Object[]{new Integer(-37)});
      flushPacket(new Object[0]);
      GameCanvas.openConfirm(new Object[]{StringTable.confirmText});
   }

   /**
    * Like the cancel packet, this one has no payload, but it opens no confirm dialog.
    */
   public final void writeSkipAction(Object[] args) {
      createStream(new Object[]{new Integer(-40)});
      flushPacket(new Object[0]);
   }

   public final void writeWaitAction(Object[] args) {
      createStream(new Object[]{new Integer(-41)});
      flushPacket(new Object[0]);
   }

   public final void writeConditionalAction(Object[] args) {
      int local_flag = (Integer)args[0];
      // The packet is built only when DebugToDeath.mode is 9 or 11. In any other mode the call
      // does nothing at all.
      if (DebugToDeath.mode == 9 || DebugToDeath.mode == 11) {
         createStream(new Object[]{new Integer(57)});
         writeByteValue(new Object[]{new Integer(local_flag)});
         flushPacket(new Object[0]);
      }

   }

   public final void writeShortAndByte(Object[] args) {
      int local_opcode = (Integer)args[0];
      int local_subcode = (Integer)args[1];
      createStream(new Object[]{new Integer(-24)});
      // An opcode of 460 forces the byte to 2 whatever was passed, so the arguments (460, 7) send
      // 460 followed by 2.
      if (local_opcode == 460) {
         local_subcode = 2;
      }

      // A write failure is swallowed, and flushPacket below still runs.
      try {
         stream.getDataWriter(new Object[0]).writeShort(local_opcode);
         stream.getDataWriter(new Object[0]).writeByte(local_subcode);
      } catch (Exception ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeShortArray(Object[] args) {
      short[] local_data = (short[])args[0];
      int local_header = (Integer)args[1];
      // The stop flag is sampled once, before the packet is built. When it is true, the loop exits
      // right after writing the first element.
      boolean local_stopFlag = BaseScreen.shouldStop();
      createStream(new Object[]{new Integer(-46)});
      boolean local_stop = local_stopFlag;

      int local_i;
      try {
         // The layout is a header short, a count short, one byte per element (the low 8 bits of
         // each short), then a zero short. An empty array sends the header, 0, 0.
         stream.getDataWriter(new Object[0]).writeShort(local_header);
         stream.getDataWriter(new Object[0]).writeShort(local_data.length);
         local_i = 0;

         while(local_i < local_data.length) {
            stream.getDataWriter(new Object[0]).writeByte(local_data[local_i]);
            ++local_i;
            if (local_stop) {
               break;
            }
         }

         stream.getDataWriter(new Object[0]).writeShort(0);
      } catch (Exception ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeItemRecord(Object[] args) {
      MapObject2 local_obj = (MapObject2)args[0];
      createStream(new Object[]{new Integer(-74)});

      try {
         stream.getDataWriter(new Object[0]).writeShort(local_obj.objectId);
         // Both offsets are divided by 24 with integer truncation, so offsetY 72 and offsetX 47
         // send 3 and 1. Only IOException is caught here, while writeItemRecordPlain catches every
         // Exception.
         stream.getDataWriter(new Object[0]).writeByte(local_obj.offsetY / 24);
         stream.getDataWriter(new Object[0]).writeByte(local_obj.offsetX / 24);
         stream.getDataWriter(new Object[0]).writeByte(local_obj.variant);
      } catch (IOException ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeModeChange(Object[] args) {
      int local_mode = (Integer)args[0];
      // The help screen is opened before the packet is built. StatusReporter3 calls this method
      // with Settings.pendingMode.
      GameCanvas.openHelp(new Object[0]);
      createStream(new Object[]{new Integer(-65)});
      writeIntValue(new Object[]{new Integer(local_mode)});
      flushPacket(new Object[0]);
   }

   /**
    * This uses the same field layout as writeItemRecord under a different opcode.
    */
   public final void writeItemRecordPlain(Object[] args) {
      MapObject2 local_obj = (MapObject2)args[0];
      createStream(new Object[]{new Integer(-66)});

      try {
         stream.getDataWriter(new Object[0]).writeShort(local_obj.objectId);
         stream.getDataWriter(new Object[0]).writeByte(local_obj.offsetY / 24);
         stream.getDataWriter(new Object[0]).writeByte(local_obj.offsetX / 24);
         stream.getDataWriter(new Object[0]).writeByte(local_obj.variant);
      } catch (Exception ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeDirectAction(Object[] args) {
      int local_mode = (Integer)args[0];
      createStream(new Object[]{new Integer(-67)});
      writeByteValue(new Object[]{new Integer(local_mode)});
      flushPacket(new Object[0]);
   }

   public final void writeSwitchMode(Object[] args) {
      int local_newMode = (Integer)args[0];
      createStream(new Object[]{new Integer(-69)});
      writeIntValue(new Object[]{new Integer(local_newMode)});
      flushPacket(new Object[0]);
   }

   public final void writeSwitchState(Object[] args) {
      int local_nextState = (Integer)args[0];
      createStream(new Object[]{new Integer(-70)});
      writeIntValue(new Object[]{new Integer(local_nextState)});
      flushPacket(new Object[0]);
   }

   /**
    * args[0] is written as a short, then args[1] to args[5] as one byte each, which gives a 7-byte
    * payload. Each byte keeps only its low 8 bits, so 300 is sent as 44.
    */
   public final void writeSixBytes(Object[] args) {
      int local_r0 = (Integer)args[0];
      int local_r1 = (Integer)args[1];
      int local_r2 = (Integer)args[2];
      int local_r3 = (Integer)args[3];
      int local_r4 = (Integer)args[4];
      int local_r5 = (Integer)args[5];
      createStream(new Object[]{new Integer(-71)});

      try {
         stream.getDataWriter(new Object[0]).writeShort(local_r0);
         stream.getDataWriter(new Object[0]).writeByte(local_r1);
         stream.getDataWriter(new Object[0]).writeByte(local_r2);
         stream.getDataWriter(new Object[0]).writeByte(local_r3);
         stream.getDataWriter(new Object[0]).writeByte(local_r4);
         stream.getDataWriter(new Object[0]).writeByte(local_r5);
      } catch (IOException ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeStringMessage(Object[] args) {
      String local_text = (String)args[0];
      int local_delay = (Integer)args[1];
      int local_mode = (Integer)args[2];
      createStream(new Object[]{new Integer(-75)});

      try {
         // The mode byte is written first. The int delay follows the text only when the mode is 1,
         // so the packet length depends on the mode.
         stream.getDataWriter(new Object[0]).writeByte(local_mode);
         stream.getDataWriter(new Object[0]).writeUTF(local_text);
         if (local_mode == 1) {
            stream.getDataWriter(new Object[0]).writeInt(local_delay);
         }
      } catch (IOException ignored) {
      }

      flushPacket(new Object[0]);
   }

   public final void writeOptionAction(Object[] args) {
      int local_choice = (Integer)args[0];
      createStream(new Object[]{new Integer(-80)});
      writeShortValue(new Object[]{new Integer(local_choice)});
      flushPacket(new Object[0]);
   }

   public final void writeSwitchAction(Object[] args) {
      int local_action = (Integer)args[0];
      createStream(new Object[]{new Integer(-84)});
      writeByteValue(new Object[]{new Integer(local_action)});
      flushPacket(new Object[0]);
   }

   /**
    * The payload is a single int holding args[0].
    */
   public final void writeAltAction(Object[] args) {
      int local_index = (Integer)args[0];
      createStream(new Object[]{new Integer(-104)});
      writeIntValue(new Object[]{new Integer(local_index)});
      flushPacket(new Object[0]);
   }
}
