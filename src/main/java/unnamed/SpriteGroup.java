/*
 * Moves and draws one layer of particles as a RegisteredHandler: onStart advances the sprites once
 * per frame, and onStop paints them after translating the Graphics by the scroll offset. Positions
 * are kept in tenths of a pixel in tileX and tileY, so sprites can move by fractions of a pixel
 * per frame. The byte type picks the behaviour: 0 draws one-pixel-wide dots with parallax, 1
 * animates cloud frames, 2 draws a pin animation and thins itself over time, and 3 draws rock
 * tiles. Wind speed and direction are static and shared by every group.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

/**
 * A {@link RegisteredHandler} that moves and draws one group of sprites. The group's
 * type decides how many sprites it holds, how they move and how they are drawn.
 */
public final class SpriteGroup extends RegisteredHandler {
    /**
     * Picks the branch in onStart and onStop; a value outside 0 to 3 still creates sprites, but
     * they are neither moved nor drawn.
     */
    private byte type;
    private int count;
    /**
     * Type 2 only: the number of thinning steps done so far; a new step runs once the elapsed time
     * since startTime exceeds it.
     */
    public int seed;
    private int startTime;
    private Vector entries;
    /**
     * Loaded once by the first type 1 group and shared by all later ones.
     */
    private static TileSheet cloud;
    /**
     * Reloaded by every type 3 constructor, so all groups use the newest sheet.
     */
    private static TileSheet rock;
    /**
     * Extra horizontal drift per frame in tenths of a pixel, multiplied by speedDir; a gust starts
     * only while it equals 5, and it decays back toward 5.
     */
    private static int speed;
    /**
     * Frames left before a raised speed starts to decay.
     */
    private static int speedCounter;
    private static int speedDir;

    /** Unregister the handler. */
    public final void unregister(final Object[] array2) {
        super.unregister(new Object[0]);
    }

