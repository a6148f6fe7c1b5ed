package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ServerPacketSender implements Listener {
	private MessageConnection connection;

	public ServerPacketSender(MessageConnection connection) {
		this.connection = connection;
	}

	public void sendHandshake(Object[] args) throws IOException {
		String first = (String) args[0];
		String second = (String) args[1];
		String third = (String) args[2];

		ByteBuffer buffer = new ByteBuffer(0);
		buffer.getOutput(new Object[] {}).writeUTF(first);
		buffer.getOutput(new Object[] {}).writeUTF(second);
		buffer.getOutput(new Object[] {}).writeUTF(third);
		this.send(new Object[] { buffer });
	}

	public void sendTaggedText(Object[] args) throws IOException {
		int tag = (Integer) args[0];
		String text = (String) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(5);
		buffer.getOutput(new Object[] {}).writeByte(tag);
		buffer.getOutput(new Object[] {}).writeUTF(text);
		this.send(new Object[] { buffer });
	}

	public void sendToken(Object[] args) throws IOException {
		int value = (Integer) args[0];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		int token = AppBootstrap.nextToken(new Object[] { new Integer(value) });
		int checksum = token ^ AppBootstrap.lastTick ^ AppBootstrap.hashSalt ^ AppBootstrap.sequence
				^ AppBootstrap.hashInstanceKey(new Object[] {});
		int maskedChecksum = checksum & (int) mask;

		ByteBuffer buffer = new ByteBuffer(55);
		buffer.getOutput(new Object[] {}).writeInt(token);
		buffer.getOutput(new Object[] {}).writeShort(AppBootstrap.lastTick);
		buffer.getOutput(new Object[] {}).writeInt(AppBootstrap.hashSalt);
		buffer.getOutput(new Object[] {}).writeShort(maskedChecksum);
		this.send(new Object[] { buffer });
	}

	public void sendByteArrays(Object[] args) throws IOException {
		byte[][] arrays = (byte[][]) args[0];

		if (!AppBootstrap.engine.isConnected(new Object[0]))
			return;

		ByteBuffer buffer = new ByteBuffer(10);
		buffer.getOutput(new Object[] {}).writeByte(arrays.length);

		for (int i = 0; i < arrays.length; i++) {
			byte[] data = arrays[i];

			buffer.getOutput(new Object[] {}).writeInt(data.length);
			buffer.getOutput(new Object[] {}).write(data);
		}

		this.send(new Object[] { buffer });
	}

	public void sendClientInfo(Object[] args) throws IOException {
		String text = (String) args[0];

		int[] keyTable = AppBootstrap.getKeyTable();

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		String platformTag;

		if (Settings.platformName.equalsIgnoreCase(strings[0])) {
			platformTag = strings[1];
			if (keyTable == null)
				platformTag = strings[2];
		} else {
			platformTag = strings[2];
		}

		ByteBuffer buffer = new ByteBuffer(12);
		buffer.getOutput(new Object[] {}).writeUTF(text);
		buffer.getOutput(new Object[] {}).writeUTF(platformTag);
		buffer.getOutput(new Object[] {}).writeInt(Settings.width);
		buffer.getOutput(new Object[] {}).writeInt(Settings.height);
		buffer.getOutput(new Object[] {}).writeUTF(strings[4]);
		this.send(new Object[] { buffer });
	}

	public void sendPlatform(Object[] args) throws IOException {
		String text = (String) args[0];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		String platformTag;

		if (Settings.platformName.equalsIgnoreCase(strings[0]))
			platformTag = strings[1];
		else
			platformTag = strings[2];

		ByteBuffer buffer = new ByteBuffer(13);
		buffer.getOutput(new Object[] {}).writeUTF(text);
		buffer.getOutput(new Object[] {}).writeUTF(platformTag == null ? "" : platformTag);
		this.send(new Object[] { buffer });
	}

	public void sendDisplayInfo(Object[] args) throws IOException {
		String text = (String) args[0];
		int[] keyTable = AppBootstrap.getKeyTable();

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		String platformTag;

		if (Settings.platformName.equalsIgnoreCase(strings[6])) {
			platformTag = strings[5];
			if (keyTable == null)
				platformTag = strings[3];
		} else {
			platformTag = strings[3];
		}

		ByteBuffer buffer = new ByteBuffer(14);
		buffer.getOutput(new Object[] {}).writeUTF(text);
		buffer.getOutput(new Object[] {}).writeUTF(platformTag);
		buffer.getOutput(new Object[] {}).writeInt(Settings.width);
		buffer.getOutput(new Object[] {}).writeInt(Settings.height);
		this.send(new Object[] { buffer });
	}

	public void sendLookup(Object[] args) throws IOException {
		String text = (String) args[0];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(107);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		this.send(new Object[] { buffer });
	}

	public void sendPayloads(Object[] args) throws IOException {
		String text = (String) args[0];
		long time = (Long) args[1];
		Vector payloads = (Vector) args[2];

		int[] keyTable = AppBootstrap.getKeyTable();

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(108);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeLong(time);
		buffer.getOutput(new Object[] {}).writeInt(payloads == null ? 0 : payloads.size());

		if (payloads != null) {
			for (int i = 0; i < payloads.size(); i++) {
				Payload payload = (Payload) payloads.elementAt(i);
				buffer.getOutput(new Object[] {}).writeUTF(payload.name);
				buffer.getOutput(new Object[] {}).writeInt(payload.version);
				buffer.getOutput(new Object[] {}).writeInt(payload.data.length);
				buffer.getOutput(new Object[] {}).write(payload.data);
				if (keyTable == null)
					break;
			}
		}

		this.send(new Object[] { buffer });
	}

	public void sendStateReset(Object[] args) throws IOException {
		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(113);
		buffer.getOutput(new Object[] {}).writeByte(0);
		this.send(new Object[] { buffer });
	}

	public void sendPing(Object[] args) throws IOException {
		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(117);
		this.send(new Object[] { buffer });
	}

	public void sendStateEntry(Object[] args) throws IOException {
		String text = (String) args[0];
		int value = (Integer) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(113);
		buffer.getOutput(new Object[] {}).writeByte(1);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeInt(value);
		this.send(new Object[] { buffer });
	}

	public void sendStateClose(Object[] args) throws IOException {
		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(113);
		buffer.getOutput(new Object[] {}).writeByte(2);
		this.send(new Object[] { buffer });
	}

	public void sendRequest(Object[] args) throws IOException {
		String text = (String) args[0];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(101);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		this.send(new Object[] { buffer });
	}

	public void sendReport(Object[] args) throws IOException {
		String text = (String) args[0];
		long time = (Long) args[1];
		int stat1 = (Integer) args[2];
		int stat2 = (Integer) args[3];
		int stat3 = (Integer) args[4];
		int stat4 = (Integer) args[5];
		int stat5 = (Integer) args[6];
		int stat6 = (Integer) args[7];
		int stat7 = (Integer) args[8];
		String extra1 = (String) args[9];
		String extra2 = (String) args[10];
		String extra3 = (String) args[11];
		String extra4 = (String) args[12];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(102);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeLong(Buffers.getStartTime(new Object[] {}));
		buffer.getOutput(new Object[] {}).writeLong(Buffers.getEndTime(new Object[] {}));
		buffer.getOutput(new Object[] {}).writeLong(time);
		buffer.getOutput(new Object[] {}).writeInt(stat1);
		buffer.getOutput(new Object[] {}).writeInt(stat2);
		buffer.getOutput(new Object[] {}).writeInt(stat3);
		buffer.getOutput(new Object[] {}).writeInt(stat4);
		buffer.getOutput(new Object[] {}).writeInt(stat5);
		buffer.getOutput(new Object[] {}).writeInt(stat6);
		buffer.getOutput(new Object[] {}).writeInt(stat7);
		buffer.getOutput(new Object[] {}).writeUTF(extra1 == null ? "" : extra1);
		buffer.getOutput(new Object[] {}).writeUTF(extra2 == null ? "" : extra2);
		buffer.getOutput(new Object[] {}).writeUTF(extra3 == null ? "" : extra3);
		buffer.getOutput(new Object[] {}).writeUTF(extra4 == null ? "" : extra4);
		this.send(new Object[] { buffer });
	}

	public void sendEntryUpdate(Object[] args) throws IOException {
		String text = (String) args[0];
		int value = (Integer) args[1];
		String detail = (String) args[2];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(103);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeInt(value);
		buffer.getOutput(new Object[] {}).writeUTF(detail == null ? "" : detail);
		this.send(new Object[] { buffer });
	}

	public void sendEntryValue(Object[] args) throws IOException {
		String text = (String) args[0];
		int value = (Integer) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(106);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeInt(value);
		this.send(new Object[] { buffer });
	}

	public void sendTextPair(Object[] args) throws IOException {
		String first = (String) args[0];
		String second = (String) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(104);
		buffer.getOutput(new Object[] {}).writeUTF(first == null ? "" : first);
		buffer.getOutput(new Object[] {}).writeUTF(second == null ? "" : second);
		this.send(new Object[] { buffer });
	}

	public void sendEntryCount(Object[] args) throws IOException {
		String text = (String) args[0];
		int value = (Integer) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(115);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeInt(value);
		this.send(new Object[] { buffer });
	}

	public void sendTextPairUpdate(Object[] args) throws IOException {
		String first = (String) args[0];
		String second = (String) args[1];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(116);
		buffer.getOutput(new Object[] {}).writeUTF(first == null ? "" : first);
		buffer.getOutput(new Object[] {}).writeUTF(second == null ? "" : second);
		this.send(new Object[] { buffer });
	}

	public void sendEntryReply(Object[] args) throws IOException {
		String text = (String) args[0];
		int value = (Integer) args[1];
		String detail = (String) args[2];

		if (!(AppBootstrap.engine.isConnected(new Object[] {})))
			return;

		ByteBuffer buffer = new ByteBuffer(105);
		buffer.getOutput(new Object[] {}).writeUTF(text == null ? "" : text);
		buffer.getOutput(new Object[] {}).writeInt(value);
		buffer.getOutput(new Object[] {}).writeUTF(detail == null ? "" : detail);
		this.send(new Object[] { buffer });
	}

	public void onEvent(Object[] args) {
		this.send(args);
	}

	public void send(Object[] args) {
		ByteBuffer buffer = (ByteBuffer) args[0];
		connection.onTick(new Object[] { buffer });
	}

	private static final String[] strings;

	// decodes the two encoded string pools into the string table
	static {
		String[] decoded = new String[7];
		int count = 0;
		String pool = "";
		int poolLength = pool.length();
		char chunkLength = '\u000e';
		int offset = -1;
		int seed = 28;
		boolean lastPool = false;
		while (pool.length() > 0) {
			offset++;
			char[] chars = pool.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			// the first character is always decoded, even for shorter chunks
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 97;
					break;
				case 4:
					key = 84;
					break;
				case 5:
					key = 9;
					break;
				default:
					key = 52;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < poolLength) {
				chunkLength = pool.charAt(offset);
				continue;
			}
			if (lastPool)
				break;
			pool = "";
			poolLength = pool.length();
			chunkLength = '\u0007';
			offset = -1;
			seed = 52;
			lastPool = true;
		}
		strings = decoded;
	}

	private static final long mask = (0x2b51cb3b2ec23207L ^ 0x7810a1362ec2cdf8L);
}
