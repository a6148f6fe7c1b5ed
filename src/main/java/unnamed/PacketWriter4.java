/*
 * A lazily created singleton that builds outgoing packets. Each method unpacks its arguments from
 * an Object array and calls createStream with a packet id. It then writes its fields in a fixed
 * order through the stream's data writer or the inherited write helpers, and calls flushPacket.
 * The field order and widths are the packet layout, so a reader must match them exactly.
 * writeSpawn and writeHealth also store their values in Settings, and writeSpawn and sendMessage
 * can return before sending anything.
 */
package unnamed;

import java.io.IOException;

import main.DebugToDeath;
import main.GameCanvas;

public final class PacketWriter4 extends PacketWriter2
{
	private static PacketWriter4 instance;

	public static PacketWriter4 getInstance(Object[] unused)
	{
		if (null == instance)
			instance = new PacketWriter4();

		return instance;
	}

	public final void writeSpawn(Object[] args)
	{
		int fSpawnX = (Integer) args[0];
		int fSpawnY = (Integer) args[1];

		// A spawn x of -1 sends nothing and leaves Settings unchanged.
		if (fSpawnX == -1)
			return;

		Settings.spawnX = fSpawnX;
		Settings.spawnY = fSpawnY;

		// The help screen opens only when the level select state is 0, and this happens before the
		// packet is built.
		if (LevelSelectScreen.state == 0)
			GameCanvas.openHelp(new Object[0]);

		createStream(new Object[]{50});

		// Layout: byte x, byte y, short region x, short region y.
		try {
			stream.getDataWriter(new Object[0])
				.writeByte(fSpawnX);
			stream.getDataWriter(new Object[0])
				.writeByte(fSpawnY);
			stream.getDataWriter(new Object[0])
				.writeShort(Config3.regionX);
			stream.getDataWriter(new Object[0])
				.writeShort(Config3.regionY);
		} catch (IOException ign) { ign.printStackTrace(); }

		flushPacket(new Object[0]);
	}

