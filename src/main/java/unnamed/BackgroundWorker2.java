/*
 * Runs one worker thread at a time. start launches it and stop ends it by clearing the volatile
 * running flag and interrupting its sleep. The worker pauses first, then sends code 100 until slot
 * 7 of BoardFactory.sendCounts reaches its limit. It then walks GameScreen tiles, sending codes
 * 124 and 123 that count against slots 9 and 8. Any limit reached clears its pending flag, sends
 * command 25 and reports batch completion; otherwise a final pause precedes onWorkerFinished.
 * Pause lengths and message texts come from tables that the static initializer fills.
 */
package unnamed;

/**
 * Background worker thread that, after an initial pause, sends packets
 * through {@link PacketWriter} for the pending flags of {@link BoardFactory},
 * sleeping between sends in chunks that stop early once {@link #stop(Object[])}
 * clears the running flag.
 */
public class BackgroundWorker2 implements Runnable {

    /**
     * Sent as the first value of every sendKey call; both start and the constructor overwrite this
     * shared field.
     */
    private static int priority;

    /**
     * Volatile so that the flag cleared by stop on another thread is seen by the worker's loop
     * checks.
     */
    private static volatile boolean running;

    /**
     * Last thread started; start checks it is alive before launching another, and stop interrupts
     * it.
     */
    private static Thread thread;

    /**
     * When non-null, every do-while in run makes a single pass and sleepWhileRunning stops after
     * its first chunk.
     */
    private static String threadName;

    /**
     * Writes the static field, so a new instance also changes the value used by a worker that is
     * already running.
     */
    public BackgroundWorker2(int priority) {
        this.priority = priority;
    }

    /**
     * args[0] must hold an Integer; a call while the previous thread is alive is ignored.
     */
    public static void start(Object[] args) {
        int priority = (Integer) args[0];
        if (thread != null && thread.isAlive())
            return;
        BackgroundWorker2.priority = priority;
        // Set before the thread starts so that its first checks already see true.
        running = true;
        thread = new Thread(new BackgroundWorker2(priority), stringTable[1]);
        thread.start();
    }