    /**
     * Construct a group of the given {@code type}; the sprite count derives from
     * {@code baseCount} and the scale, unless the type sets its own.
     */
    public SpriteGroup(final int type, final int baseCount) {
        this.type = 0;
        this.count = 0;
        this.entries = new Vector();
        this.type = (byte) type;
        // Ten sprites per base unit, or five when MenuView.scale is 1; for example, baseCount 8
        // gives 80 or 40. Types 0, 1 and 3 replace this below, so only type 2 keeps it.
        this.count = baseCount * 10;
        if (MenuView.scale == 1) {
            this.count = baseCount * 5;
        }
        // The current time divided by a cached constant; type 2 thinning measures elapsed time
        // from this point.
        this.startTime = (int) (System.currentTimeMillis() / cachedLong(6205, 6984170196406952488L));
        switch (type) {
            case 0: {
                // Scales with screen area: a 240x320 screen gives 50 + 76800 / 1000 = 126 sprites.
                this.count = 50 + GameCanvas.screenWidth * GameCanvas.screenHeight / 1000;
                break;
            }
            case 1: {
                this.count = cachedInt(5839, 658293772087038395L);
                if (SpriteGroup.cloud == null) {
                    ImageArchive.open(new Object[]{StringTable.imageArchiveName});
                    final int n = 1;
                    // Frames are 16x10 pixels times the scale; the archive stays open only around
                    // this load.
                    SpriteGroup.cloud = TileSheet.create(new Object[]{SpriteGroup.spriteNames[n], 16 * MenuView.scale, 10 * MenuView.scale});
                    ImageArchive.release(new Object[0]);
                    break;
                }
                break;
            }
            case 3: {
                this.count = GameCanvas.screenWidth * GameCanvas.screenHeight / 1000;
                ImageArchive.open(new Object[]{StringTable.imageArchiveName});
                final int n2 = 0;
                // Rock tiles are 5x5 pixels times the scale and come from spriteNames[0].
                SpriteGroup.rock = TileSheet.create(new Object[]{SpriteGroup.spriteNames[n2], 5 * MenuView.scale, 5 * MenuView.scale});
                ImageArchive.release(new Object[0]);
                break;
            }
        }
        for (int i = 0; i < this.count; ++i) {
            // Start y runs from two screen heights above scrollY up to scrollY, times ten; start x
            // runs from half a screen left of the map across the map width plus one screen.
            final Sprite sprite = new Sprite(0, 10 * (ScrollController.getInstance(new Object[0]).scrollY - GameCanvas.screenHeight * 2 + ColorUtil.randomInt(new Object[]{GameCanvas.screenHeight * 2})));
            sprite.tileX = 10 * (-GameCanvas.screenWidth / 2 + ColorUtil.randomInt(new Object[]{GameCanvas.screenWidth + Config3.tileSize * Config3.mapWidth}));
            if (type == 3 || this.type == 2) {
                // Types 2 and 3 take a column from randomInt(3), the others from randomInt(4); the
                // column sets each sprite's speed, parallax and recycle line.
                sprite.column = ColorUtil.randomInt(new Object[]{3});
            }
            else {
                sprite.column = ColorUtil.randomInt(new Object[]{4});
            }
            // height is 16, 20 or 24 for randomInt results 0 to 2; it is the cloud cycle length,
            // so offset / (height / 4) gives frames 0 to 3.
            sprite.height = 16 + (ColorUtil.randomInt(new Object[]{3}) << 2);
            sprite.size = ColorUtil.randomChoice(new Object[]{-1, 1});
            sprite.offset = ColorUtil.randomInt(new Object[]{sprite.height});
            sprite.flags2 = (byte) ColorUtil.randomInt(new Object[]{20});
            this.entries.addElement(sprite);
        }
        if (type == 2) {
            Sprite sprite2 = null;
            // Exchange sort by ascending column: sprite2 holds the smallest value seen for slot j,
            // so type 2 sprites end up ordered lowest column first.
            for (int j = 0; j < this.entries.size() - 1; ++j) {
                sprite2 = (Sprite) this.entries.elementAt(j);
                for (int k = j + 1; k < this.entries.size(); ++k) {
                    final Sprite sprite3 = (Sprite) this.entries.elementAt(k);
                    if (sprite2.column > sprite3.column) {
                        this.entries.setElementAt(sprite2, k);
                        this.entries.setElementAt(sprite3, j);
                        sprite2 = sprite3;
                    }
                }
            }
        }
    }

