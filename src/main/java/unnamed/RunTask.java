/*
 * Runs a counted loop that writes one or two PacketWriter4 records per pass and waits on
 * DelayController between passes. It then clears Settings.active and opens the file named by a
 * static string.
 */
package unnamed;

final class RunTask implements Runnable {

	RunTask(int i, int j) {
		count = i;
		threshold = j;
	}

	public void run() {
		MenuView[] views = BoardFactory.getViews();

		// With count 3, threshold 1 and views present, pass 0 writes a record ending in 7 and
		// passes 1 and 2 write ones ending in 8. With views null, only pass 0 runs, writing both
		// when threshold exceeds 0.
		for (int i = 0; i < count; i++) {
			if (i < threshold)
				PacketWriter4.getInstance(new Object[0]).writeIntByteShort(new Object[]{new Integer(NameIdTable.getId(new Object[]{strings[1]})), new Integer(0), new Integer(7)});
			if (i >= threshold || views == null)
				PacketWriter4.getInstance(new Object[0]).writeIntByteShort(new Object[]{new Integer(NameIdTable.getId(new Object[]{strings[0]})), new Integer(0), new Integer(8)});

			DelayController.waitUntilStopped(new Object[]{new Long(seed)});
			if (views == null) break;
		}
		// Reached in every case, including count 0.
		Settings.active = false;
		main.GameCanvas.openFile(new Object[]{strings[2]});
	}

	private final int	count;
	private final int	threshold;
	private static final	String strings[];
	private static final long seed;
	static {
		String decoded[] = new String[3];
		int index = 0;
		String packed = "";
		int packedLength = "".length();
		char chunk = '\f';
		int offset = -1;
		// entries are XOR-encoded; every entry after the first follows a character holding its length
		while (packed.length() > 0) {
			offset++;
			// offset++ steps past the length character, or from -1 to 0 for the first entry. pos
			// restarts per entry, and position 8 reuses position 1's mask because of pos % 7.
			char chars[] = packed.substring(offset, offset + chunk).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0: mask = 1; break;
					case 1: mask = 27; break;
					case 2: mask = 24; break;
					case 3: mask = 14; break;
					case 4: mask = 40; break;
					case 5: mask = 71; break;
					default: mask = 96; break;
				}
				chars[pos] = (char)(chars[pos] ^ (79 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[index++] = new String(chars).intern();
			if ((offset += chunk) >= packedLength) break;
			chunk = packed.charAt(offset);
		}
		strings = decoded;
		seed = 0x4dd7462f7f900171L ^ 0x4dd7462f7f900085L;
	}

}