	public final void writeObjectPlacement(Object[] args)
	{
		int fXStart = (Integer) args[0];
		int fYStart = (Integer) args[1];
		int fZDelta = (Integer) args[2];
		int fState = (Integer) args[3];

		createStream(new Object[]{54});

		// Layout: short x start, short y start, byte z delta, short state.
		try {
			stream.getDataWriter(new Object[0])
				.writeShort(fXStart);
			stream.getDataWriter(new Object[0])
				.writeShort(fYStart);
			stream.getDataWriter(new Object[0])
				.writeByte(fZDelta);
			stream.getDataWriter(new Object[0])
				.writeShort(fState);
		} catch (IOException ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void sendMessage(Object[] args)
	{
		String message = (String) args[0];
		boolean flag = BaseScreen.isHeld();
		if (Buffers.isBlank(new Object[]{message}))
			return;

		// In mode 0xa a stream with id 77 is created. If isHeld returned true, the message goes
		// out as packet 77. Otherwise execution falls through, and createStream is called again
		// with 55.
		if (DebugToDeath.mode == 0xa) {
			createStream(new Object[]{77});
			if (flag) {
				writeString(new Object[]{message});
				flushPacket(new Object[0]);
				return;
			}
		}

		createStream(new Object[]{55});
		writeString(new Object[]{message});
		flushPacket(new Object[0]);
	}

	public final void writeDelay(Object[] args)
	{
		int fDelay = (Integer) args[0];
		// Carries only the delay as an int.
		createStream(new Object[]{-21});
		writeIntValue(new Object[]{fDelay});
		flushPacket(new Object[0]);
	}

	public final void writeFlagged(Object[] args)
	{
		int fA = (Integer) args[0];
		boolean fFlag = (Boolean) args[1];

		createStream(new Object[]{-19});

		// Layout: int then boolean.
		try {
			stream.getDataWriter(new Object[0])
				.writeInt(fA);
			stream.getDataWriter(new Object[0])
				.writeBoolean(fFlag);
		} catch (IOException ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeTriple(Object[] args)
	{
		int fA = (Integer) args[0];
		int fB = (Integer) args[1];
		int fC = (Integer) args[2];

		createStream(new Object[]{58});

		// Layout: int a, short b, byte c.
		try {
			stream.getDataWriter(new Object[0])
				.writeInt(fA);
			stream.getDataWriter(new Object[0])
				.writeShort(fB);
			stream.getDataWriter(new Object[0])
				.writeByte(fC);
		} catch (IOException ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writePair(Object[] args)
	{
		int fIntValue = (Integer) args[0];
		int fShortValue = (Integer) args[1];

		createStream(new Object[]{59});

		// Layout: int then short.
		try {
			stream.getDataWriter(new Object[0])
				.writeInt(fIntValue);
			stream.getDataWriter(new Object[0])
				.writeShort(fShortValue);
		} catch (IOException ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeSingle(Object[] args)
	{
		int value = (Integer) args[0];
		createStream(new Object[]{-22});
		writeIntValue(new Object[]{value});
		flushPacket(new Object[0]);
	}

	public final void writeHealth(Object[] args)
	{
		int fHealth = (Integer) args[0];
		// Settings.health is updated before the packet is sent, and the value is written as a
		// single byte.
		Settings.health = fHealth;
		createStream(new Object[]{60});
		writeByteValue(new Object[]{fHealth});
		flushPacket(new Object[0]);
	}

	public final void writeTimer(Object[] args)
	{
		int fTimer = (Integer) args[0];
		createStream(new Object[]{-38});
		// The timer is sent as a short.
		writeShortValue(new Object[]{fTimer});
		flushPacket(new Object[0]);
	}

	public final void writeBytes(Object[] args)
	{
		// The first argument is read but not written; the packet's leading boolean is the constant
		// true.
		boolean unused = (Boolean) args[0];
		byte[] bytes = (byte[]) args[1];
		boolean flag = BaseScreen.isHeld();
		createStream(new Object[]{84});

		try {
			stream
				.getDataWriter(new Object[0])
				.writeBoolean(true);
			stream
				.getDataWriter(new Object[0])
				.writeByte(bytes.length);
			// The length byte holds bytes.length. When isHeld returned false, the loop stops after
			// the first data byte. Because the catch takes any Exception, a null array still leads
			// to a flush.
			for (int i = 0; i < bytes.length; i++) {
				stream
					.getDataWriter(new Object[0])
					.writeByte(bytes[i]);
				if (!flag)
					break;
			}
		} catch (Exception ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeEmpty(Object[] unused)
	{
		// A packet made of its id alone.
		createStream(new Object[]{85});
		flushPacket(new Object[0]);
	}

	public final void writeByteAndInt(Object[] args)
	{
		int fValue = (Integer) args[0];
		int fOther = (Integer) args[1];

		createStream(new Object[]{-68});

		// Layout: byte then int.
		try {
			stream.getDataWriter(new Object[0])
				.writeByte(fValue);
			stream.getDataWriter(new Object[0])
				.writeInt(fOther);
		} catch (Exception ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeIntBytes(Object[] args)
	{
		int fValue = (Integer) args[0];
		int fHigh = (Integer) args[1];
		int fLow = (Integer) args[2];

		createStream(new Object[]{-77});

		// Layout: int, byte, byte.
		try {
			stream.getDataWriter(new Object[0])
				.writeInt(fValue);
			stream.getDataWriter(new Object[0])
				.writeByte(fHigh);
			stream.getDataWriter(new Object[0])
				.writeByte(fLow);
		} catch (Exception ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeIntByteShort(Object[] args)
	{
		int fIntV = (Integer) args[0];
		int fByteV = (Integer) args[1];
		int fShortV = (Integer) args[2];

		createStream(new Object[]{-78});

		// Layout: int, byte, short.
		try {
			stream.getDataWriter(new Object[0])
				.writeInt(fIntV);
			stream.getDataWriter(new Object[0])
				.writeByte(fByteV);
			stream.getDataWriter(new Object[0])
				.writeShort(fShortV);
		} catch (Exception ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeZeroInt(Object[] args)
	{
		int fValue = (Integer) args[0];

		createStream(new Object[]{89});

		try {
			// 0x35 ^ 0x35 is 0, so a zero byte comes before the int value.
			stream.getDataWriter(new Object[0])
				.writeByte(0x35 ^ 0x35);
			stream.getDataWriter(new Object[0])
				.writeInt(fValue);
		} catch (Exception ign) { /* IGN */ }

		flushPacket(new Object[0]);
	}

	public final void writeBytePair(Object[] args)
	{
		int fA = (Integer) args[0];
		int fB = (Integer) args[1];

		createStream(new Object[]{93});

		// Layout: two bytes. Unlike most writers here, errors are printed.
		try {
			stream.getDataWriter(new Object[0])
				.writeByte(fA);
			stream.getDataWriter(new Object[0])
				.writeByte(fB);
		} catch (Exception ign) {
			ign.printStackTrace();
		}

		flushPacket(new Object[0]);
	}

}