    /** Draw the group's sprites at their world positions for one frame. */
    public final void onStop(final Object[] array) {
        final Graphics graphics = (Graphics) array[0];
        GameCanvas.resetClip(new Object[]{graphics});
        // Translating by the negative scroll lets every branch draw in world coordinates.
        graphics.translate(-ScrollController.getInstance(new Object[0]).scrollX, -ScrollController.getInstance(new Object[0]).scrollY);
        final Graphics graphics2 = graphics;
        switch (this.type) {
            case 0: {
                final SpriteGroup spriteGroup = this;
                final Graphics graphics3 = graphics2;
                graphics3.setColor(cachedInt(15977, 8639954537086335262L));
                for (int i = 0; i < spriteGroup.count; ++i) {
                    final Sprite sprite = (Sprite) spriteGroup.entries.elementAt(i);
                    // The parallax factor is 2 - column; with scrollX 600, a column 0 sprite
                    // shifts by 600*2*20/120 = 200 pixels, and a column 2 sprite does not shift.
                    final int column = 2 - sprite.column;
                    graphics3.fillRect((ScrollController.getInstance(new Object[0]).scrollX * column * 20 / 120 + sprite.tileX / 10), sprite.tileY / 10, 1, sprite.column + 1);
                }
                break;
            }
            case 1: {
                final SpriteGroup spriteGroup2 = this;
                final Graphics graphics4 = graphics2;
                for (int j = 0; j < spriteGroup2.count; ++j) {
                    final Sprite sprite2 = (Sprite) spriteGroup2.entries.elementAt(j);
                    // A sprite is drawn only when its scaled x is strictly inside the screen width
                    // and its scaled y is below the top edge; there is no bottom check.
                    if (sprite2.tileX * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollX && sprite2.tileX * MenuView.scale / 10 < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && sprite2.tileY * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollY) {
                        // With height 16, offsets 0 to 15 map to frames 0 to 3.
                        SpriteGroup.cloud.drawFrame(new Object[]{sprite2.offset / (sprite2.height / 4), sprite2.tileX * MenuView.scale / 10, sprite2.tileY * MenuView.scale / 10, 0, 3, graphics4});
                    }
                }
                break;
            }
            case 3: {
                final SpriteGroup spriteGroup3 = this;
                final Graphics graphics5 = graphics2;
                for (int k = 0; k < spriteGroup3.count; ++k) {
                    final Sprite sprite3 = (Sprite) spriteGroup3.entries.elementAt(k);
                    if (sprite3.tileX * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollX && sprite3.tileX * MenuView.scale / 10 < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && sprite3.tileY * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollY) {
                        // Column 0 uses tile 2 and column 2 uses tile 0.
                        SpriteGroup.rock.drawTile(new Object[]{2 - sprite3.column, sprite3.tileX * MenuView.scale / 10, sprite3.tileY * MenuView.scale / 10, 0, graphics5});
                    }
                }
                break;
            }
            case 2: {
                // A priority of -1 draws nothing; any other value is the id passed to
                // GameStore.findPin.
                if (this.priority == -1) {
                    return;
                }
                final PinRef pin = GameStore.findPin(new Object[]{(int) this.priority});
                for (int i = 0; i < this.count; ++i) {
                    final Sprite sprite4 = (Sprite) this.entries.elementAt(i);
                    // width serves as the frame counter; it advances for every sprite, but it
                    // wraps to 0 only when a visible sprite reaches the pin's frame count.
                    ++sprite4.width;
                    // Unlike types 1 and 3, this test also bounds y by canvasHeight, and drawing
                    // below uses unscaled positions.
                    if (sprite4.tileX * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollX && sprite4.tileX * MenuView.scale / 10 < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth && sprite4.tileY * MenuView.scale / 10 > ScrollController.getInstance(new Object[0]).scrollY && sprite4.tileY * MenuView.scale / 10 < ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.canvasHeight) {
                        if (pin != null) {
                            if (sprite4.width >= pin.frames.length) {
                                sprite4.width = 0;
                            }
                            pin.draw(new Object[]{graphics2, sprite4.tileX / 10, sprite4.tileY / 10, sprite4.width});
                        }
                        ++sprite4.flags2;
                        if (sprite4.flags2 >= 20) {
                            sprite4.flags2 = 0;
                        }
                    }
                }
                break;
            }
        }
    }

