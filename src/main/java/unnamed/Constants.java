/*
 * Moving map entity that keeps a start point and per-step deltas, decides moves and turns by
 * testing Config3 tiles, and shows queued Popup messages near itself one at a time. tryMove and
 * tryTurn both depend on state2 and set deltaX or deltaY from stepSize, and tryTurn also records
 * the chosen lane in startX or startY and reports it through MainScreen. enqueue feeds a first-in
 * first-out Vector, update keeps the current popup positioned and takes the next one when it
 * finishes, and paint draws it. Numeric tuning values come from lookupInt and its static tables.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class Constants extends Scale
{
    public byte startDeltaY;
    public short span;
    public String label;
    public int startX;
    public int startY;
    public int deltaX;
    public int deltaY;
    public int stepSize;
    public int scrollX;
    public int height;
    /**
     * States -1, 14, 10, 2 and 4 make tryMove refuse, and any other value lets it proceed and
     * leaves state2 at 1. tryTurn acts only when state2 is 0 or 1.
     */
    public byte state2;
    public byte turnDelay;
    public byte moveCount;
    public byte stepCount;
    public static byte DEFAULT_FLAG_A;
    public static byte DEFAULT_FLAG_B;
    public byte mode;
    public boolean moving;
    public boolean pressed;
    public int speed;
    /**
     * Popup currently shown, or null when none is shown, in which case advanceQueue may promote
     * the next one.
     */
    public Popup target;
    /**
     * Waiting Popup objects in arrival order: enqueue appends to the end and advanceQueue takes
     * element 0.
     */
    public Vector queue;
    
    public Constants()
    {
        this.label = "";
        this.deltaX = 0;
        this.deltaY = 0;
        // Length of every delta that tryMove and tryTurn write.
        this.stepSize = lookupInt(1608, 2999711009655688795L);
        this.state2 = 0;
        // mode starts as DEFAULT_FLAG_B, which the static block sets to 2.
        this.mode = Constants.DEFAULT_FLAG_B;
        this.moving = false;
        this.pressed = false;
        this.speed = 0;
        this.queue = new Vector();
        this.turnDelay = (byte) lookupInt(514, 3486958220100110866L);
    }
    
    public void paint(final Object[] values) {
        final Graphics graphics = (Graphics) values[0];
        // The popup is not drawn while the ItemListScreen singleton is current, but update still
        // moves and expires it.
        if (this.target != null && GameCanvas.currentScreen != ItemListScreen.getInstance(new Object[0])) {
            this.target.draw(new Object[] { graphics });
        }
    }
    
    public final void setStart(final Object[] array) {
        final int intValue = (int) array[0];
        final int intValue2 = (int) array[1];
        // The chained assignments leave the start point equal to the current position: array[0]
        // goes to startX and offsetY, and array[1] goes to startY and offsetX.
        this.startX = (this.offsetY = intValue);
        this.startY = (this.offsetX = intValue2);
    }
    
    public void update(final Object[] array) {
        if (this.target != null) {
            // The popup is anchored at offsetY across and 12 above offsetX minus state. For
            // example, offsetX 200 and state 8 give 180.
            this.target.setPosition(new Object[] { new Integer(this.offsetY), new Integer(this.offsetX - this.state - 12) });
            if (this.target.isDone(new Object[0])) {
                // target must be cleared first, because advanceQueue only promotes a popup when
                // none is active.
                this.target = null;
                this.advanceQueue(new Object[0]);
            }
        }
    }
    
    private void advanceQueue(final Object[] array) {
        if (this.target == null && this.queue.size() > 0) {
            this.target = (Popup)this.queue.elementAt(0);
            this.queue.removeElementAt(0);
        }
    }
    
    /**
     * Returns true when the move is refused and both deltas are zeroed, and false when it goes
     * ahead. array[0] and array[1] are the horizontal and vertical inputs, and their signs choose
     * the delta directions.
     */
    public boolean tryMove(final Object[] array) {
        final int intValue = (int) array[0];
        final int intValue2 = (int) array[1];
        final boolean reversed = BaseScreen.isReversed();
        if (this.state2 == -1 || this.state2 == 14) {
            this.deltaX = 0;
            this.deltaY = 0;
            return true;
        }
        // States 10, 2 and 4 are kept and fall through to the refusing branch. Any other state is
        // reset to 0 so the move proceeds; for example, state2 5 becomes 0 and then 1.
        if (this.state2 != 10 && this.state2 != 2 && this.state2 != 4) {
            this.state2 = 0;
        }
        if (this.state2 == 0 || this.state2 == 1) {
            this.state2 = 1;
            int offsetY = this.offsetY;
            int offsetX = this.offsetX;
            // With flags 2, the free-tile test is measured from the start point instead of the
            // current position.
            if (this.flags == 2) {
                offsetY = this.startX;
                offsetX = this.startY;
            }
            if (!Config3.isFree(new Object[] { new Integer(offsetY + intValue), new Integer(offsetX + intValue2) })) {
                this.deltaX = 0;
                this.deltaY = 0;
                return true;
            }
            // A zero input leaves that delta at its previous value, so zero input on both axes
            // returns false with the deltas unchanged. Positive input gives +stepSize only when
            // BaseScreen.isReversed() is true and -stepSize otherwise, while negative input gives
            // -stepSize.
            if (intValue != 0) {
                if (intValue > 0) {
                    this.deltaX = this.stepSize;
                    if (!reversed) {
                        this.deltaX = -this.stepSize;
                    }
                }
                else {
                    this.deltaX = -this.stepSize;
                }
            }
            // The vertical rule matches: positive input with reversed returns right after setting
            // +stepSize, and every other nonzero case ends with -stepSize.
            if (intValue2 != 0) {
                if (intValue2 > 0) {
                    this.deltaY = this.stepSize;
                    if (reversed) {
                        return false;
                    }
                }
                this.deltaY = -this.stepSize;
            }
            return false;
        }
        else {
            this.deltaX = 0;
            this.deltaY = 0;
            return true;
        }
    }
    
    /**
     * Returns true when a side lane is found and a perpendicular delta has been set. It needs
     * state2 0 or 1, and a target tile of 90 prevents the turn.
     */
    public final boolean tryTurn(final Object[] array) {
        final int intValue = (int) array[0];
        final int intValue2 = (int) array[1];
        if (this.state2 != 0 && this.state2 != 1) {
            return false;
        }
        final int offsetX = this.offsetY + intValue;
        final int offsetY = this.offsetX + intValue2;
        if (Config3.getTile(new Object[] { new Integer(offsetX), new Integer(offsetY) }) == 90) {
            return false;
        }
        // n is the probe column. With flags 0 it is offsetY shifted 7 toward the horizontal input
        // (+7 when the input is zero), otherwise it is offsetY itself; for example, offsetY 100
        // and input -1 give 93.
        final int n = this.offsetY + ((this.flags == 0) ? ((intValue < 0) ? -7 : 7) : 0);
        // For horizontal input, a turn needs two tiles of value 80 at n plus the input and at n,
        // first 24 above offsetX and then 24 below. The first match sets deltaY and stores n in
        // startX.
        if (intValue != 0) {
            if (Config3.getTile(new Object[] { new Integer(n + intValue), new Integer(this.offsetX - 24) }) == 80 && Config3.getTile(new Object[] { new Integer(n), new Integer(this.offsetX - 24) }) == 80) {
                this.deltaY = -this.stepSize;
                this.startX = n;
                // Every successful turn calls sendCurrentState so that the new delta and start
                // point are reported.
                MainScreen.getInstance(new Object[0]).sendCurrentState(new Object[0]);
                return true;
            }
            if (Config3.getTile(new Object[] { new Integer(n + intValue), new Integer(this.offsetX + 24) }) == 80 && Config3.getTile(new Object[] { new Integer(n), new Integer(this.offsetX + 24) }) == 80) {
                this.deltaY = this.stepSize;
                this.startX = n;
                MainScreen.getInstance(new Object[0]).sendCurrentState(new Object[0]);
                return true;
            }
        }
        else if (intValue2 != 0) {
            if (Config3.getTile(new Object[] { new Integer(n - 24), new Integer(this.offsetX + intValue2) }) == 80 && Config3.getTile(new Object[] { new Integer(n - 24), new Integer(this.offsetX) }) == 80) {
                this.deltaX = -this.stepSize;
                this.startY = this.offsetX;
                MainScreen.getInstance(new Object[0]).sendCurrentState(new Object[0]);
                return true;
            }
            if (Config3.getTile(new Object[] { new Integer(n + 24), new Integer(this.offsetX + intValue2) }) == 80 && Config3.getTile(new Object[] { new Integer(n + 24), new Integer(this.offsetX) }) == 80) {
                this.deltaX = this.stepSize;
                this.startY = this.offsetX;
                MainScreen.getInstance(new Object[0]).sendCurrentState(new Object[0]);
                return true;
            }
        }
        return false;
    }
    
    public void drawHint(final Object[] array) {
        final Graphics graphics = (Graphics) array[0];
        final int intValue = (int) array[1];
        final int intValue2 = (int) array[2];
        final boolean booleanValue = (boolean) array[3];
    }
    
    /**
     * Builds a Popup from array[0], array[1] and array[2] narrowed to a byte, and shows it at once
     * if no other popup is active.
     */
    public final void enqueue(final Object[] array) {
        this.queue.addElement(new Popup((int) array[0], (String) array[1], (byte) (int) array[2]));
        this.advanceQueue(new Object[0]);
    }
    
    /**
     * Picks a table slot by XORing the index, the key's low 15 bits and a constant, decodes that
     * slot's long with the key and caches the boxed result. A slot outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int lookupInt(int index, long key) {
        int slot = index ^ (int) (key & 0x7FFFL) ^ 0x812;
        if (CACHE_INTEGERS[slot] == null) {
            CACHE_INTEGERS[slot] = new Integer((int) (LONGS[slot] ^ key));
        }
        return CACHE_INTEGERS[slot];
    }
    private static final long[] LONGS;
    private static final Integer[] CACHE_INTEGERS;
    static {
        try {
            long seed = 1544674545337809716L;
            long[] array = new long[3];
            int index = 0;
            String data = "";
            int length = "".length();
            int slot = 0;
            // Each 8-character block of data is packed big-endian into one long and XORed with
            // seed.
            while (data.length() > 0) {
                int start = slot;
                slot += 8;
                byte[] bytes = data.substring(start, slot).getBytes("");
                array[index++] = ((bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL) ^ seed;
                if (slot >= length) break;
            }
            LONGS = array;
            CACHE_INTEGERS = new Integer[3];
            DEFAULT_FLAG_A = 0;
            DEFAULT_FLAG_B = 2;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }
    /**
     * Throws any Throwable without checking by casting it to the inferred type parameter, so
     * checked exceptions from the initializer escape without a throws clause. The return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
