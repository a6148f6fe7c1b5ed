/*
 * Keeps one shared camera state, reached through getInstance: the current scroll offset, the
 * target offset, the scroll limits and the sub-pixel remainders. updateBounds builds the target
 * and limits from followTarget and the Config3 map size, then jumps scrollX there. smoothScroll
 * eases the position towards the target on each call, and updateFollow wraps smoothScroll and,
 * after a wait, retargets on followTarget. setScrollPosition aims at a given point. The static
 * tileSize is assigned only in updateBounds, so setScrollPosition, updateFollow and clampToBounds
 * expect updateBounds to have run with a follow target set.
 */
package unnamed;

import main.GameCanvas;

/**
 * Manages camera scrolling for the game map view, handling smooth scrolling
 * to a target position, follow mode for a cursor, and direct positioning.
 */
public final class ScrollController {

    /**
     * Shared instance backing the singleton.
     */
    private static ScrollController instance;
    /**
     * Current top-left offset of the view in scaled pixels; negative values centre a map smaller
     * than the screen.
     */
    public int scrollX;
    public int scrollY;
    public int targetX;
    public int targetY;
    /**
     * Maximum horizontal scroll offset.
     */
    private int maxX;
    /**
     * Maximum vertical scroll offset.
     */
    private int maxY;
    /**
     * Time mark checked before follow mode retargets the camera.
     */
    public long lastTouchTime;
    private int velocityX;
    /**
     * Low four bits of the accumulated movement, the fraction of a pixel carried over to the next
     * smoothScroll call.
     */
    private int fractionX;
    private int velocityY;
    private int fractionY;
    /**
     * Horizontal offset kept ahead of the followed cursor.
     */
    private static int edgeMargin;
    /**
     * Scaled tile size used for bounds calculations.
     */
    private static int tileSize;
    // When set, horizontal scrolling is only clamped, not eased.
    public static boolean clampOnly;
    public static boolean paused;
    public Constants followTarget;
    private static final long[] decodeKeys;
    private static final Long[] decodeCache;

