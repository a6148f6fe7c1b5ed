package unnamed;

final class InitTask
implements Runnable {
    private static final String[] strings;
    private static final long[] keys;
    private static final Long[] cache;

    static {
        try {
            String[] decoded = new String[2];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u0002';
            int pos = -1;
            while (packed.length() > 0) {
                pos++;
                char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
                int index = 0;
                // each char is XORed with the key 40 and a position-dependent mask
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 49;
                            break;
                        case 1:
                            mask = 47;
                            break;
                        case 2:
                            mask = 43;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        case 4:
                            mask = 19;
                            break;
                        case 5:
                            mask = 46;
                            break;
                        default:
                            mask = 114;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (40 ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((pos += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(pos);
                    continue;
                }
                break;
            }
            strings = decoded;
            long longMask = 2875654377833160002L;
            long[] longs = new long[3];
            int longCount = 0;
            String packedLongs = "";
            int packedLongsLength = "".length();
            int offset = 0;
            if (packedLongs.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = packedLongs.substring(start, offset).getBytes("");
                longs[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ longMask;
            } while (offset < packedLongsLength);
            keys = longs;
            cache = new Long[3];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void run() {
        String settingsLock = Settings.currentValue();
        block: {
            try {
                if (Config.active) {
                    if (Config3.state != 23) {
                        Config.active = false;
                        if (GameScreen2.instance != null) {
                            GameScreen2.instance.onScrollChanged(new Object[]{new Integer(0)});
                        }
                        EventScheduler.sleepFor(new Object[]{new Long(InitTask.decodeLong(30282, 1148447147977190098L))});
                        DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(9)});
                        EventScheduler.sleepFor(new Object[]{new Long(InitTask.decodeLong(23837, 5348295026802327943L))});
                        if (LevelSelectScreen.instance != null) {
                            LevelSelectScreen.instance.showItem(new Object[]{new Integer(1), new Integer(-1)});
                        }
                        Config.active = true;
                        EventScheduler.sleepFor(new Object[]{new Long(InitTask.decodeLong(1387, 696908142486116850L))});
                    }
                    DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
                    EventScheduler.sleepFor(new Object[]{new Long(InitTask.decodeLong(23837, 5348295026802327943L))});
                    EventScheduler.runStateMachine(new Object[0]);
                    if (settingsLock == null) {
                        break block;
                    }
                }
                if (Config3.state == 14 || Config3.state == 15 || Config3.state == 16) {
                    Navigator.getInstance(new Object[0]).setPriority(new Object[]{new Integer(2), new Integer(-1)});
                }
                DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
                EventScheduler.sleepFor(new Object[]{new Long(InitTask.decodeLong(23837, 5348295026802327943L))});
                EventScheduler.runStateMachine(new Object[0]);
            } catch (Throwable e) {
                Class lockClass;
                if (EventScheduler.classLock == null) {
                    lockClass = EventScheduler.findClass(new Object[]{strings[1]});
                    EventScheduler.classLock = lockClass;
                } else {
                    lockClass = EventScheduler.classLock;
                }
                synchronized (lockClass) {
                    EventScheduler.setBusy(new Object[]{new Boolean(false)});
                }
                TaskMonitor.onFinished(new Object[0]);
                throw e;
            }
        }
        Class lockClass;
        if (EventScheduler.classLock == null) {
            lockClass = EventScheduler.findClass(new Object[]{strings[0]});
            EventScheduler.classLock = lockClass;
        } else {
            lockClass = EventScheduler.classLock;
        }
        synchronized (lockClass) {
            EventScheduler.setBusy(new Object[]{new Boolean(false)});
        }
        TaskMonitor.onFinished(new Object[0]);
    }

    private static long decodeLong(int n, long l) {
        int index = (n ^ (int) l ^ 0x5C98) & 0x7FFF;
        if (cache[index] == null) {
            cache[index] = new Long(keys[index] ^ l);
        }
        return cache[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
