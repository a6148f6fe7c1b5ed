/*
 * Builds and sends outgoing binary messages, one public method per message kind, through a lazily
 * created shared instance. Most methods unpack boxed arguments from an Object array, open a
 * message with begin and a signed code, and write fields in a fixed order, either through packet's
 * data writer or through the inherited write helpers. They then close the message with end. The
 * device report methods also gather runtime memory, system properties, screen metrics and a
 * record-store size, and read shared state from AppState, GameCanvas, MenuScreen6, MainScreen and
 * DebugToDeath. A static initializer fills the string table and the long constants that those
 * methods and decodeLong read.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

import main.DebugToDeath;
import main.GameCanvas;

public final class DebugReporter extends Entity {

	/**
	 * Shared instance returned by getInstance; null until its first call.
	 */
	private static DebugReporter instance;

	/**
	 * Creates the instance on first use and returns that same object afterwards; args is not read.
	 */
	public static DebugReporter getInstance(Object[] args) {
		if (instance == null) {
			instance = new DebugReporter();
		}
		return instance;
	}

	/**
	 * args[0] must be an Integer code, sent as one byte, and args[1] a String or null. Any
	 * exception from the writes is printed, and end still runs.
	 */
	public final void sendStringMessage(Object[] args) {
		int code = ((Integer) args[0]).intValue();
		String msg = (String) args[1];
		// Null becomes the empty string, so writeUTF always receives a value.
		if (msg == null) msg = "";

		begin(new Object[] { new Integer(-55) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(code);
			packet.getDataWriter(new Object[0]).writeUTF(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		end(new Object[0]);
	}

	/**
	 * Sends the device report twice around other messages: -17, then the -79 report string, then
	 * device info -95 with id 4, then -17 and -79 again. The two -17 blocks differ only in one
	 * byte: a fixed 1 the first time and MenuView.scale minus 1 the second.
	 */
	public final void sendDebugInfo(Object[] args) {
		((Integer) args[0]).intValue();
		// Set before any write, so the flag is true even if later writes fail.
		AppState.infoSent = true;

		begin(new Object[] { new Integer(-17) });
		// This field order is the wire layout a reader must follow: client id byte, memory int,
		// property string, store-size int, width, height, pointer flag, one byte, then four
		// strings. An IOException skips the remaining fields, but end below still runs.
		try {
			packet.getDataWriter(new Object[0]).writeByte(DebugToDeath.clientId);
			Runtime r = Runtime.getRuntime();
			// Total memory is divided by a constant from decodeLong and cast to int, dropping the
			// remainder.
			packet.getDataWriter(new Object[0]).writeInt((int) (r.totalMemory() / decodeLong(22907, 3393560109179702224L)));
			String hv = System.getProperty(DebugReporter.strings[0]);
			// Falls back to another table entry when the property is not defined.
			if (hv == null) hv = DebugReporter.strings[3];
			packet.getDataWriter(new Object[0]).writeUTF(hv);
			// getStoreSize opens a record store, creating it if needed, and deletes one, so each
			// report touches persistent storage.
			packet.getDataWriter(new Object[0]).writeInt(getStoreSize(new Object[0]));
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenWidth);
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenHeight);
			packet.getDataWriter(new Object[0]).writeBoolean(GameCanvas.hasPointer);
			packet.getDataWriter(new Object[0]).writeByte(1);
			packet.getDataWriter(new Object[0]).writeUTF(DebugReporter.strings[2]);
			packet.getDataWriter(new Object[0]).writeUTF(MenuScreen6.label);
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.savedText);
			packet.getDataWriter(new Object[0]).writeUTF(MainScreen.titleText);
		} catch (IOException e) {
		}
		end(new Object[0]);

		begin(new Object[] { new Integer(-79) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.report);
		} catch (IOException e) {
			e.printStackTrace();
		}
		end(new Object[0]);

		// Device info with id 4 sits between the two copies of the report.
		sendDeviceInfo(new Object[] { new Integer(4) });

		begin(new Object[] { new Integer(-17) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(DebugToDeath.clientId);
			Runtime r = Runtime.getRuntime();
			packet.getDataWriter(new Object[0]).writeInt((int) (r.totalMemory() / decodeLong(22907, 3393560109179702224L)));
			String hv = System.getProperty(DebugReporter.strings[0]);
			if (hv == null) hv = DebugReporter.strings[3];
			packet.getDataWriter(new Object[0]).writeUTF(hv);
			packet.getDataWriter(new Object[0]).writeInt(getStoreSize(new Object[0]));
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenWidth);
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenHeight);
			packet.getDataWriter(new Object[0]).writeBoolean(GameCanvas.hasPointer);
			// Scale is sent minus one, so a scale of 1 goes out as 0.
			packet.getDataWriter(new Object[0]).writeByte(MenuView.scale - 1);
			packet.getDataWriter(new Object[0]).writeUTF(DebugReporter.strings[2]);
			packet.getDataWriter(new Object[0]).writeUTF(MenuScreen6.label);
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.savedText);
			packet.getDataWriter(new Object[0]).writeUTF(MainScreen.titleText);
		} catch (IOException e) {
		}
		end(new Object[0]);

		begin(new Object[] { new Integer(-79) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.report);
		} catch (IOException e) {
			e.printStackTrace();
		}
		end(new Object[0]);
	}

	/**
	 * Sends a -1 message with the language byte first. Then comes the same field layout as the -17
	 * block in sendDebugInfo, using a different property name, fallback and string entry, and
	 * finally the report string.
	 */
	public final void sendStatusInfo(Object[] args) {
		begin(new Object[] { new Integer(-1) });
		int lang = DebugToDeath.language;
		writeByte(new Object[] { new Integer(lang) });
		end(new Object[0]);

		begin(new Object[] { new Integer(-17) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(DebugToDeath.clientId);
			Runtime r = Runtime.getRuntime();
			packet.getDataWriter(new Object[0]).writeInt((int) (r.totalMemory() / decodeLong(22907, 3393560109179702224L)));
			String br = System.getProperty(DebugReporter.strings[7]);
			if (br == null) br = DebugReporter.strings[1];
			packet.getDataWriter(new Object[0]).writeUTF(br);
			packet.getDataWriter(new Object[0]).writeInt(getStoreSize(new Object[0]));
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenWidth);
			packet.getDataWriter(new Object[0]).writeInt(GameCanvas.screenHeight);
			packet.getDataWriter(new Object[0]).writeBoolean(GameCanvas.hasPointer);
			packet.getDataWriter(new Object[0]).writeByte(MenuView.scale - 1);
			packet.getDataWriter(new Object[0]).writeUTF(DebugReporter.strings[4]);
			packet.getDataWriter(new Object[0]).writeUTF(MenuScreen6.label);
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.savedText);
			packet.getDataWriter(new Object[0]).writeUTF(MainScreen.titleText);
		} catch (IOException e) {
		}
		end(new Object[0]);

		begin(new Object[] { new Integer(-79) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(DebugToDeath.report);
		} catch (IOException e) {
			e.printStackTrace();
		}
		end(new Object[0]);
	}

	/**
	 * Decoded string table, filled once by the static initializer and read by fixed index
	 * elsewhere in this class.
	 */
	private static final String[] strings;
	/**
	 * Long constants unpacked by the static initializer; decodeLong XORs an entry with its
	 * caller's key.
	 */
	private static final long[] keys;
	/**
	 * Lazily boxed decodeLong results, one slot per keys entry.
	 */
	private static final Long[] cache;

	// Free plus used space of a scratch record store, which is deleted afterwards.
	private static int getStoreSize(Object[] args) {
		// Stays 0 if opening or measuring fails, so the method then returns 0.
		long size = 0;
		RecordStore store = null;
		try {
			// Passing true creates the store if it does not exist yet.
			store = RecordStore.openRecordStore(DebugReporter.strings[6], true);
			size = store.getSizeAvailable() + store.getSize();
		} catch (Exception e) {
		} finally {
			// Cleanup runs whether or not measuring succeeded; its own failures are ignored.
			try {
				if (store != null) {
					store.closeRecordStore();
				}
				// Deletes the store named by strings[5], while the open above used strings[6].
				RecordStore.deleteRecordStore(DebugReporter.strings[5]);
			} catch (Exception e) {
			}
		}
		// Only a positive size is scaled by the decodeLong divisor; the cast below then truncates
		// to int.
		if (size > 0) {
			size /= decodeLong(12424, 3537118107104272930L);
		}
		return (int) size;
	}

	/**
	 * Code 34 carrying args[0] as an int through the inherited writeInt helper.
	 */
	public final void sendByteCode(Object[] args) {
		int code = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(34) });
		writeInt(new Object[] { new Integer(code) });
		end(new Object[0]);
	}

	/**
	 * Code -2 with three UTF strings in argument order. An IOException drops the remaining
	 * strings, but end still runs.
	 */
	public final void sendThreeStrings(Object[] args) {
		String s1 = (String) args[0];
		String s2 = (String) args[1];
		String s3 = (String) args[2];

		begin(new Object[] { new Integer(-2) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(s1);
			packet.getDataWriter(new Object[0]).writeUTF(s2);
			packet.getDataWriter(new Object[0]).writeUTF(s3);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code 61 with one byte from args[0].
	 */
	public final void sendIntCode(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(61) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -6: an int id followed by a UTF string.
	 */
	public final void sendIntString(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		String s = (String) args[1];

		begin(new Object[] { new Integer(-6) });
		try {
			packet.getDataWriter(new Object[0]).writeInt(id);
			packet.getDataWriter(new Object[0]).writeUTF(s);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -35: the selected index byte, a record count byte, then each record's height as a
	 * short; args is not read.
	 */
	public final void sendElementTypes(Object[] args) {
		boolean active = Input.isActive();

		begin(new Object[] { new Integer(-35) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(DebugToDeath.state.selected);
			int count = DebugToDeath.state.records.size();
			// The count goes out as a single byte, which holds only eight bits, so 300 records
			// would be sent as 44.
			packet.getDataWriter(new Object[0]).writeByte(count);
			for (int i = 0; i < count; i++) {
				SaveRecord e = (SaveRecord) DebugToDeath.state.records.elementAt(i);
				packet.getDataWriter(new Object[0]).writeShort(e.height);
				// When Input is inactive, the loop stops after the first height, so at most one
				// short follows the count; zero records writes none.
				if (!active) {
					break;
				}
			}
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -36: a short then a byte, in argument order.
	 */
	public final void sendShortAndByte(Object[] args) {
		int s = ((Integer) args[0]).intValue();
		int b = ((Integer) args[1]).intValue();

		begin(new Object[] { new Integer(-36) });
		try {
			packet.getDataWriter(new Object[0]).writeShort(s);
			packet.getDataWriter(new Object[0]).writeByte(b);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -47 with args[0] as an int.
	 */
	public final void sendQueuedInt(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-47) });
		writeInt(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -48: a short id and a byte.
	 */
	public final void resetStreamAndSend(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		int b = ((Integer) args[1]).intValue();

		begin(new Object[] { new Integer(-48) });
		// Replaces packet right after begin, so the fields and end act on this fresh buffer tagged
		// -48 rather than on whatever packet held before.
		packet = new PacketBuffer((byte) -48);
		try {
			packet.getDataWriter(new Object[0]).writeShort(id);
			packet.getDataWriter(new Object[0]).writeByte(b);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -1 with one byte; sendStatusInfo uses the same code for the language byte.
	 */
	public final void sendIntEvent(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-1) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -51 with one byte.
	 */
	public final void sendIntAlert(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-51) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -49 with one byte.
	 */
	public final void sendIntNotice(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-49) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -52 with args[0] as an int.
	 */
	public final void sendIntRequest(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-52) });
		writeInt(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -53 with one byte.
	 */
	public final void sendIntReport(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-53) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -59: an int followed by two bytes, in argument order.
	 */
	public final void sendIntTriple(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		int b1 = ((Integer) args[1]).intValue();
		int b2 = ((Integer) args[2]).intValue();

		begin(new Object[] { new Integer(-59) });
		try {
			packet.getDataWriter(new Object[0]).writeInt(id);
			packet.getDataWriter(new Object[0]).writeByte(b1);
			packet.getDataWriter(new Object[0]).writeByte(b2);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -60: an int, a byte, then a UTF string.
	 */
	public final void sendIntByteString(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		int b = ((Integer) args[1]).intValue();
		String s = (String) args[2];

		begin(new Object[] { new Integer(-60) });
		try {
			packet.getDataWriter(new Object[0]).writeInt(id);
			packet.getDataWriter(new Object[0]).writeByte(b);
			packet.getDataWriter(new Object[0]).writeUTF(s);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * An id of -1 means there is nothing to send, and no message is opened.
	 */
	public final void sendOptionalInt(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		if (id == -1) return;

		begin(new Object[] { new Integer(-61) });
		writeInt(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -56 with three UTF strings: the same body as sendThreeStrings under a different code.
	 */
	public final void sendStringTriple(Object[] args) {
		String s1 = (String) args[0];
		String s2 = (String) args[1];
		String s3 = (String) args[2];

		begin(new Object[] { new Integer(-56) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(s1);
			packet.getDataWriter(new Object[0]).writeUTF(s2);
			packet.getDataWriter(new Object[0]).writeUTF(s3);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -62 with two UTF strings.
	 */
	public final void sendStringPair(Object[] args) {
		String s1 = (String) args[0];
		String s2 = (String) args[1];

		begin(new Object[] { new Integer(-62) });
		try {
			packet.getDataWriter(new Object[0]).writeUTF(s1);
			packet.getDataWriter(new Object[0]).writeUTF(s2);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -64 with two shorts. Any Exception, not only IOException, is swallowed before end.
	 */
	public final void sendShortPair(Object[] args) {
		int s1 = ((Integer) args[0]).intValue();
		int s2 = ((Integer) args[1]).intValue();

		begin(new Object[] { new Integer(-64) });
		try {
			packet.getDataWriter(new Object[0]).writeShort(s1);
			packet.getDataWriter(new Object[0]).writeShort(s2);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -72: an int then a UTF string, the same layout sendIntString uses under code -6.
	 */
	public final void sendIntAndString(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		String s = (String) args[1];

		begin(new Object[] { new Integer(-72) });
		try {
			packet.getDataWriter(new Object[0]).writeInt(id);
			packet.getDataWriter(new Object[0]).writeUTF(s);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -81: int id, byte, short, byte, in argument order.
	 */
	public final void sendMixedRecord(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		int b1 = ((Integer) args[1]).intValue();
		int s1 = ((Integer) args[2]).intValue();
		int b2 = ((Integer) args[3]).intValue();

		begin(new Object[] { new Integer(-81) });
		try {
			packet.getDataWriter(new Object[0]).writeInt(id);
			packet.getDataWriter(new Object[0]).writeByte(b1);
			packet.getDataWriter(new Object[0]).writeShort(s1);
			packet.getDataWriter(new Object[0]).writeByte(b2);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -83. Both ids are stored in Ticker before writing, so they change even if the writes
	 * fail. src goes out as a short and dst as an int.
	 */
	public final void sendVersion(Object[] args) {
		int src = ((Integer) args[0]).intValue();
		int dst = ((Integer) args[1]).intValue();

		begin(new Object[] { new Integer(-83) });
		Ticker.sourceId = src;
		Ticker.targetId = dst;
		try {
			packet.getDataWriter(new Object[0]).writeShort(src);
			packet.getDataWriter(new Object[0]).writeInt(dst);
		} catch (IOException e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -58 with one byte.
	 */
	public final void sendIntMessage(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-58) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -88 with a leading 0 byte, then one string. sendStringWithFlag shares this code with a
	 * leading 1 and two strings, so a reader branches on that first byte.
	 */
	public final void sendOwnString(Object[] args) {
		String s = (String) args[0];
		((Integer) args[1]).intValue();

		begin(new Object[] { new Integer(-88) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(0);
			packet.getDataWriter(new Object[0]).writeUTF(s);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	public final void sendStringWithFlag(Object[] args) {
		String s1 = (String) args[0];
		String s2 = (String) args[1];

		begin(new Object[] { new Integer(-88) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(1);
			packet.getDataWriter(new Object[0]).writeUTF(s1);
			packet.getDataWriter(new Object[0]).writeUTF(s2);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -90 with one byte.
	 */
	public final void sendIntMode(Object[] args) {
		int id = ((Integer) args[0]).intValue();

		begin(new Object[] { new Integer(-90) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -89: a byte then two shorts.
	 */
	public final void sendByteTwoShorts(Object[] args) {
		int b = ((Integer) args[0]).intValue();
		int s1 = ((Integer) args[1]).intValue();
		int s2 = ((Integer) args[2]).intValue();

		begin(new Object[] { new Integer(-89) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(b);
			packet.getDataWriter(new Object[0]).writeShort(s1);
			packet.getDataWriter(new Object[0]).writeShort(s2);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Unlike sendOptionalInt, the -92 message is always opened and closed; an id of -1 just leaves
	 * its body empty.
	 */
	public final void sendOptionalIntEvent(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-92) });
		if (id != -1) {
			writeByte(new Object[] { new Integer(id) });
		}
		end(new Object[0]);
	}

	/**
	 * Code -94 with one byte.
	 */
	public final void sendIntSignal(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-94) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -95: the level index byte, a fixed 0 byte, then args[0] as a short; sendDebugInfo calls
	 * this with 4.
	 */
	public final void sendDeviceInfo(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-95) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(MainScreen.levelIndex);
			packet.getDataWriter(new Object[0]).writeByte(0);
			packet.getDataWriter(new Object[0]).writeShort(id);
		} catch (Exception e) {
		}
		end(new Object[0]);
	}

	/**
	 * Code -97 with a short.
	 */
	public final void sendIntAction(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-97) });
		writeShort(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -98 with a short.
	 */
	public final void sendIntDelete(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-98) });
		writeShort(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Calls GameCanvas.openHelp before opening the -99 message that carries one byte.
	 */
	public final void sendIntAfterFlush(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		GameCanvas.openHelp(new Object[0]);
		begin(new Object[] { new Integer(-99) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code 5: calls GameCanvas.openHelp first, then writes a byte and an int.
	 */
	public final void sendIntPair(Object[] args) {
		int id1 = ((Integer) args[0]).intValue();
		int id2 = ((Integer) args[1]).intValue();
		GameCanvas.openHelp(new Object[0]);
		begin(new Object[] { new Integer(5) });
		writeByte(new Object[] { new Integer(id1) });
		writeInt(new Object[] { new Integer(id2) });
		end(new Object[0]);
	}

	/**
	 * Code 2 with one byte.
	 */
	public final void sendIntPing(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(2) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -102 with an int.
	 */
	public final void sendIntTerminate(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-102) });
		writeInt(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -106 with one byte.
	 */
	public final void sendIntDisplay(Object[] args) {
		int id = ((Integer) args[0]).intValue();
		begin(new Object[] { new Integer(-106) });
		writeByte(new Object[] { new Integer(id) });
		end(new Object[0]);
	}

	/**
	 * Code -107: a byte then a short.
	 */
	public final void sendByteShort(Object[] args) {
		int b = ((Integer) args[0]).intValue();
		int s = ((Integer) args[1]).intValue();
		begin(new Object[] { new Integer(-107) });
		try {
			packet.getDataWriter(new Object[0]).writeByte(b);
			packet.getDataWriter(new Object[0]).writeShort(s);
			// end sits inside the try, so a failed write skips it and only prints the stack trace.
			end(new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code -25: three strings through the inherited writeString helper, followed by a 0 byte.
	 */
	public final void sendThreeStringsChecked(Object[] args) {
		String s1 = (String) args[0];
		String s2 = (String) args[1];
		String s3 = (String) args[2];
		begin(new Object[] { new Integer(-25) });
		try {
			writeString(new Object[] { s1 });
			writeString(new Object[] { s2 });
			writeString(new Object[] { s3 });
			writeByte(new Object[] { new Integer(0) });
			// As in sendByteShort, an exception here skips end.
			end(new Object[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Decodes the string table (two length-prefixed blocks with different keys) and the packed long constants.
	static {
		try {
			String[] decoded = new String[8];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			// The first block starts with a segment length of 21 and key 54; later lengths come
			// from the data itself.
			int partLength = 21;
			// Starts at -1 because the loop pre-increments pos, stepping past each length
			// character.
			int pos = -1;
			int key = 54;
			boolean lastBlock = false;
			while (data.length() > 0) {
				pos++;
				char[] chars = data.substring(pos, pos + partLength).toCharArray();
				int k = 0;
				do {
					int mask;
					// The mask cycles through seven values by character position, and each
					// character is XORed with key XOR mask.
					switch (k % 7) {
						case 0:
							mask = 110;
							break;
						case 1:
							mask = 98;
							break;
						case 2:
							mask = 27;
							break;
						case 3:
							mask = 103;
							break;
						case 4:
							mask = 78;
							break;
						case 5:
							mask = 113;
							break;
						default:
							mask = 114;
							break;
					}
					chars[k] = (char) (chars[k] ^ (key ^ mask));
					k++;
				} while (k < chars.length);
				decoded[count++] = new String(chars).intern();
				// After a segment, the character at the new position holds the next segment's
				// length. When the first block is used up, the second block is loaded with length
				// 7 and key 72. Once the second block is used up, the loop ends.
				if ((pos += partLength) < dataLength) {
					partLength = data.charAt(pos);
				} else if (!lastBlock) {
					data = "";
					dataLength = "".length();
					partLength = 7;
					pos = -1;
					key = 72;
					lastBlock = true;
				} else {
					break;
				}
			}
			// decoded has eight slots, so the two blocks together may hold at most eight segments.
			strings = decoded;

			long salt = 8660683237775258430L;
			long[] values = new long[2];
			int index = 0;
			String packed = "";
			int packedLength = "".length();
			int offset = 0;
			// Each eight-character chunk becomes eight bytes, assembled big-endian into one long
			// and XORed with salt.
			if (packed.length() > 0) do {
				int start = offset;
				offset += 8;
				byte[] bytes = packed.substring(start, offset).getBytes("");
				values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
						| (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
						| (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
						| (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ salt;
			} while (offset < packedLength);
			keys = values;
			// Two slots, matching the two entries of values.
			cache = new Long[2];
		} catch (Throwable t) {
			// rethrow lets any Throwable, checked or not, leave the initializer as it is. The
			// throw keyword here only satisfies the compiler, since rethrow never returns.
			throw rethrow(t);
		}
	}

	/**
	 * Returns keys[idx] XOR key, boxing it once per slot. idx mixes k, the low 32 bits of key and
	 * a fixed constant, then keeps 15 bits. It must land within the two-slot arrays.
	 */
	private static long decodeLong(int k, long key) {
		int idx = (k ^ (int) key ^ 0x52ab) & 0x7FFF;
		if (cache[idx] == null) {
			cache[idx] = new Long(keys[idx] ^ key);
		}
		return cache[idx].longValue();
	}

	/**
	 * Casting to the type parameter lets javac accept throwing a checked Throwable without
	 * declaring it. The cast is erased, so the original exception propagates unchanged.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
