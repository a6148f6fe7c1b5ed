/*
 * Keeps one java.util.Timer whose repeating task first fires at the next hour listed in a text
 * setting, and reports the time left before it for display. All mutable state is static and
 * guarded by one lock object. A generation counter rises on every start and reset, so timer tasks
 * and the long performUpdate sequence can tell when they have been superseded. performUpdate takes
 * one snapshot of several flags per cycle, shows panels with pauses between them, and checks the
 * generation after each pause, so a stop or restart cuts the sequence short. Numeric constants
 * come from lookupConstant over a table built in the static initializer.
 */
package unnamed;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import main.GameCanvas;

public class CooldownTimer {
    /**
     * Null while stopped; start creates it and resetTimer cancels and clears it.
     */
    private static Timer timer;
    private static TimerTask task;
    /**
     * A copy taken earlier that no longer equals this value marks its holder as stale.
     */
    private static int generation;
    private static final Object lock;
    /**
     * Absolute time in epoch milliseconds; a negative value means no countdown is running.
     */
    private static long deadline;
    private static final long[] keyTable;
    /**
     * Memoizes the boxed result for each table slot so repeated lookups reuse one Long.
     */
    private static final Long[] cache;

    /**
     * Subtracts the current time from the deadline and clamps the result at zero, so a deadline
     * now+1500 gives 1500 and a passed one gives 0.
     */
    public static long remainingMillis(Object[] args) {
        synchronized(lock) {
            if (deadline < 0L) {
                return 0L;
            } else {
                long remaining = deadline - System.currentTimeMillis();
                return remaining > 0L ? remaining : 0L;
            }
        }
    }

    /**
     * Divides the remaining milliseconds by a table constant, then splits that total with further
     * table divisors and moduli, and leaves the hours field out when it is zero.
     */
    public static String formatRemaining(Object[] args) {
        long total = remainingMillis(new Object[0]) / lookupConstant(1774, 1005653936977603686L);
        long hours = total / lookupConstant(18860, 8501133462379438893L);
        long minutes = total % lookupConstant(22758, 6842116618859590240L) / lookupConstant(15187, 3671433875918508511L);
        long seconds = total % lookupConstant(27465, 2360962376516731335L);
        return hours > 0L
                ? formatNumber(new Object[]{new Long(hours)}) + "" + formatNumber(new Object[]{new Long(minutes)}) + "" + formatNumber(new Object[]{new Long(seconds)})
                : formatNumber(new Object[]{new Long(minutes)}) + "" + formatNumber(new Object[]{new Long(seconds)});
    }

    /**
     * Prefixes the decimal text of args[0] with a string chosen by comparing it to a table
     * constant.
     */
    private static String formatNumber(Object[] args){
        long value = (Long)args[0];
        return (value < lookupConstant(15887, 187003756690494605L) ? "" : "") + value;
    }

    /**
     * Notifier.getState is called before the lock is taken, and its result is not used here.
     */
    public static void start(Object[] args) {
        Notifier.getState();
        synchronized(lock) {
            resetTimer(new Object[0]);
            // resetTimer has already incremented once, so this second increment gives the new task
            // a number no earlier holder has.
            int currentGeneration = ++generation;
            long delay = computeDelay(new Object[0]);
            // A zero delay, meaning a listed hour has just passed, makes the first run immediate.
            deadline = delay > 0L ? System.currentTimeMillis() + delay : lookupConstant(26582, 4842184664372710742L);
            timer = new Timer();
            task = new TimeoutTask2(currentGeneration);
            timer.scheduleAtFixedRate(task, delay, lookupConstant(969, 6035565725373688138L));
        }

		// Runs outside the lock so that the Notifier call does not hold up other threads waiting
		// on it.
		if(MenuView.isEnabled()) Notifier.setState(new int[2]);
    }

    public static void stop(Object[] args) {
        synchronized(lock) {
            resetTimer(new Object[0]);
        }
    }