    /** Advance sprite motion for one frame, recycling items that leave the view. */
    public final void onStart(final Object[] array) {
        // When Input.isActive() is false, each branch below stops after its first sprite, so only
        // that sprite moves this frame.
        final boolean active = Input.isActive();
        int n = 1;
        // Only frames with frameCounter % 6 == 3 draw a random n; on other frames n stays 1 and no
        // gust can start.
        if (GameCanvas.frameCounter % 6 == 3) {
            n = ColorUtil.randomInt(new Object[]{15});
        }
        // A gust starts only from the resting speed of 5, raising it to 5 + randomInt(20) and
        // holding it for 50 + randomInt(100) frames.
        if (n == 0 && SpriteGroup.speed == 5) {
            SpriteGroup.speed = 5 + ColorUtil.randomInt(new Object[]{20});
            SpriteGroup.speedCounter = 50 + ColorUtil.randomInt(new Object[]{100});
        }
        if (SpriteGroup.speedCounter > 0) {
            --SpriteGroup.speedCounter;
        }
        // After the hold, speed drops by 1 on every fourth frame until it is back to 5.
        if (SpriteGroup.speedCounter == 0 && SpriteGroup.speed > 5 && GameCanvas.frameCounter % 4 == 2) {
            --SpriteGroup.speed;
        }
        switch (this.type) {
            case 0: {
                final SpriteGroup spriteGroup = this;
                for (int i = 0; i < spriteGroup.count; ++i) {
                    final Sprite sprite = (Sprite) spriteGroup.entries.elementAt(i);
                    final Sprite sprite2 = sprite;
                    // Fall per frame in tenths is 15*(c+1) + 3*(3-c): column 0 falls 24, which is
                    // 2.4 pixels, and column 3 falls 60.
                    sprite2.tileY += 15 * (sprite.column + 1) + 3 * (3 - sprite.column);
                    final Sprite sprite3 = sprite;
                    ++sprite3.cost;
                    final Sprite sprite4 = sprite;
                    // The shift binds looser than +, so this adds (column + 1) * 4, for example 8
                    // for column 1.
                    sprite4.tileX += sprite.column + 1 << 2;
                    // Lower columns are recycled higher up: column 0 at 200 pixels above the
                    // screen bottom, column 3 at 50.
                    if (sprite.tileY / 10 > ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.screenHeight - 50 * (4 - sprite.column)) {
                        spriteGroup.recycle(new Object[]{sprite});
                    }
                    final int column = 2 - sprite.column;
                    final int n2 = ScrollController.getInstance(new Object[0]).scrollX * column * 20 / 120;
                    // x wraps by screenWidth + 20 pixels whenever the parallax-shifted position
                    // leaves the view by more than 10 pixels on either side.
                    if (sprite.tileX / 10 + n2 < ScrollController.getInstance(new Object[0]).scrollX - 10) {
                        final Sprite sprite5 = sprite;
                        sprite5.tileX += (GameCanvas.screenWidth + 20) * 10;
                    }
                    if (sprite.tileX / 10 + n2 > ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth + 10) {
                        final Sprite sprite6 = sprite;
                        sprite6.tileX -= (GameCanvas.screenWidth + 20) * 10;
                    }
                    if (!active) {
                        break;
                    }
                }
                break;
            }
            case 1: {
                final SpriteGroup spriteGroup2 = this;
                for (int j = 0; j < spriteGroup2.count; ++j) {
                    final Sprite sprite7 = (Sprite) spriteGroup2.entries.elementAt(j);
                    sprite7.tileY += 10;
                    // Each frame moves the sprite one pixel sideways in its size direction, plus
                    // the shared wind drift.
                    sprite7.tileX += sprite7.size * 10 + SpriteGroup.speed * SpriteGroup.speedDir;
                    final Sprite sprite8 = sprite7;
                    ++sprite8.offset;
                    if (sprite7.offset >= sprite7.height) {
                        sprite7.offset = 0;
                    }
                    // A sprite is recycled once it falls below the map height minus 20 pixels per
                    // step of 4 - column, for example 80 pixels above the map bottom for column 0.
                    if (sprite7.tileY / 10 > Config3.mapHeight * Config3.tileSize - 20 * (4 - sprite7.column)) {
                        spriteGroup2.recycle(new Object[]{sprite7});
                    }
                    if (!active) {
                        break;
                    }
                }
                break;
            }
            case 2: {
                final SpriteGroup spriteGroup3 = this;
                // Each time elapsed units exceed seed, seed grows by one and up to five sprites
                // are dropped from the front, which after the sort holds the lowest columns.
                if (System.currentTimeMillis() / cachedLong(2232, 8690462016437744300L) - spriteGroup3.startTime > spriteGroup3.seed) {
                    final SpriteGroup spriteGroup4 = spriteGroup3;
                    ++spriteGroup4.seed;
                    for (int k = 0; k < 5; ++k) {
                        spriteGroup3.entries.removeElementAt(0);
                        spriteGroup3.count = spriteGroup3.entries.size();
                        if (spriteGroup3.count == 0) {
                            spriteGroup3.unregister(new Object[0]);
                            break;
                        }
                        if (!active) {
                            break;
                        }
                    }
                }
                for (int l = 0; l < spriteGroup3.count; ++l) {
                    final Sprite sprite9 = (Sprite) spriteGroup3.entries.elementAt(l);
                    // Fall is 5*(column+2) tenths, so 10 for column 0 and 20 for column 2.
                    sprite9.tileY += 5 * (sprite9.column + 2);
                    final Sprite sprite10 = sprite9;
                    sprite10.tileX += sprite9.column + 1 << 1;
                    sprite10.tileX += SpriteGroup.speed * SpriteGroup.speedDir;
                    if (sprite9.tileY / 10 > Config3.mapHeight * Config3.tileSize - 20 * (4 - sprite9.column)) {
                        spriteGroup3.recycle(new Object[]{sprite9});
                    }
                    if (!active) {
                        break;
                    }
                }
                break;
            }
            case 3: {
                final SpriteGroup spriteGroup5 = this;
                for (int n2 = 0; n2 < spriteGroup5.count; ++n2) {
                    final Sprite sprite11 = (Sprite) spriteGroup5.entries.elementAt(n2);
                    // Fall is 3*(column+4) tenths, from 12 for column 0 to 18 for column 2;
                    // sideways drift adds (column+1)*2 plus the wind.
                    sprite11.tileY += 3 * (sprite11.column + 4);
                    final Sprite sprite12 = sprite11;
                    sprite12.tileX += sprite11.column + 1 << 1;
                    sprite12.tileX += SpriteGroup.speed * SpriteGroup.speedDir;
                    if (sprite11.tileY / 10 > Config3.mapHeight * Config3.tileSize - 20 * (4 - sprite11.column)) {
                        spriteGroup5.recycle(new Object[]{sprite11});
                    }
                    if (!active) {
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * With the inherited enabled flag set, a departing sprite is removed and the group unregisters
     * once it is empty; otherwise the sprite respawns at a new random spot.
     */
    private void recycle(final Object[] array) {
        final Sprite sprite = (Sprite) array[0];
        if (this.enabled) {
            this.entries.removeElement(sprite);
            this.count = this.entries.size();
            if (this.entries.size() == 0) {
                super.unregister(new Object[0]);
            }
        }
        else {
            // Respawn y is scrollY - centerY plus a random offset bounded by two screen heights,
            // times ten; x uses the constructor's formula.
            sprite.tileY = 10 * (ScrollController.getInstance(new Object[0]).scrollY - GameCanvas.centerY + ColorUtil.randomInt(new Object[]{GameCanvas.screenHeight * 2}));
            sprite.tileX = 10 * (-GameCanvas.screenWidth / 2 + ColorUtil.randomInt(new Object[]{GameCanvas.screenWidth + Config3.tileSize * Config3.mapWidth}));
        }
    }
    private static final long[] longKeys;
    private static final Long[] longCache;

    private static int cachedInt(final int a, final long b) {
        // The index is a XORed with the low 15 bits of b and with 1910; each slot is boxed on
        // first use and reused afterwards.
        final int index = (a ^ (int) (b & 32767L)) ^ 1910;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (longKeys[index] ^ b));
        }
        return (int) intCache[index];
    }

    private static long cachedLong(final int a, final long b) {
        // The index is a ^ b ^ 31252 masked to 15 bits; longKeys2[index] ^ b is boxed once and
        // then served from longCache.
        final int index = (a ^ (int) b ^ 31252) & 32767;
        if (longCache[index] == null) {
            longCache[index] = new Long(longKeys2[index] ^ b);
        }
        return (long) longCache[index];
    }
    private static final String[] spriteNames;
    private static final long[] longKeys2;
    private static final Integer[] intCache;
    static {
        try {
            // Up to two names are built from one packed string of length-prefixed segments, where
            // the first segment has a fixed length of 5.
            final String[] names = new String[2];
            int ni = 0;
            final String packed = "";
            final int plen = packed.length();
            int segLen = 5;
            int sp = -1;
            while (packed.length() > 0) {
                ++sp;
                // sp was just advanced past the length char, so the substring starts at the
                // segment itself.
                final char[] chars = packed.substring(sp, sp + segLen).toCharArray();
                int ci = 0;
                do {
                    final int v;
                    switch (ci % 7) {
                        case 0: {
                            v = 88;
                            break;
                        }
                        case 1: {
                            v = 83;
                            break;
                        }
                        case 2: {
                            v = 19;
                            break;
                        }
                        case 3: {
                            v = 82;
                            break;
                        }
                        case 4: {
                            v = 86;
                            break;
                        }
                        case 5: {
                            v = 35;
                            break;
                        }
                        default: {
                            v = 56;
                            break;
                        }
                    }
                    // Each char is XORed with 62 ^ v, where v cycles through seven constants by
                    // position within the segment.
                    chars[ci] = (char) (chars[ci] ^ (62 ^ v));
                    ++ci;
                } while (ci < chars.length);
                names[ni++] = new String(chars).intern();
                if ((sp += segLen) >= plen) {
                    break;
                }
                // the next segment's length is stored in the char before it
                segLen = packed.charAt(sp);
            }
            spriteNames = names;
            long key = 5731382297475771206L;
            final long[] keys = new long[3];
            int li = 0;
            final String lines = "";
            final int llen = lines.length();
            int pos = 0;
            if (lines.length() > 0) do {
                final int start = pos;
                pos += 8;
                final byte[] bytes = lines.substring(start, pos).getBytes("");
                // Eight chars become eight bytes, packed big-endian into one long and XORed with
                // key.
                keys[li++] = (((bytes[0] & 0xffL) << 56) | ((bytes[1] & 0xffL) << 48) | ((bytes[2] & 0xffL) << 40) | ((bytes[3] & 0xffL) << 32) | ((bytes[4] & 0xffL) << 24) | ((bytes[5] & 0xffL) << 16) | ((bytes[6] & 0xffL) << 8) | (bytes[7] & 0xffL)) ^ key;
            } while (pos < llen);
            longKeys = keys;
            intCache = new Integer[3];
            key = 6944811359456757293L;
            final long[] keys2 = new long[2];
            int li2 = 0;
            final String lines2 = "";
            final int llen2 = lines2.length();
            int pos2 = 0;
            if (lines2.length() > 0) do {
                final int start = pos2;
                pos2 += 8;
                final byte[] bytes2 = lines2.substring(start, pos2).getBytes("");
                keys2[li2++] = (((bytes2[0] & 0xffL) << 56) | ((bytes2[1] & 0xffL) << 48) | ((bytes2[2] & 0xffL) << 40) | ((bytes2[3] & 0xffL) << 32) | ((bytes2[4] & 0xffL) << 24) | ((bytes2[5] & 0xffL) << 16) | ((bytes2[6] & 0xffL) << 8) | (bytes2[7] & 0xffL)) ^ key;
            } while (pos2 < llen2);
            longKeys2 = keys2;
            longCache = new Long[2];
            // The starting speed reads from intCache and longKeys, so both must already be set;
            // that is why this line comes after them.
            SpriteGroup.speed = cachedInt(17145, 1795520410062374287L);
            SpriteGroup.speedDir = ColorUtil.randomChoice(new Object[]{1, -1});
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows the given throwable without wrapping it. */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape with no throws clause, and the
        // RuntimeException return type lets callers write throw rethrow(...) as a statement that
        // ends the block.
        throw (T) thrown;
    }
}
