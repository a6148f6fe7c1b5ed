package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Cooldown timer. While active, a deadline is tracked and a worker
 * thread is started once it has passed.
 *
 * Internal fields:
 * <ul>
 * <li>{@code active} – whether the timer is in use</li>
 * <li>{@code pending} – whether a worker thread has been started</li>
 * <li>{@code deadline} - target expiry time in epoch millis; negative
 * when no deadline is set</li>
 * <li>{@code generation} - counter incremented with each new or cancelled
 * timer so callbacks of older timers can be told apart</li>
 * <li>{@code extended} - appends {@code strings[1]} in {@link #getTimeText}</li>
 * </ul>
 */
public class ThrottleTimer {
    private static final long NO_DEADLINE;

    private static final Object lock = new Object();

    private static Timer timer;
    private static TimerTask timerTask;
    private static int generation = 0;
    private static long deadline;
    private static boolean extended = false;
    private static boolean pending = false;
    private static boolean active = false;

    /**
     * Returns the remaining cooldown time.
     *
     * <p>
     * Returns 0 when no deadline is set or when the timer has already
     * expired.
     */
    public static long getRemaining(Object[] args) {
        synchronized (lock) {
            if (deadline < 0L) {
                return 0L;
            }
            long remaining = deadline - System.currentTimeMillis();
            return remaining > 0L ? remaining : 0L;
        }
    }

    /**
     * Starts the worker once the deadline has passed.
     * <ol>
     * <li>If active and {@code Settings.state == 0} or
     * {@code Config3.state == 25}: cancel and deactivate.</li>
     * <li>Skip while the deadline has not passed or a worker is running.</li>
     * <li>Otherwise cancel the timer, store a new session and start the
     * worker thread.</li>
     * </ol>
     *
     * @return {@code false} if skipped, {@code true} if the worker was started
     */
    public static boolean tryStart(Object[] args) {
        int[] flowTable = getTable();
        boolean hadPending = false;
        synchronized (lock) {
            long epochMs = System.currentTimeMillis();
            label0: {
                if (active) {
                    if (Settings.state == 0 || Config3.state == 25) {
                        cancelTimers(new Object[0]);
                        deactivate(new Object[0]);
                        return false;
                    }
                    // Deadline not yet passed or worker already running
                    if (deadline < 0L || deadline > epochMs || pending || EventScheduler.isRunning(new Object[0])) {
                        return false;
                    }
                    cancelTimers(new Object[0]);
                    hadPending = true;
                    if (flowTable == null) {
                        break label0;
                    }
                }
                if (deadline < 0L || deadline > epochMs) {
                    return false;
                }
                cancelTimers(new Object[0]);
                active = true;
            }
        }
        Settings.session = SessionTimer.updateState(new Object[0]);
        startWorker(new Object[] { new Boolean(!hadPending) });
        return true;
    }

    /**
     * Starts the worker thread unless one is already running; in that case
     * a new timer is scheduled instead.
     */
    private static void startWorker(Object[] args) {
        boolean flag = ((Boolean) args[0]).booleanValue();
        synchronized (lock) {
            if (pending || EventScheduler.isRunning(new Object[0])) {
                scheduleTimer(new Object[0]);
                return;
            }
            pending = true;
        }
        Thread worker = new Thread(new FlagResetRunnable(flag));
        worker.start();
    }

    /**
     * Release path.
     *
     * <p>
     * If active and {@code Settings.state == 0} or {@code Config3.state == 25}:
     * cancel timers and deactivate. Otherwise schedule a re-check.
     */
    public static void release(Object[] args) {
        synchronized (lock) {
            if (active) {
                if (Settings.state == 0 || Config3.state == 25) {
                    cancelTimers(new Object[0]);
                    deactivate(new Object[0]);
                } else {
                    scheduleTimer(new Object[0]);
                }
            }
        }
    }

    /**
     * Schedules a new timer if active and none is running.
     * Increments the generation.
     */
    private static void scheduleTimer(Object[] args) {
        if (active && timerTask == null && timer == null) {
            generation++;
            int currentGeneration = generation;
            deadline = System.currentTimeMillis() + decodeLong(19570, 1840808018805907494L);
            timer = new Timer();
            timerTask = new ResetTimerTask(currentGeneration);
            timer.schedule(timerTask, decodeLong(1165, 1742078892801042653L));
        }
    }

    /**
     * Returns the text for the timer display.
     *
     * <p>
     * Hours, minutes and seconds if hours > 0, else minutes and seconds.
     * Appends {@code strings[1]} if the timer was {@code extended}.
     * Returns {@code strings[0]} while a worker is running or no deadline is
     * set on an active timer.
     */
    public static String getTimeText(Object[] args) {
        synchronized (lock) {
            if (pending || EventScheduler.isRunning(new Object[0]) || active && deadline < 0L) {
                return strings[0];
            }
        }
        long remaining = getRemaining(new Object[0]);
        long totalSeconds = remaining / decodeLong(13779, 3877078812978682244L);
        long hours = totalSeconds / decodeLong(25589, 8509531952912813999L);
        long minutes = totalSeconds % decodeLong(15304, 2436779853330519966L) / decodeLong(17928, 777964455239707225L);
        long seconds = totalSeconds % decodeLong(2662, 1168971062278923828L);
        String timeText = hours > 0L
                ? formatPart(new Object[] { new Long(hours) }) + "" + formatPart(new Object[] { new Long(minutes) }) + "" + formatPart(new Object[] { new Long(seconds) })
                : formatPart(new Object[] { new Long(minutes) }) + "" + formatPart(new Object[] { new Long(seconds) });
        return extended ? timeText + strings[1] : timeText;
    }

    /**
     * Formats a single time component, with a prefix chosen by comparing
     * the value against a threshold.
     */
    private static String formatPart(Object[] args) {
        long value = ((Long) args[0]).longValue();
        return (value < decodeLong(13276, 8161996787756474255L) ? "" : "")
                + value;
    }

    /**
     * Cancels the current timer and starts a new one for the given number of
     * units, shortened to the scheduler's next time when that comes sooner.
     * Starts the worker at once if the resulting delay is not positive.
     */
    public static void restartTimer(Object[] args) {
        int seconds = ((Integer) args[0]).intValue();
        int[] flowTable = getTable();
        synchronized (lock) {
            cancelTimers(new Object[0]);
            deactivate(new Object[0]);
            boolean connected = ConnectionCheck.isConnected(new Object[0]) && Settings.state == 200;
            if (!connected) {
                EventScheduler.scheduleNext(new Object[0]);
            }
            long maxDelay = Math.max(0L, (long) seconds * decodeLong(1165, 1742078892801042653L));

            long nextTime = connected ? decodeLong(7582, 2217540684073546182L) : EventScheduler.getNextTime(new Object[0]);
            long untilNext = nextTime >= 0L ? Math.max(0L, nextTime - System.currentTimeMillis() - 0L)
                    : decodeLong(21039, 1341281932923829876L);
            long delay = seconds > 1 || untilNext > 0L ? untilNext : maxDelay;
            boolean isExtended = nextTime >= 0L && delay <= maxDelay;
            long finalDelay = nextTime >= 0L ? Math.min(delay, maxDelay) : maxDelay;
            extended = isExtended;
            generation++;
            int currentGeneration = generation;
            if (finalDelay <= 0L) {
                deadline = decodeLong(7582, 2217540684073546182L);
                extended = false;
                active = true;
                startWorker(new Object[] { new Boolean(true) });
                return;
            }
            deadline = System.currentTimeMillis() + finalDelay;
            timer = new Timer();
            timerTask = new GenerationTimerTask(currentGeneration);
            timer.schedule(timerTask, finalDelay);
        }
        if (flowTable != null) {
            MenuView.setEnabled(MenuView.isEnabled());
        }
    }

    /**
     * Cancels timers and deactivates.
     */
    public static void reset(Object[] args) {
        synchronized (lock) {
            cancelTimers(new Object[0]);
            deactivate(new Object[0]);
        }
    }

    /**
     * Cancels timers and deactivates, except when inactive while the current
     * state, mode and board flags call for keeping the timer.
     */
    public static void resetIfIdle(Object[] args) {
        synchronized (lock) {
            if (!active) {
                int state = Settings.state;
                if (Config.matchesState(new Object[] { new Integer(state) }) && Settings.mode == 1
                        && (BoardFactory.busy || BoardFactory.waiting || BoardFactory.locked)) {
                    return;
                }
            }
            cancelTimers(new Object[0]);
            deactivate(new Object[0]);
        }
    }

    /**
     * Clears the active flag. Callers hold {@code lock}.
     */
    private static void deactivate(Object[] args) {
        active = false;
    }

    /**
     * Cancels both the {@link Timer} and the {@link TimerTask}, increments the
     * generation counter and resets the deadline.
     */
    private static void cancelTimers(Object[] args) {
        generation++;
        deadline = decodeLong(7582, 2217540684073546182L);
        extended = false;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static Object getLock(Object[] args) {
        return lock;
    }

    static boolean setPending(Object[] args) {
        boolean value = ((Boolean) args[0]).booleanValue();
        pending = value;
        return value;
    }

    static int getGeneration(Object[] args) {
        return generation;
    }

    static Timer getTimer(Object[] args) {
        return timer;
    }

    static TimerTask clearTask(Object[] args) {
        timerTask = null;
        return null;
    }

    static Timer setTimer(Object[] args) {
        Timer value = (Timer) args[0];
        timer = value;
        return value;
    }

    static long setDeadline(Object[] args) {
        long value = ((Long) args[0]).longValue();
        deadline = value;
        return value;
    }

    static boolean setExtended(Object[] args) {
        boolean value = ((Boolean) args[0]).booleanValue();
        extended = value;
        return value;
    }

    static boolean setActive(Object[] args) {
        boolean value = ((Boolean) args[0]).booleanValue();
        active = value;
        return value;
    }

    static void startWith(Object[] args) {
        boolean value = ((Boolean) args[0]).booleanValue();
        startWorker(new Object[] { new Boolean(value) });
    }

    private static int[] table;

    public static void setTable(int[] table) {
        ThrottleTimer.table = table;
    }

    public static int[] getTable() {
        return table;
    }

    private static final String[] strings;

    private static final long[] keys;

    private static final Long[] cache;

    private static long decodeLong(int key, long expected) {
        int index = ((int) expected ^ key ^ 0x2C50) & 0x7FFF;
        if (cache[index] == null) {
            cache[index] = new Long(keys[index] ^ expected);
        }
        return cache[index].longValue();
    }

    static {
        try {
            // Strings: first chunk has 12 chars, each later chunk is prefixed by its length
            int[] mask = { 26, 73, 78, 104, 53, 122, 83 };
            String[] decoded = new String[2];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            int chunkLength = 12;
            int pos = -1;
            while (data.length() > 0) {
                pos++;
                char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) (chars[i] ^ (39 ^ mask[i % 7]));
                }
                decoded[count++] = new String(chars).intern();
                if ((pos += chunkLength) < dataLength) {
                    chunkLength = data.charAt(pos);
                } else {
                    break;
                }
            }
            strings = decoded;

            // Long constants: 8 bytes each, read from two packed parts
            long xorKey = 1564059805875235155L;
            long[] values = new long[12];
            int valueCount = 0;
            String packed = "";
            int packedLength = "".length();
            int offset = 0;
            boolean secondPart = false;
            while (packed.length() > 0) {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                values[valueCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ xorKey;
                if (offset >= packedLength) {
                    if (secondPart) {
                        break;
                    }
                    packed = "";
                    packedLength = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            keys = values;
            cache = new Long[12];
            NO_DEADLINE = decodeLong(14202, 4488131887565052707L);
            deadline = decodeLong(21744, 5795236796577151141L);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