    /**
     * Callers must hold the lock. Clearing initialized and inProgress makes the next performUpdate
     * take a fresh snapshot, and the generation bump fails any sequence still running.
     */
    private static void resetTimer(Object[] args) {
        generation++;
        deadline = lookupConstant(9179, 5779782427013466454L);
        initialized = false;
        inProgress = false;
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True from the first snapshot of a cycle until the cycle finishes at the end of
     * performUpdate.
     */
    private static boolean initialized = false;
    /**
     * Set by the one caller that runs the panel sequence, so concurrent callers skip it.
     */
    private static boolean inProgress = false;
    private static boolean pendingUpdate = false;
    private static boolean cachedValue = false;
    private static boolean wasActive = false;
    private static boolean resetRequested = false;

    public static void performUpdate(Object[] args) {

		// Does nothing unless the status is 200 and no connection check is busy.
		if (AppState.status != 200 || ConnectionCheck.isBusy(new Object[0])) {
			return;
		}
		
        int savedGeneration;
        boolean pending;
        boolean cached;
        boolean active;
        boolean reset;
        synchronized(lock) {
            // Only the first call of a cycle reads the flags. Config.activeFlag and resetFlag are
            // cleared below, so a later re-read would see false.
            if (!initialized) {
                pendingUpdate = Monitor.isActive(new Object[0]);
                cachedValue = SessionTimer.updateState(new Object[0]);
                wasActive = Config.activeFlag;
                resetRequested = Config.resetFlag;
                initialized = true;
                inProgress = false;
            }

            savedGeneration = generation;
            pending = pendingUpdate;
            cached = cachedValue;
            active = wasActive;
            reset = resetRequested;
        }

        // The notice appears only if the monitor was active at snapshot time and still is now.
        if (pending && Monitor.isActive(new Object[0])) {
            Notifier.show(new Object[]{new Integer(30)});
            Monitor.clear(new Object[0]);
        }

        if (reset && !cached && Config.resetFlag && main.DebugToDeath.current != null) {
            main.DebugToDeath.current.setMode(new Object[]{new Integer(0)});
        }

        // Clearing the flags after the snapshot keeps them from being acted on again in a later
        // cycle.
        SessionTimer.stopAll(new Object[0]);
        Config.activeFlag = false;
        Config.resetFlag = false;
        if (!pending && !cached && (active || reset)) {
            boolean firstRun;
            synchronized(lock) {
                // firstRun is true only for the caller that flips inProgress from false to true.
                firstRun = inProgress ^ true;
                inProgress = true;
            }

            if (firstRun) {
                if (reset) {
                    // Each panel is shown only after a pause and a generation check. A stop, a
                    // restart or a status change during the pause returns at once, skipping the
                    // rest and the dispatch.
                    if (!waitAndValidate(new Object[]{new Integer(savedGeneration)})) {
                        return;
                    }

                    CardGridScreen mainPanel = CardGridScreen.getInstance(new Object[0]);
                    mainPanel.showItem(new Object[]{new Integer(2), new Integer(-1)});
                    if (!waitAndValidate(new Object[]{new Integer(savedGeneration)})) {
                        return;
                    }

                    ItemGridScreen sidePanel = ItemGridScreen.getInstance(new Object[0]);
                    sidePanel.showItem(new Object[]{new Integer(2), new Integer(-1)});
                    if (!waitAndValidate(new Object[]{new Integer(savedGeneration)})) {
                        return;
                    }

                    LevelSelectScreen infoPanel = LevelSelectScreen.getInstance(new Object[0]);
                    infoPanel.showItem(new Object[]{new Integer(1), new Integer(-1)});
                    if (!waitAndValidate(new Object[]{new Integer(savedGeneration)})) {
                        return;
                    }
                }

                if (!isGenerationCurrent(new Object[]{new Integer(savedGeneration)})) {
                    return;
                }
				Dispatcher.getInstance(new Object[0]).dispatch(new Object[]{new Integer(8)});
            }
        }

		if(!isGenerationCurrent(new Object[]{new Integer(savedGeneration)})) return;
        Checker.run(new Object[0]);
        // Ends the cycle, so the next call takes a new snapshot of the flags.
        synchronized(lock) {
			initialized = false;
			inProgress = false;
        }

        SessionTimer.dispatchState(new Object[0]);
        Logger.log(new Object[]{new Integer(6)});
		// Re-lays out the rows only when the snapshot was cached and that menu screen is the
		// current one.
		if (cached && GameCanvas.currentScreen == MenuScreen6.instance){
			MenuScreen6.getInstance(new Object[0]).layoutRows(new Object[0]);
		}
        if (isGenerationCurrent(new Object[]{new Integer(savedGeneration)})){
            ConnectionCheck.resume(new Object[0]);
        }
    }

    /**
     * Reads under the lock and needs both a matching generation and a status still at 200.
     */
    private static boolean isGenerationCurrent(Object[] args) {
        int expected = (Integer)args[0];
        synchronized(lock) {
            return expected == generation && AppState.status == 200;
        }
    }

    /**
     * Sleeps for a table-defined time before checking. On interrupt it restores the interrupt flag
     * and returns false, which stops the caller's sequence.
     */
    private static boolean waitAndValidate(Object[] args) {
        int expected = (Integer)args[0];

        try {
            Thread.sleep(lookupConstant(20627, 9101152276363360796L));
            return isGenerationCurrent(new Object[]{new Integer(expected)});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Does nothing once stopped. Otherwise it pushes the deadline forward by a constant and
     * schedules a one-shot task carrying the current generation.
     */
    private static void scheduleCheck(Object[] args) {
        synchronized(lock) {
            if (timer == null) {
                return;
            }

            int currentGeneration = generation;
            deadline = System.currentTimeMillis() + lookupConstant(25652, 4863324011841130174L);
            timer.schedule(new WatchdogTask2(currentGeneration), lookupConstant(24326, 4958190318447998351L));
        }
    }

    // Returns 0 if a scheduled hour has just passed, otherwise the time until the next scheduled hour
    private static long computeDelay(Object[] args) {
        // Each entry must parse as an integer after trimming, or NumberFormatException propagates
        // to start.
        String hoursText = TextState.firstToken;
        String[] hours = ArrayCodec.split(new Object[]{hoursText, new Integer(44)});

        long now = System.currentTimeMillis();
        lookupConstant(7331, 9091957070926968358L);
        long nextDelay = lookupConstant(4309, 1670499226765458001L);
        // A non-null state stops the loop after the first entry.
        int[] state = Notifier.getState();
        long closestPast = lookupConstant(31018, 7330876433433269165L);
        boolean justPassed = false;

        for(int index = 0; index < hours.length; index++) {
            Calendar calendar = Calendar.getInstance();
            // Builds today's date at that hour with minutes, seconds and milliseconds zeroed. At
            // 14:10, entry 14 gives 14:00 today with 10 minutes elapsed, while entry 9 is already
            // past, moves to 09:00 tomorrow, and gives a delay of 18h50m.
            calendar.set(11, Integer.parseInt(hours[index].trim()));
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long time = calendar.getTime().getTime();
            long elapsed = now - time;
            check: {
                if (elapsed >= 0L && elapsed <= lookupConstant(2340, 8007682687208612783L)) {
                    // A past hour farther back than the closest one found so far is skipped and is
                    // not counted as a future time either.
                    if (elapsed >= closestPast) {
                        break check;
                    }
                    closestPast = elapsed;
                    justPassed = true;
                    if (state == null) {
                        break check;
                    }
                }
                if (time <= now) {
                    // Calendar is lenient, so adding one day at a month's end rolls over into the
                    // next month.
                    calendar.set(5, calendar.get(5) + 1);
                    time = calendar.getTime().getTime();
                }

                long until = time - now;
                if (until < nextDelay) {
                    nextDelay = until;
                }
            }
            if (state != null) {
                break;
            }
        }

        // Any just-passed hour takes priority over every future delay.
        return justPassed ? 0L : nextDelay;
    }

    static Object getLock(Object[] args) {
        return lock;
    }

    static int getGeneration(Object[] args) {
        return generation;
    }

    /**
     * Writes the deadline without taking the lock and returns the value written.
     */
    static long setDeadline(Object[] args) {
        long value = (Long)args[0];
        deadline = value;
        return value;
    }

    /**
     * The slot is id XOR the low 32 bits of seed XOR a fixed mask, cut to 15 bits. The value is
     * the table entry at that slot XOR seed.
     */
    private static long lookupConstant(int id, long seed) {
        int slot = (id ^ (int)seed ^ '\u6a8e') & '\u7fff';
        if (cache[slot] == null) {
            cache[slot] = new Long(keyTable[slot] ^ seed);
        }

        return cache[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            long key = 7392670040887268778L;
            long[] table = new long[16];
            int index = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            // Each 8-byte block of the data string, XORed with the key, gives one table entry
            outer:
            while (true) {
                int start = offset;
                offset += 8;
                byte[] bytes = (data.length() == 0 ? new byte[8] : data.substring(start, offset).getBytes(""));
                int slot = index++;
                // Packs eight bytes big-endian with byte 0 in the top bits. Masking each byte with
                // 0xff stops sign extension.
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int mode = -1;
                while (true) {
                    long decoded = packed ^ key;
                    switch (mode) {
                        case 0:
                            table[slot] = decoded;
                            // Once every block is read, the other statics are assigned. cache must
                            // exist before the lookupConstant call that sets the deadline.
                            if (offset >= length) {
                                keyTable = table;
                                cache = new Long[16];
                                timer = null;
                                task = null;
                                generation = 0;
                                lock = new Object();
                                deadline = lookupConstant(9179, 5779782427013466454L);
                                break outer;
                            }
                            break;
                        default:
                            table[slot] = decoded;
                            if (offset >= length) {
                                data = "";
                                length = "".length();
                                offset = 0;
                                break;
                            }
                            continue outer;
                    }
                    start = offset;
                    offset += 8;
                    bytes = (data.length() == 0 ? new byte[8] : data.substring(start, offset).getBytes(""));
                    slot = index++;
                    packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                            | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                            | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                    mode = 0;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
