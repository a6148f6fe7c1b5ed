package unnamed;

final class ScreenRefresher implements Runnable {
    private final int repeatCount;

    private static final String[] names;
    private static final long[] keys;
    private static final Long[] cache;

    static {
        try {
            String[] decoded = new String[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int chunkLength = '\u0002';
            int offset = -1;
            while (packed.length() > 0) {
                offset++;
                char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 94;
                            break;
                        case 1:
                            mask = 41;
                            break;
                        case 2:
                            mask = 23;
                            break;
                        case 3:
                            mask = 84;
                            break;
                        case 4:
                            mask = 21;
                            break;
                        case 5:
                            mask = 79;
                            break;
                        default:
                            mask = 9;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (13 ^ mask));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                // each following chunk is prefixed by its length
                if ((offset += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(offset);
            }
            names = decoded;
            long seed = 6116120527550465661L;
            long[] values = new long[3];
            int index = 0;
            String packedKeys = "";
            int keysLength = "".length();
            int position = 0;
            if (packedKeys.length() > 0) do {
                int start = position;
                position += 8;
                byte[] bytes = packedKeys.substring(start, position).getBytes("");
                values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ seed;
            } while (position < keysLength);
            keys = values;
            cache = new Long[3];
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    ScreenRefresher(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void run() {
        String s = AppState.getFlowKey();
        // the lock class is looked up by a name chosen per exit path
        String lockName = names[0];
        try {
            waitForState:
            if (Config.state != 11) {
                ErrorReporter.showScreen(new Object[]{new Integer(11), new Integer(-1)});
                long deadline = System.currentTimeMillis() + decodeValue(13229, 4542568228896821031L);
                long interval;
                do {
                    if (Config.state == 11 || System.currentTimeMillis() >= deadline || !ReflectHelper.hasPending(new Object[0])) {
                        if (Config.state != 11) {
                            return;
                        }
                        break waitForState;
                    }
                    interval = decodeValue(10218, 8018846261241371490L);
                } while (DelayController.waitUntilStopped(new Object[]{new Long(interval)}));
                lockName = names[1];
                return;
            }
            int i = 0;
            do {
                if (i >= repeatCount || !ReflectHelper.hasPending(new Object[0])) {
                    break;
                }
                int index = ReflectHelper.nextIndex(new Object[0]);
                if (index < 0) {
                    break;
                }
                PacketWriter3.getInstance(new Object[0]).writeShortAndByte(new Object[]{new Integer(index), new Integer(1)});
                long delay = decodeValue(11830, 1393949171220304573L);
                DelayController.waitUntilStopped(new Object[]{new Long(delay)});
                i++;
            } while (s == null);
        } finally {
            Class lock;
            if (ReflectHelper.lockClass == null) {
                lock = ReflectHelper.classForName(new Object[]{lockName});
                ReflectHelper.lockClass = lock;
            } else {
                lock = ReflectHelper.lockClass;
            }
            synchronized (lock) {
                ReflectHelper.setActive(new Object[]{new Boolean(false)});
                ReflectHelper.getQueue(new Object[0]).removeAllElements();
            }
        }
    }

    private static long decodeValue(int i, long l) {

        int cacheIndex = ((int) (l ^ (long) (i ^ 0x7c8a))) & 0x7fff;
        if (cache[cacheIndex] == null) {
            cache[cacheIndex] = new Long(keys[cacheIndex] ^ l);
        }
        return cache[cacheIndex].longValue();
    }

    // throws a checked exception from a place that cannot declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