    static {

        // Each 8-character slice of the literal is turned into bytes, packed big-endian into a
        // long and XOR-ed with n. Any exception, checked or not, escapes through rethrowUnchecked.
        try {
            byte[] bytes;
            long n = 7604927883908660748L;
            long[] longs = new long[2];
            int counter = 0;
            final String packed = "";
            int len = "".length();
            int i = 0;
            while (packed.length() > 0) {
                int begin = i;
                i += 8;
                bytes = packed.substring(begin, i).getBytes("");
                longs[counter++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ n;
                if (i >= len) {
                    break;
                }
            }
            decodeKeys = longs;
        } catch (final Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
        decodeCache = new Long[2];
        clampOnly = false;
    }

    /**
     * Retrieves the singleton instance using lazy initialization.
     */
    public static ScrollController getInstance(final Object[] params) {
        if (instance == null) {
            instance = new ScrollController();
        }
        return instance;
    }

    /**
     * Sets the horizontal offset used while following the cursor.
     */
    public static void setEdgeMargin(final Object[] params) {
        edgeMargin = ((Integer) params[0]).intValue();
    }

    /**
     * Recalculates scroll bounds and target position based on current follow target and map size.
     */
    public final void updateBounds(final Object[] params) {
        final int marker = ((Integer) params[0]).intValue();
        final boolean keepScrollingDown = BaseScreen.isHeld();
        if (followTarget != null) {
            paused = false;
            tileSize = Config3.tileSize * MenuView.scale;
            edgeMargin = GameCanvas.screenWidth / 10;
            // Left of half a screen, the horizontal target is 0. Further right, it centres on the
            // followed x if the key is held and x is more than half a screen plus a tile from the
            // right edge. Otherwise it is the right edge when the key is held and the map is at
            // least a screen wide, and 0 in every other case.
            adjust: {
                if (followTarget.offsetY * MenuView.scale > GameCanvas.centerX) {
                    if (followTarget.offsetY * MenuView.scale < Config3.mapWidth * tileSize - GameCanvas.centerX - tileSize) {
                        targetX = followTarget.offsetY * MenuView.scale - GameCanvas.centerX;
                        if (keepScrollingDown) {
                            break adjust;
                        }
                    }
                    targetX = Config3.mapWidth * tileSize - GameCanvas.screenWidth;
                    if (targetX < 0 || !keepScrollingDown) {
                        targetX = 0;
                    }
                } else {
                    targetX = 0;
                }
            }
            // A map narrower than the screen gets a negative target that centres it: a 240-pixel
            // screen and a 160-pixel map give -40.
            if (GameCanvas.screenWidth > Config3.mapWidth * tileSize) {
                targetX = -(GameCanvas.screenWidth - Config3.mapWidth * tileSize) / 2;
            }

            // For a short map and a marker of 58, 59, 60 or 109, the map is centred vertically
            // while the key is held; otherwise the target is the bottom edge.
            if (GameCanvas.screenHeight > Config3.mapHeight * tileSize
                    && (marker - 1 == 57 || marker - 1 == 58 || marker - 1 == 59 || marker - 1 == 108)) {
                targetY = -(GameCanvas.screenHeight - Config3.mapHeight * tileSize) / 2;
                if (!keepScrollingDown) {
                    targetY = Config3.mapHeight * tileSize - GameCanvas.screenHeight;
                }
            } else {
                targetY = Config3.mapHeight * tileSize - GameCanvas.screenHeight;
            }

            maxX = Config3.mapWidth * tileSize - GameCanvas.screenWidth;
            maxY = Config3.mapHeight * tileSize - GameCanvas.screenHeight;
            // scrollX jumps to the target rather than easing, and is clamped to 0 and then to
            // maxX. scrollY is only limited from above, so it keeps easing from where it was.
            scrollX = targetX;
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollX > maxX) {
                scrollX = maxX;
            }
            if (scrollY > maxY) {
                scrollY = maxY;
            }
            if (targetY > maxY) {
                targetY = maxY;
            }
        }
    }

    /**
     * Snaps scroll position directly to the target without animation.
     */
    public final void snapToTarget(final Object[] params) {
        scrollX = targetX;
        scrollY = targetY;
    }

    /**
     * Updates scroll position with smooth animation towards target.
     */
    public final void smoothScroll(final Object[] params) {
        // Each call covers one eighth of the remaining gap: the doubled gap is added to the
        // remainder, and that sum divided by 16 is applied. From 0 towards 80, the first step is
        // 10. A gap of 5 moves 0 and then 1 pixel, carrying 10 and then 4.
        if (!clampOnly) {
            if (scrollX != targetX) {
                velocityX = (targetX - scrollX) << 1;
                fractionX += velocityX;
                scrollX += fractionX >> 4;
                // The arithmetic shift floors negative sums, and the mask keeps the matching
                // remainder from 0 to 15: a sum of -3 moves -1 and carries 13.
                fractionX &= 15;
                if (scrollX < 0) {
                    scrollX = 0;
                }
                if (scrollX > maxX) {
                    scrollX = maxX;
                }
            }
        } else {
            // In clamp-only mode, scrollX is kept within the map without easing, using
            // Config3.tileSize directly instead of the cached tileSize.
            if (scrollX < 0) {
                scrollX = 0;
            }
            if (scrollX > Config3.mapWidth * Config3.tileSize * MenuView.scale - GameCanvas.screenWidth) {
                scrollX = Config3.mapWidth * Config3.tileSize * MenuView.scale - GameCanvas.screenWidth;
            }
        }
        if (scrollY != targetY) {
            velocityY = (targetY - scrollY) << 1;
            fractionY += velocityY;
            scrollY += fractionY >> 4;
            fractionY &= 15;
            if (scrollY > maxY) {
                scrollY = maxY;
            }
        }
    }

    /**
     * Sets the scroll target so the given coordinates sit at the screen centre.
     */
    public final void setScrollPosition(final Object[] params) {
        final int cursorX = ((Integer) params[0]).intValue();
        final int cursorY = ((Integer) params[1]).intValue();
        lastTouchTime = 0L;
        targetX = cursorX - GameCanvas.centerX;
        targetY = cursorY - GameCanvas.centerY;
        if (targetX < 0) {
            targetX = 0;
        }
        if (targetX > Config3.mapWidth * tileSize - GameCanvas.screenWidth) {
            targetX = Config3.mapWidth * tileSize - GameCanvas.screenWidth;
        }
        if (targetY > Config3.mapHeight * tileSize - GameCanvas.screenHeight) {
            targetY = Config3.mapHeight * tileSize - GameCanvas.screenHeight;
        }
        clampToBounds(new Object[0]);
    }

    /**
     * Resets scroll position to the origin (0, 0).
     */
    public final void reset(final Object[] params) {
        final int screenHeight = ((Integer) params[0]).intValue();
        final int mapHeight = ((Integer) params[1]).intValue();
        targetX = 0;
        scrollX = 0;
        targetY = 0;
        scrollY = 0;
    }

    /**
     * Eases the scroll and, once the wait has passed and follow mode is not paused,
     * retargets on the followed cursor.
     */
    public final void updateFollow(final Object[] params) {
        smoothScroll(new Object[0]);
        if (System.currentTimeMillis() / lookupLong(16858, 7936172181844104266L) - lastTouchTime < lookupLong(746, 6386272161251415931L)
                || paused) {
            return;
        }
        int horizontalOffset;

        // Mode 0 keeps the camera edgeMargin ahead to the right of the followed x, and other modes
        // keep it to the left. With x 50, scale 2, margin 24 and centerX 120, targetX is 4.
        if (followTarget.mode == 0) {
            horizontalOffset = followTarget.offsetY * MenuView.scale + edgeMargin;
        } else {
            horizontalOffset = followTarget.offsetY * MenuView.scale - edgeMargin;
        }
        targetX = horizontalOffset - GameCanvas.centerX;
        targetY = ((followTarget.offsetX + followTarget.speed) * MenuView.scale) - (GameCanvas.screenHeight - (GameCanvas.centerY - tileSize));
        // In DEFAULT_FLAG_B mode only the left edge is pinned to 0; in other modes only the right
        // edge is pinned to the map's end.
        if (followTarget.mode == Constants.DEFAULT_FLAG_B) {
            if (followTarget.offsetY * MenuView.scale < GameCanvas.centerX) {
                targetX = 0;
            }

        } else if (followTarget.offsetY * MenuView.scale > Config3.mapWidth * tileSize - GameCanvas.centerX) {
            targetX = Config3.mapWidth * tileSize - GameCanvas.screenWidth;
        }
        clampToBounds(new Object[0]);
    }

    /**
     * Centres the view on axes where the map is smaller than the screen.
     */
    private void clampToBounds(final Object[] params) {
        // Vertical centring also needs a valid selectedSlot whose flag is -1 and no pendingSave.
        // Scroll and target are set together, so no easing follows.
        if (Config3.selectedSlot >= 0 && Config3.selectedSlot < Config3.slotFlags.length
                && Config3.slotFlags[Config3.selectedSlot] == -1 && Config3.pendingSave == null && GameCanvas.screenHeight > Config3.mapHeight * tileSize) {
            scrollY = targetY = -(GameCanvas.screenHeight - Config3.mapHeight * tileSize) / 2;
        }
        if (GameCanvas.screenWidth > Config3.mapWidth * tileSize) {
            scrollX = targetX = -(GameCanvas.screenWidth - Config3.mapWidth * tileSize) / 2;
        }

    }

    private static long lookupLong(final int index, final long offsetSeed) {
        final int mask = 32767;

        final int seed = 0x5591;
        // The slot is index XOR the low 32 bits of offsetSeed XOR 0x5591, masked to 15 bits; each
        // slot is computed once and cached as a Long.
        int cacheIndex = index ^ (int) offsetSeed ^ seed;
        cacheIndex &= mask;
        final Long[] cache = decodeCache;
        final long[] keys = decodeKeys;
        if (cache[cacheIndex] == null) {
            cache[cacheIndex] = new Long(keys[cacheIndex] ^ offsetSeed);
        }
        return cache[cacheIndex].longValue();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave a static
     * initializer without being declared. The method always throws, and its RuntimeException
     * return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
     }
}
