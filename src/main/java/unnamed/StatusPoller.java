package unnamed;

final class StatusPoller implements Runnable {
    public void run() {
        String marker = Settings.getMarker();
        DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(22024, 4746982919804505206L))});
        Broadcast.moveTo(new Object[]{new Integer(358), new Integer(117)});
        int remaining = BoardFactory.totals[4] - BoardFactory.progress[4];
        int step = 0;

        while (step < remaining) {
            if (!BoardFactory.active) {
                return;
            }

            PacketWriter4.getInstance(new Object[0]).writeIntBytes(new Object[]{new Integer(NameIdTable.getId(new Object[]{stringTable[0]})), new Integer(0), new Integer(0)});
            ++BoardFactory.progress[4];
            Config.setFlag(new Object[]{Settings.names[5], new Integer(1)});
            Config.setFlag(new Object[]{stringTable[1], new Integer(1)});
            MainScreen.onSpawnMessage(new Object[]{Config.formatProgress(new Object[]{new Integer(BoardFactory.progress[4]), new Integer(BoardFactory.totals[4])})});
            DelayController.waitUntilStopped(new Object[]{new Long(decodeLong(10048, 1849194956021677375L))});
            ++step;
            if (marker != null) {
                break;
            }
        }

        BoardFactory.active = false;
        BoardFactory.finish(new Object[0]);
    }

    // Looks up a packed constant and caches it on first use.
    private static long decodeLong(int id, long seed) {
        int index = (id ^ (int) seed ^ 0x1a7e) & 0x7fff;
        if (longCache[index] == null) {
            longCache[index] = new Long(longTable[index] ^ seed);
        }

        return longCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            String[] decoded = new String[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u0006';
            int pos = -1;

            while (packed.length() > 0) {
                pos++;
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int charIndex = 0;

                // Each character is XORed with the seed and a seven-step key.
                do {
                    int key;
                    switch (charIndex % 7) {
                        case 0:
                            key = 123;
                            break;
                        case 1:
                            key = 40;
                            break;
                        case 2:
                            key = 17;
                            break;
                        case 3:
                            key = 72;
                            break;
                        case 4:
                            key = 12;
                            break;
                        case 5:
                            key = 76;
                            break;
                        default:
                            key = 46;
                            break;
                    }

                    chars[charIndex] = (char) (chars[charIndex] ^ (93 ^ key));
                    charIndex++;
                } while (charIndex < chars.length);

                decoded[count++] = new String(chars).intern();
                if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    continue;
                }

                break;
            }

            stringTable = decoded;

            long mask = 4973854244002197360L;
            long[] values = new long[2];
            int valueIndex = 0;
            String packedValues = "";
            int packedValuesLength = "".length();
            int offset = 0;

            // Every eight bytes form one big-endian long.
            if (packedValues.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = packedValues.substring(start, offset).getBytes("");
                values[valueIndex++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
            } while (offset < packedValuesLength);

            longTable = values;
            longCache = new Long[2];
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static final long[] longTable;
    private static final Long[] longCache;
    private static final String[] stringTable;
}