    public static void stop(Object[] args) {
        // Cleared before interrupting so loops stop even if the interrupt arrives between sleeps;
        // an interrupted sleep throws out of run's try and ends the worker.
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Sleeps in cancellable chunks, stopping early once {@link #running}
     * is cleared.
     */
    private void sleepWhileRunning(Object[] args) throws InterruptedException {
        try {
            long ssrTotal = (Long) args[0];
            String ssrContext = getThreadName();
            long ssrCycle = decodeLong(10243, 1372749068960629214L);
            // The total is split into whole chunks plus a remainder: a total of 2500 with a chunk
            // of 1000 gives two 1000 sleeps, then one of 500.
            long ssrN = ssrTotal / ssrCycle;
            for (int ssrI = 0; ssrI < ssrN && this.running; ssrI++) {
                try {
                    Thread.sleep(ssrCycle);
                } catch (InterruptedException interrupted) {
                    // wrapException returns the same exception, so the interrupt reaches run's
                    // catch and ends the worker without further sends.
                    throw wrapException(interrupted);
                }
                // A non-null thread name ends chunking after one sleep, but the remainder sleep
                // below still runs.
                if (ssrContext != null) break;
            }
            long ssrRem = ssrTotal - ssrN * ssrCycle;
            // The remainder is skipped once stop has cleared the flag.
            if (this.running && ssrRem > 0L) {
                Thread.sleep(ssrRem);
            }
        } catch (Throwable thrown) {
            // rethrow passes any Throwable on unchanged.
            throw rethrow(thrown);
        }
    }

    public void run() {
        String runContext = getThreadName();
        try {
            // Initial pause before any packet is sent.
            long key = decodeLong(8165, 4185769547712116284L);
            sleepWhileRunning(new Object[]{new Long(key)});
            if (BoardFactory.pendingMain && this.running) {
                MainScreen.onSpawnMessage(new Object[]{stringTable[0]});
                int sent = 0;
                do {
                    // The local count limits this run's sends, while the shared count checked
                    // below decides completion.
                    if (sent >= BoardFactory.sendLimits[7] || !this.running) {
                        break;
                    }
                    // Values are the priority, a fixed 1 and code 100.
                    PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(priority), new Integer(1), new Integer(100)});
                    String status = Settings.texts[9];
                    Config.showMessage(new Object[]{status, new Integer(1)});
                    int[] backfillIdx = BoardFactory.sendCounts;
                    backfillIdx[7]++;
                    key = decodeLong(8113, 2290965031719220846L);
                    sleepWhileRunning(new Object[]{new Long(key)});
                    sent++;
                } while (runContext == null);
                // With limit 3 and a shared count starting at 0, three sends give 3 >= 3 and the
                // batch completes. If stopped after one send, 1 < 3, so the code falls through and
                // the later running checks skip everything else.
                if (BoardFactory.sendCounts[7] >= BoardFactory.sendLimits[7]) {
                    BoardFactory.pendingMain = false;
                    key = decodeLong(32342, 8057187749986883466L);
                    sleepWhileRunning(new Object[]{new Long(key)});
                    // Every completion path pauses for the same decoded length and then sends
                    // command 25 with 0 before onBatchComplete.
                    Config.sendCommand(new Object[]{new Integer(25), new Integer(0)});
                    BoardFactory.onBatchComplete(new Object[0]);
                    return;
                }
            }
            // Reached when the main phase was not pending or ended below its limit.
            if ((BoardFactory.pendingLeft || BoardFactory.pendingUpper) && this.running) {
                MainScreen.onSpawnMessage(new Object[]{stringTable[2]});
                int i = 0;
                do {
                    // The size is re-read on each pass, so tiles added during the pauses are
                    // visited.
                    if (i >= GameScreen.tiles.size() || !this.running) {
                        break;
                    }
                    // Each element is cast to ProgressTimer; any other type throws, and the
                    // exception ends the worker silently.
                    ProgressTimer timer = (ProgressTimer) GameScreen.tiles.elementAt(i);
                    // timers without a queue slot or in list 5 are skipped
                    if (timer.queueSlot != -1 && timer.listIndex != 5) {
                        if (timer.hasLeft && BoardFactory.pendingLeft) {
                            // The tile index i is the second value; left sends use code 124 and
                            // counter slot 9.
                            PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(priority), new Integer(i), new Integer(124)});
                            String status = Settings.texts[11];
                            Config.showMessage(new Object[]{status, new Integer(1)});
                            int[] counts = BoardFactory.sendCounts;
                            counts[9]++;
                            long leftPause = decodeLong(1167, 7571895688983817557L);
                            sleepWhileRunning(new Object[]{new Long(leftPause)});
                            // Reaching the left limit returns at once, so pending upper sends on
                            // this and later tiles are not made in this run.
                            if (BoardFactory.sendCounts[9] >= BoardFactory.sendLimits[9]) {
                                BoardFactory.pendingLeft = false;
                                long donePause = decodeLong(32342, 8057187749986883466L);
                                sleepWhileRunning(new Object[]{new Long(donePause)});
                                Config.sendCommand(new Object[]{new Integer(25), new Integer(0)});
                                BoardFactory.onBatchComplete(new Object[0]);
                                return;
                            }
                        }
                        // Checked after the left send for the same tile, so a tile with both flags
                        // gets two sends in one pass.
                        if (timer.hasUpper && BoardFactory.pendingUpper) {
                            PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(priority), new Integer(i), new Integer(123)});
                            String upperStatus = Settings.texts[10];
                            Config.showMessage(new Object[]{upperStatus, new Integer(1)});
                            int[] upperCounts = BoardFactory.sendCounts;
                            upperCounts[8]++;
                            long upperPause = decodeLong(4085, 6756131791320163886L);
                            sleepWhileRunning(new Object[]{new Long(upperPause)});

                            if (BoardFactory.sendCounts[8] >= BoardFactory.sendLimits[8]) {
                                BoardFactory.pendingUpper = false;
                                long donePause = decodeLong(32342, 8057187749986883466L);
                                sleepWhileRunning(new Object[]{new Long(donePause)});
                                Config.sendCommand(new Object[]{new Integer(25), new Integer(0)});
                                BoardFactory.onBatchComplete(new Object[0]);
                                return;
                            }
                        }
                    }
                    i++;
                } while (runContext == null);
            }
            // Final pause, reached only when no limit was met.
            long finalPause = decodeLong(29046, 4528216728818669742L);
            sleepWhileRunning(new Object[]{new Long(finalPause)});
            // The finished callback is skipped when stop cleared the flag.
            if (this.running) {
                BoardFactory.onWorkerFinished(new Object[0]);
            }
        } catch (Exception e) {
        }
    }


    /**
     * A non-null name changes how run and sleepWhileRunning loop, as described at the field.
     */
    public static void setThreadName(String name) {
        threadName = name;
    }

    public static String getThreadName() {
        return threadName;
    }

    static {
        try {
            // Slot 0 holds the main phase message, slot 1 the thread name and slot 2 the tile
            // phase message.
            String[] stringTable = new String[3];
            int i = 0;
            String raw = "";
            int rawLen = raw.length();
            // The first chunk is 21 characters long; each later length is read from the character
            // that follows the previous chunk.
            char step = 21;
            // Starts at -1 so the increment below lands on 0; after that the increment steps past
            // the length character.
            int pos = -1;
            // A null name keeps the loops in run multi-pass by default.
            setThreadName((String) null);

            while (raw.length() > 0) {
                pos++;
                char[] chars = raw.substring(pos, pos + step).toCharArray();
                int j = 0, xorKey = 75;

                do {
                    int xr;
                    switch (j % 7) {
                        case 0:
                            xr = 126;
                            break;
                        case 1:
                            xr = 7;
                            break;
                        case 2:
                            xr = 42;
                            break;
                        case 3:
                            xr = 114;
                            break;
                        case 4:
                            xr = 95;
                            break;
                        case 5:
                            xr = 1;
                            break;
                        default:
                            xr = 32;
                    }
                    // Each character is XOR-ed with 75 combined with a key picked by position
                    // modulo 7.
                    chars[j] = (char) (chars[j] ^ (xorKey ^ xr));
                    j++;
                } while (j < chars.length);
                stringTable[i++] = new String(chars).intern();
                pos += step;
                if (pos >= rawLen) break;
                step = raw.charAt(pos);
            }

            BackgroundWorker2.stringTable = stringTable;

            String raw2 = "";
            // Seven entries, matching the size of cache.
            long[] lA = new long[7];
            long lM = 5319218124776164239L;
            int lI = 0;
            int rawLen2 = raw2.length();
            int pos2 = 0;
            // the values come from two encoded strings read one after the other
            boolean secondPart = false;
            while (raw2.length() > 0) {
                int pos3 = pos2;
                pos2 += 8;
                byte[] bytes = raw2.substring(pos3, pos2).getBytes("");
                int ls = lI;
                lI += 1;
                // Packs eight bytes big-endian into one long, which is then XOR-ed with lM.
                long val = ((long) bytes[0] & 255L) << 56;
                val |= ((long) bytes[1] & 255L) << 48;
                val |= ((long) bytes[2] & 255L) << 40;
                val |= ((long) bytes[3] & 255L) << 32;
                val |= ((long) bytes[4] & 255L) << 24;
                val |= ((long) bytes[5] & 255L) << 16;
                val |= ((long) bytes[6] & 255L) << 8;
                val |= (long) bytes[7] & 255L;
                lA[ls] = val ^ lM;
                // At the end of the first string reading switches to the second; the end of the
                // second stops the loop.
                if (pos2 >= rawLen2) {
                    if (secondPart) break;
                    raw2 = "";
                    rawLen2 = raw2.length();
                    pos2 = 0;
                    secondPart = true;
                }
            }

            longTable = lA;
            // Starts empty; decodeLong fills entries on first use.
            cache = new Long[7];
            running = false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static Exception wrapException(Exception e) {
        return e;
    }

    private static long decodeLong(int key, long mask) {
        // The slot must fall in 0..6 because both tables have seven entries; each call site's key
        // and mask pair selects one slot.
        int slot = (key ^ (int) mask ^ 0x29d9) & 32767;
        // The first call boxes longTable[slot] XOR mask, and later calls for the same slot return
        // the cached value without recomputing it.
        if (cache[slot] == null) {
            cache[slot] = new Long(longTable[slot] ^ mask);
        }
        return cache[slot].longValue();
    }

    private static String[] stringTable;
    private static long[] longTable;
    private static Long[] cache;

    /**
     * The unchecked cast lets checked throwables escape without being declared; the
     * RuntimeException return type lets callers write throw rethrow(...), although the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
