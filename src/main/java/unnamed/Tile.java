/*
 * Moves and draws a battle runner whose horizontal position offsetY advances through a script of
 * steps. Each step pairs a speed in frameSpeeds with a tick count in holdTicks. update runs once
 * per tick: it advances several looping counters, moves the runner until it reaches a limit taken
 * from Config3, and starts short effect timers as new steps begin. paint reads the same fields to
 * choose a sprite-sheet row and the overlay images, so the ranges that update keeps decide which
 * images paint picks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class Tile extends Constants {
    public int slot;
    public int value;
    public int badge;
    public int level;
    public byte kind;
    /**
     * Current step in holdTicks and frameSpeeds. Once it reaches holdTicks.length, the script is
     * over.
     */
    public byte stepIndex;
    public short spriteId;
    public short subIndex;
    /**
     * Remaining ticks per step. update decrements these elements in place, so a run uses up the
     * array.
     */
    public short[] holdTicks;
    public short[] frameSpeeds;
    /**
     * update claims a battle phase only while this equals 10. It stores the current BattleScreen
     * phase here and advances the shared counter, so successive finishers get successive numbers.
     */
    private byte cycleCount;
    /**
     * -1 means idle. A new speed-2 step sets it, it counts down each tick, and paint shows the bar
     * image while it is 0 or more.
     */
    private byte flashTimer;
    private byte blinkTimer;
    /**
     * Loops 0 to 9. paint halves it to pick cardImages 0 to 4.
     */
    private byte animFrame;
    /**
     * 9 means idle. From 0 to 8 it plays frameImages 0 to 2, three ticks each.
     */
    private byte spriteFrame;
    public int popupValue;
    /**
     * Loops 0 to 5. paint lifts the logo by bobPhase / 2, which is 0 to 2 pixels.
     */
    private int bobPhase;

    public Tile(PacketHandler2 socketHandler) {
        this.cycleCount = (byte) decode(11584, 1715811788831115602L);
        this.flashTimer = -1;
        this.blinkTimer = -1;
        this.spriteFrame = 9;
        this.bobPhase = 0;
    }
    public final void update(final Object[] array) {
        // Read once, so every branch in this tick sees the same key state.
        final boolean isActionPressed = BaseScreen.isActionPressed();
        ++this.animFrame;
        if (this.animFrame >= 10) {
            this.animFrame = 0;
        }
        if (this.spriteFrame < 9) {
            ++this.spriteFrame;
        }
        ++this.bobPhase;
        if (this.bobPhase >= 6) {
            this.bobPhase = 0;
        }
        // The inherited scrollX serves as the layoutTable column and loops 0 to 11.
        ++this.scrollX;
        if (this.scrollX == 12) {
            this.scrollX = 0;
        }
        // All movement and timer logic stops once offsetY reaches (speedLevel + 1) * tickScale.
        // For example, speedLevel 2 and tickScale 100 stop it at 300, and the effect timers freeze
        // there too.
        if (this.offsetY < (Config3.speedLevel + 1) * Config3.tickScale) {
            // Leaving this block early skips the final-step handling below
            stepping: {
                // A step runs only while steps remain and the BattleScreen countdown is at 0 or
                // below. Otherwise control drops to the coasting code below.
                if (this.holdTicks != null && this.stepIndex < this.holdTicks.length && BattleScreen.getInstance(new Object[0]).countdown <= 0) {
                    this.offsetY += this.frameSpeeds[this.stepIndex];
                    // A zero-speed step takes a table value for state2 unless the action key is
                    // held, which forces state 1.
                    if (this.frameSpeeds[this.stepIndex] == 0) {
                        this.state2 = (byte) decode(13576, 1935836818588717342L);
                        if (isActionPressed) {
                            this.state2 = 1;
                        }
                    }
                    else {
                        this.state2 = 1;
                    }
                    final short[] holdTicks = this.holdTicks;
                    final int stepIndex = this.stepIndex;
                    --holdTicks[stepIndex];
                    if (this.holdTicks[this.stepIndex] > 0) {
                        // Each break leaves the labelled block and skips the coasting code, but
                        // the timer countdowns after it still run.
                        break stepping;
                    }
                    ++this.stepIndex;
                    if (this.stepIndex >= this.frameSpeeds.length) {
                        break stepping;
                    }
                    // Entering a new step can start one of three effects. Each one breaks out
                    // unless the action key is held, and holding the key lets the next check run
                    // in the same tick.
                    if (this.spriteFrame == 9 && this.frameSpeeds[this.stepIndex] == 0) {
                        this.spriteFrame = 0;
                        if (!isActionPressed) {
                            break stepping;
                        }
                    }
                    if (this.flashTimer == -1 && this.frameSpeeds[this.stepIndex] == 2) {
                        this.flashTimer = (byte) decode(4959, 319305190013826894L);
                        if (!isActionPressed) {
                            break stepping;
                        }
                    }
                    // With the key held, only a new speed-5 step with an idle blink timer gets
                    // past this point into the coasting code in the same tick.
                    if (this.blinkTimer != -1 || this.frameSpeeds[this.stepIndex] != 5) {
                        break stepping;
                    }
                    this.blinkTimer = (byte) decode(29198, 4215508742014768670L);
                    if (!isActionPressed) {
                        break stepping;
                    }
                }
                // Reached when no step can run. The runner coasts at the last step's speed once
                // the countdown has expired.
                this.state2 = 0;
                if (this.frameSpeeds != null && BattleScreen.getInstance(new Object[0]).countdown <= 0) {
                    this.offsetY += this.frameSpeeds[this.frameSpeeds.length - 1];
                }
                // The script is finished, so the runner records its place once, as explained at
                // cycleCount.
                if (this.cycleCount == 10 && this.holdTicks != null && this.stepIndex >= this.holdTicks.length) {
                    final BattleScreen battleScreen = BattleScreen.getInstance(new Object[0]);
                    final byte phase = battleScreen.phase;
                    battleScreen.phase = (byte)(phase + 1);
                    this.cycleCount = phase;
                }
            }
            // Timers stop at -1, which paint treats as off.
            if (this.flashTimer >= 0) {
                --this.flashTimer;
            }
            if (this.blinkTimer >= 0) {
                --this.blinkTimer;
            }
        }
    }
    
    public final void paint(final Object[] array) {
        final Graphics graphics = (Graphics)array[0];
        ImageFrame spritePanel;
        // Nothing is drawn while the entity's index is -1.
        if ((spritePanel = GameStore.getEntity(new Object[] { new Integer(this.spriteId) })).index != -1) {
            // The sheet has five equal rows; for example, height 200 gives 40-pixel rows.
            // layoutTable picks the row from state2 and the scrollX column.
            final int n = spritePanel.height / 5;
            graphics.drawRegion(spritePanel.image, 0, BattleScreen.layoutTable[this.state2][this.scrollX] * n, spritePanel.width, n, 0, this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale, 33);
            if (BattleScreen.getInstance(new Object[0]).autoPlay && this.popupValue > 0) {
                // The popup number is placed left of the sprite and raised by half of
                // MenuView.lastKey.
                GameCanvas.fontLarge.open(new Object[] { graphics, "" + this.popupValue, new Integer(this.offsetY * Scale.screenScale - spritePanel.width / 2 - 8 * Scale.screenScale), new Integer(this.offsetX * Scale.screenScale - MenuView.lastKey / 2 - 3 * Scale.screenScale), new Integer(1) });
            }
            if (this.flashTimer >= 0) {
                graphics.drawImage(BattleScreen.barBackground, this.offsetY * Scale.screenScale + spritePanel.width / 2, this.offsetX * Scale.screenScale - n, 33);
            }
            if (this.spriteFrame < 9) {
                graphics.drawImage(BattleScreen.frameImages[this.spriteFrame / 3], this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale, 3);
            }
            if (this.blinkTimer >= 0) {
                graphics.drawImage(BattleScreen.panelImage, this.offsetY * Scale.screenScale + spritePanel.width / 2, this.offsetX * Scale.screenScale - n, 33);
                graphics.drawImage(BattleScreen.cardImages[this.animFrame / 2], this.offsetY * Scale.screenScale - spritePanel.width / 2, this.offsetX * Scale.screenScale, 3);
            }
            // Only the runner whose height equals the scroll follow target's offsetY gets the
            // bobbing logo above its sprite.
            if (this.height == ScrollController.getInstance(new Object[0]).followTarget.offsetY) {
                graphics.drawImage(MainScreen.logoImage, this.offsetY * Scale.screenScale, this.offsetX * Scale.screenScale - n - this.bobPhase / 2 - 10 * Scale.screenScale, 3);
            }
        }
    }
    
    /**
     * Five packed longs. valueCache holds each entry boxed as an int after its first decode.
     */
    private static final long[] encodedValues;
    private static final Integer[] valueCache;
    // Builds the constant table from two packed strings, 8 bytes per entry
    static {
        try {
            final long key = 2697800938978665583L;
            final long[] values = new long[5];
            int count = 0;
            String data = "";
            int length = "".length();
            int offset = 0;
            boolean secondPart = false;
            while (data.length() > 0) {
                final int start = offset;
                offset += 8;
                final byte[] bytes = data.substring(start, offset).getBytes("");
                // The bytes are combined most significant first, so bytes[0] fills the top 8 bits
                // before the key is applied.
                final long packed = (bytes[0] & 0xFFL) << 56 | (bytes[1] & 0xFFL) << 48 | (bytes[2] & 0xFFL) << 40
                        | (bytes[3] & 0xFFL) << 32 | (bytes[4] & 0xFFL) << 24 | (bytes[5] & 0xFFL) << 16
                        | (bytes[6] & 0xFFL) << 8 | bytes[7] & 0xFFL;
                values[count++] = packed ^ key;
                // When the current string is used up, the second is loaded once, and the flag ends
                // the loop after that.
                if (offset >= length) {
                    if (secondPart) {
                        break;
                    }
                    data = "";
                    length = "".length();
                    offset = 0;
                    secondPart = true;
                }
            }
            encodedValues = values;
            valueCache = new Integer[5];
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * The table index is n XOR the low 15 bits of n2 XOR a fixed mask, and it must fall in 0 to 4.
     * The entry is XORed with n2, truncated to int and cached, so later calls for the same index
     * reuse the boxed value.
     */
    private static int decode(final int n, final long n2) {
        final int n3 = n ^ ((int)(n2 & 0x7FFFL) ^ 0x6412);
        if (Tile.valueCache[n3] == null) {
            Tile.valueCache[n3] = new Integer((int)(Tile.encodedValues[n3] ^ n2));
        }
        return Tile.valueCache[n3];
    }

    /**
     * The generic throws clause lets any Throwable, checked or not, pass out of the static
     * initializer unchanged without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
