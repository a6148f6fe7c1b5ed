/*
 * Simulates and draws a worm that hangs from a stage Slot as a chain of points. start places two
 * anchors from the slot's tile and starts a timer; once the timer passes 16, advance gathers the
 * body at an anchor and turns on the physics. Each frame, update pulls each segment toward its
 * neighbour with a length limit, makes the tail fall, switches to an elastic mode once nothing
 * moves, wanders the tail toward random goals, and mirrors positions into drawPos. draw renders
 * drawPos, the rings and the bonus sprite. Most tuning numbers come from a table decoded once and
 * read through getConst.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

/** a segmented worm hanging from a stage slot */
public final class Worm {
    /**
     * The mode is also used as a number: in MODE_ELASTIC the follow loop in update and the line
     * loop in draw each stop one segment earlier.
     */
    private static final int MODE_CRAWL = 0;
    private static final int MODE_ELASTIC = 1;
    /**
     * Starting upward speed of the tail: reset sets dropCounter to minus this value minus
     * ColorUtil.randomInt(4).
     */
    private static final int DROP = 10;
    /**
     * Step size: in elastic mode each middle segment sags down by this much per frame and is
     * shifted this far sideways while shaking.
     */
    private static final int TARGET_TOLERANCE = 6;
    /**
     * The tail keeps falling while it is above the stage bottom plus this, and anchors are raised
     * by this times (scale - 1).
     */
    private static final int FALL_HEIGHT = 5;

    /**
     * Value that lastLevel is reset to by the constructor and by advance; update checks for it to
     * switch lastLevel to a table value in elastic mode.
     */
    private static int startY;
    /**
     * Ring colours, indexed by Config3.theme in draw.
     */
    public static int[] colors;
    /**
     * Decoded table of 13 longs; getConst XORs an entry with the caller's long to get a constant.
     */
    private static final long[] lookupKeys;
    /**
     * Lazily filled cache of getConst results, one slot for each lookupKeys entry.
     */
    private static final Integer[] constCache;

    /**
     * Zero until advance is called; update runs the segment physics only when this is not zero.
     */
    private int phase;
    public byte segmentCount = (byte) getConst(22053, 4005542233511064660L);
    public Slot stage;
    /**
     * Two attach points computed in start; selectAnchor and advance move segments onto them.
     */
    private Position[] anchors;
    /**
     * Two growing rings: x and y give the centre and z the current size, where x of -10 means the
     * ring has not been placed yet.
     */
    private Position[] tails;
    /**
     * Simulated segment positions, with index 0 as the head and segmentCount - 1 as the tail.
     */
    Position[] body;
    /**
     * Screen positions built from body at the end of update, mirrored around stage.left when the
     * slot faces the other way.
     */
    Position[] drawPos;
    int mode;
    /**
     * -1 means idle; start sets it to 0 and update counts it up until advance runs.
     */
    int timer;
    private int dirSign;
    /**
     * Rest length between segments: the follow passes only pull a segment once it is more than
     * lastLevel + 1 away from its neighbour.
     */
    int lastLevel;
    boolean jumping;
    boolean paused;
    boolean pendingRestart;
    int bonus;
    private int blinkPeriod;
    /**
     * Centre of the tail's wander area; z of -1 means the area is not set yet and update will seed
     * it from the tail.
     */
    private Position marker;
    /**
     * The tail's current wander goal.
     */
    private Position cursor;
    /**
     * Point that steps one unit per axis toward cursor and drags the tail with it.
     */
    private Position target;
    /**
     * Vertical speed of the tail, added to its y and raised by one each frame while it falls.
     */
    private int dropCounter;
    /**
     * Frames left before the tail wanders to a new goal.
     */
    private int cooldown;
    private boolean flagged;
    private int shakeStep;
    private int shakeTimer;
    private int animFrame;

    // decode the constant table used by getConst
    static {
        try {
            long seed = 4619325803021775569L;
            long[] keys = new long[13];
            int count = 0;
            String data = "";
            int length = ""
                    .length();
            int pos = 0;
            outer:
            while (true) {
                int start = pos;
                pos += 8;
                byte[] bytes = (data.length() == 0 ? new byte[8] : data.substring(start, pos).getBytes(""));
                long[] dest = keys;
                int slot = count;
                count++;
                long packed = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48 | (bytes[2] & 0xffL) << 40
                        | (bytes[3] & 0xffL) << 32 | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                int state = -1;
                while (true) {
                    long value = packed ^ seed;
                    switch (state) {
                        case 0:
                            dest[slot] = value;
                            if (pos >= length) {
                                lookupKeys = keys;
                                constCache = new Integer[13];
                                startY = getConst(29898, 4925501308230948528L);
                                colors = new int[]{getConst(22137, 7469031448835453959L), getConst(30171, 588109432063678381L)};
                                break outer;
                            }
                            break;
                        default:
                            dest[slot] = value;
                            if (pos >= length) {
                                data = "";
                                length = "".length();
                                pos = 0;
                                break;
                            }
                            continue outer;
                    }
                    int next = pos;
                    pos += 8;
                    byte[] nextBytes = (data.length() == 0 ? new byte[8] : data.substring(next, pos).getBytes(""));
                    dest = keys;
                    slot = count;
                    count++;
                    packed = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48 | (nextBytes[2] & 0xffL) << 40
                            | (nextBytes[3] & 0xffL) << 32 | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                            | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                    state = 0;
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw here only satisfies the compiler, and
            // the original Throwable reaches the caller unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * segmentCount from the field initializer is replaced here, so the arrays below are sized by 7
     * plus ColorUtil.randomInt(4).
     */
    public Worm() {
        phase = 0;
        dirSign = 1;
        segmentCount = (byte) (7 + ColorUtil.randomInt(new Object[]{new Integer(4)}));

        mode = MODE_CRAWL;
        // The timer stays idle and phase stays zero, so update does nothing until start is called,
        // since stage is still null.
        timer = -1;
        blinkPeriod = getConst(4722, 2271866738448052239L);
        bonus = -1;
        jumping = false;
        paused = false;
        pendingRestart = false;
        flagged = false;
        shakeStep = 0;
        shakeTimer = 0;
        animFrame = 0;

        lastLevel = startY;
        dropCounter = getConst(15614, 1415753428835671690L);

        // The rings start at x -10 so update places them on first use, with sizes 0 and 15 so they
        // grow out of step.
        tails = new Position[2];
        for (int i = 0; i < 2; i++) {
            tails[i] = new Position(-10, 0, i * 15);
        }

        anchors = new Position[2];
        anchors[0] = new Position();
        anchors[1] = new Position();

        body = new Position[segmentCount];
        drawPos = new Position[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            body[i] = new Position();
        }
        for (int i = 0; i < segmentCount; i++) {
            drawPos[i] = new Position();
        }

        // A z of -1 on marker means the wander area will be seeded from the tail the first time
        // elastic mode runs.
        marker = new Position(0, 0, -1);
        cursor = new Position(0, 0, -1);
        target = new Position();
    }

    /** reset worm state counters */
    public final void reset(Object[] _args) {
        phase = 0;
        mode = MODE_CRAWL;
        // Example: if randomInt returns 2, dropCounter is -12, so the tail moves up by 12, then
        // 11, and so on, then turns and falls faster each frame.
        dropCounter = -(DROP + ColorUtil.randomInt(new Object[]{new Integer(4)}));
        // Leaves bonus, pendingRestart, lastLevel, the shake counters and all positions as they
        // are; start sets timer back to 0 right after calling this.
        timer = -1;
        jumping = false;
        paused = false;
        flagged = false;
    }

    /** init worm on a stage slot */
    public final void start(Object[] _args) {
        Slot g = (Slot) _args[0];
        stage = g;

        // Facing 0 draws the worm as is; any other facing mirrors it around stage.left through
        // dirSign.
        if (g.facing == 0) {
            dirSign = 1;
        } else {
            dirSign = -1;
        }

        final Worm myWorm = this;
        myWorm.reset(new Object[0]);
        // This has to come after reset, which sets timer to -1; a running timer is what later
        // triggers advance in update.
        timer = 0;
        myWorm.bonus = 0;

        // Finds the slot's record of type 70 and, if it links elsewhere, uses the linked tile. The
        // casts below need that object to be a TileDrawer2.
        Drawable2 w = GameStore.findObjectByType(new Object[]{g.records, new Integer(70)});
        if (w.link >= 0) {
            w = GameStore.getTile(new Object[]{new Integer(w.link)});
        }

        SpriteFrame td = GameStore.tiles[((TileDrawer2) w).tileIds[3]];
        SpriteFrame td2 = GameStore.tiles[((TileDrawer2) w).tileIds[14]];
        int dL = g.left;
        int dT = g.top + g.height;
        // Each anchor sits at the right edge of sub-tile 3 or 14: slot left plus scaled offset
        // plus scaled width, and the stage bottom plus scaled offset. Example: at scale 2 the
        // anchor is raised by 5 * (2 - 1) = 5.
        myWorm.anchors[0].x = dL + ((TileDrawer2) w).offsetX[3] * MenuView.scale + td.srcWidth * MenuView.scale;
        myWorm.anchors[0].y = dT + ((TileDrawer2) w).offsetY[3] * MenuView.scale - FALL_HEIGHT * (MenuView.scale - 1);
        myWorm.anchors[1].x = dL + ((TileDrawer2) w).offsetX[14] * MenuView.scale + td2.srcWidth * MenuView.scale;
        myWorm.anchors[1].y = dT + ((TileDrawer2) w).offsetY[14] * MenuView.scale - FALL_HEIGHT * (MenuView.scale - 1);
        // Clears the wander area so elastic mode seeds it again from the new tail position.
        myWorm.marker.z = -1;

        // Only the slot matching DebugToDeath.currentSlot sends select unit 13 through MainScreen.
        if (g.id == DebugToDeath.currentSlot.id) {
            MainScreen.getInstance(new Object[0]);
            MainScreen.sendSelectUnit(new Object[]{new Integer(13)});
        }
    }

    /** advance to next phase and gather the body at the second anchor */
    public final void advance(Object[] _args) {
        // Increasing phase from zero turns on the segment physics in update; every segment then
        // starts at anchor 1 and the follow passes spread them out again.
        phase++;
        lastLevel = startY;

        for (int i = 0; i < segmentCount; i++) {
            body[i].x = anchors[1].x;
            body[i].y = anchors[1].y;
        }
    }

    /** snap body head to an anchor */
    public final void selectAnchor(Object[] _args) {
        // The index must be 0 or 1; any other value goes past the end of anchors.
        int anchor = ((Integer) _args[0]).intValue();

        body[0].x = anchors[anchor].x;
        body[0].y = anchors[anchor].y;

        // Besides moving the head, the stage state is set from one of two table values depending
        // on which anchor was picked.
        if (anchor == 1) {
            stage.state = (byte) getConst(23533, 4198239908095719825L);
        } else {
            stage.state = (byte) getConst(16547, 9150741544326783702L);
        }
    }

    /** update worm physics */
    public final void update(Object[] _args) {
        // Each loop below covers its full range only while this is true; otherwise it stops after
        // the first pass.
        boolean justInvoke = LoopGuard.isActive();

        if (this.stage != null) {

            // Cycles animFrame through 0 to 5; draw divides it by 3 to pick effect frame 0 or 1.
            animFrame++;
            if (animFrame >= 6) {
                animFrame = 0;
            }

            if (phase != 0) {
                if (mode == MODE_ELASTIC) {
                    // Pulls segments 1 to segmentCount - 3 down each frame; the follow passes then
                    // pull them back, which makes the chain sag and sway.
                    for (int i = 1; i < this.segmentCount - 2; i++) {
                        this.body[i].y += TARGET_TOLERANCE;

                        if (!justInvoke) {
                            break;
                        }
                    }

                    // shake sideways while flagged, then wait a random delay
                    shake:
                    {
                        // Shake schedule while flagged with a bonus: step 1 shifts segments left
                        // by 6, steps 5 to 7 shift them right by 6, and after step 14 shakeTimer
                        // counts down. When it drops below zero, shakeStep goes back to 0 and a
                        // new random delay is set. When not flagged or with no bonus, the delay is
                        // picked again every frame.
                        if (this.flagged && this.bonus > 0) {
                            this.shakeStep++;
                            if (this.shakeStep < 2) {
                                int i = 1;
                                do {
                                    if (i >= this.segmentCount && justInvoke) {
                                        break shake;
                                    }
                                    this.body[i].x -= TARGET_TOLERANCE;
                                    i++;
                                } while (justInvoke);
                            }
                            if (this.shakeStep > 4 && this.shakeStep < 8) {
                                int i = 1;
                                do {
                                    if (i >= this.segmentCount && justInvoke) {
                                        break shake;
                                    }
                                    this.body[i].x += TARGET_TOLERANCE;
                                    i++;
                                } while (justInvoke);
                            }
                            if (this.shakeStep <= 14 && justInvoke) {
                                break shake;
                            }
                            this.shakeTimer--;
                            if (this.shakeTimer >= 0 && justInvoke) {
                                break shake;
                            }
                            this.shakeStep = 0;
                        }
                        this.shakeTimer = ColorUtil.randomInt(new Object[]{new Integer(20)});
                    }

                    if (this.lastLevel == startY) {
                        this.lastLevel = getConst(2906, 962971445762763045L);
                    }
                }

                // update body positions
                boolean moved = false;
                // The tail is last in body; paused sets len to 0 so the forward pass also covers
                // the last segment whatever the mode.
                int tail = this.segmentCount - 1;
                int len = 1;

                if (this.paused) {
                    len = 0;
                }

                for (int i = 1; i < this.segmentCount - this.mode * len; i++) {
                    int ox = this.body[i].x;
                    int oy = this.body[i].y;

                    int nx = this.body[i - 1].x;
                    int ny = this.body[i - 1].y;

                    int level;
                    // Forward pass from the head: a segment too far from the one before it moves
                    // toward it by the extra distance. Example: distance 20 with lastLevel 8 gives
                    // level 12, so it moves 12 units and ends up 8 away.
                    if ((level = ColorUtil.distance(new Object[]{new Integer(ox), new Integer(oy), new Integer(nx), new Integer(ny)})) > this.lastLevel + 1) {
                        moved = true;

                        level -= this.lastLevel;

                        nx = this.body[i - 1].x - this.body[i].x;
                        ny = this.body[i - 1].y - this.body[i].y;

                        // y is negated for atan2 and negated again after sin because screen y
                        // grows downward; cos and sin results are shifted right by 10 as fixed
                        // point.
                        int ang = ColorUtil.atan2(new Object[]{new Integer(nx), new Integer(-ny)});
                        int len2 = level * ColorUtil.cos(new Object[]{new Integer(ColorUtil.normalizeAngle(new Object[]{new Integer(ang)}))}) >> 10;
                        int laa = -(level * ColorUtil.sin(new Object[]{new Integer(ColorUtil.normalizeAngle(new Object[]{new Integer(ang)}))})) >> 10;
                        ox = len2;
                        oy = laa;
                        nx = ox;
                        ny = oy;
                        this.body[i].x += nx;
                        this.body[i].y += ny;
                    }

                    if (!justInvoke) {
                        break;
                    }
                }

                // Gravity on the tail: while it is above the stage bottom plus FALL_HEIGHT it
                // moves 10 to the right and by dropCounter vertically, and dropCounter grows by
                // one each frame.
                if (this.body[tail].y < this.stage.top + this.stage.height + FALL_HEIGHT) {
                    this.body[tail].x += 10;
                    this.body[tail].y += this.dropCounter;
                    this.dropCounter++;
                }

                if (!this.paused) {
                    // Backward pass from the segment before the tail to segment 1 pulls each one
                    // toward the next, so the falling tail drags the chain. It is skipped while
                    // paused.
                    for (int i = tail - 1; i > 0; i--) {
                        int ox = this.body[i].x;
                        int oy = this.body[i].y;

                        int nx2 = this.body[i + 1].x;
                        int ny2 = this.body[i + 1].y;

                        int level;
                        if ((level = ColorUtil.distance(new Object[]{new Integer(ox), new Integer(oy), new Integer(nx2), new Integer(ny2)})) > this.lastLevel + 1) {
                            moved = true;

                            nx2 = this.body[i + 1].x - this.body[i].x;
                            ny2 = this.body[i + 1].y - this.body[i].y;

                            int ang = ColorUtil.atan2(new Object[]{new Integer(nx2), new Integer(-ny2)});

                            level -= this.lastLevel;
                            oy = level;

                            int xxx = oy * ColorUtil.cos(new Object[]{new Integer(ColorUtil.normalizeAngle(new Object[]{new Integer(ang)}))}) >> 10;
                            int lpx = -(oy * ColorUtil.sin(new Object[]{new Integer(ColorUtil.normalizeAngle(new Object[]{new Integer(ang)}))})) >> 10;

                            nx2 = xxx;
                            ny2 = lpx;
                            this.body[i].x += nx2;
                            this.body[i].y += ny2;
                        }

                        if (!justInvoke) {
                            break;
                        }
                    }
                }

                // check if we moved or stand still, if we stand still, then enter mode MODE_ELASTIC
                if (!moved) {
                    this.mode = MODE_ELASTIC;
                }
            }

            if (this.timer != -1) {
                // Every fourth frame, a stage state of 2 is replaced with one table value, and
                // once timer passes 16, advance gathers the body and timer goes back to idle. Any
                // other state is set to a second table value.
                this.timer++;

                if (GameCanvas.frameCounter % 4 == 2) {
                    if (this.stage.state == 2) {
                        this.stage.state = (byte) getConst(4240, 1942752249392771817L);
                        if (this.timer > 16) {
                            this.advance(new Object[0]);
                            this.timer = -1;
                            if (!justInvoke) {
                                this.stage.state = (byte) getConst(27666, 6379655259716406889L);
                            }
                        }
                    } else {
                        this.stage.state = (byte) getConst(27666, 6379655259716406889L);
                    }
                }
            }

            if (this.jumping) {
                // While jumping, the rest length shrinks by one every sixth frame, down to a
                // minimum of 4.
                if (this.lastLevel > 4 && GameCanvas.frameCounter % 6 == 3) {
                    this.lastLevel--;
                }

                if (!this.paused && GameCanvas.frameCounter % 6 == 3) {
                    Slot g = this.stage;
                    anchor:
                    if (g != DebugToDeath.currentSlot) {
                        if (this.stage.state == 2) {
                            this.selectAnchor(new Object[]{new Integer(1)});
                            if (justInvoke) {
                                break anchor;
                            }
                        }
                        this.selectAnchor(new Object[]{new Integer(0)});
                    }
                }

                // Once the rest length has shrunk to 4 while paused, it is reset. If no
                // neighbouring segments are more than 1 apart in x, the worm counts as hanging
                // straight: it is flagged and the marker's z is set, which enables the shake.
                if (this.paused && this.lastLevel <= 4) {
                    this.lastLevel = getConst(27666, 6379655259716406889L);
                    int o = 0;
                    if (!this.flagged) {
                        for (int i = 0; i < this.segmentCount - 1; i++) {
                            int ox = this.body[i].x;
                            int x1 = this.body[i + 1].x;

                            if (ColorUtil.abs(new Object[]{new Integer(x1 - ox)}) > 1) {
                                o++;
                            }

                            if (!justInvoke) {
                                break;
                            }
                        }
                    }

                    if (o == 0 && !this.flagged) {
                        this.marker.z = getConst(28584, 7739266247339331024L);
                        this.flagged = true;
                    }
                }
            }

            // A restart waits until the stage state is 2 or 13, then runs start on the same slot.
            if (this.pendingRestart) {
                if (this.stage.state == 2
                        || this.stage.state == 13) {
                    Slot g = this.stage;
                    this.start(new Object[]{g});
                    this.pendingRestart = false;
                }
            }

            // grow the two rings that start at the head
            if (this.mode != MODE_CRAWL) {
                for (int i = 0; i < 2; i++) {
                    // A ring moves to the icon segment when it has shrunk back to 0 or was never
                    // placed.
                    if (this.tails[i].z == 0 || this.tails[i].x == -10) {
                        this.tails[i].x = this.drawPos[this.segmentCount - 2].x;
                        this.tails[i].y = this.drawPos[this.segmentCount - 2].y;
                    }

                    // Rings grow by 2 per frame while jumping and by 1 otherwise, and go back to 0
                    // once larger than blinkPeriod, plus 10 while jumping.
                    if (this.jumping) {
                        this.tails[i].z += 2;

                        if (!justInvoke) {
                            this.tails[i].z++;
                        }
                    } else {
                        this.tails[i].z++;
                    }

                    if (this.tails[i].z > this.blinkPeriod + (this.jumping ? 10 : 0)) {
                        this.tails[i].z = 0;
                    }

                    if (!justInvoke) {
                        break;
                    }
                }
            }

            if (!this.paused && this.mode == MODE_ELASTIC) {
                // The first elastic frame puts marker, cursor and target on the tail, with
                // cooldown -1 so wandering starts at once.
                if (this.marker.z == -1) {

                    this.marker.x = this.cursor.x = this.target.x = this.body[this.segmentCount - 1].x;
                    this.marker.y = this.cursor.y = this.target.y = this.body[this.segmentCount - 1].y;

                    this.marker.z = 0;

                    this.cooldown = -1;
                }

                // dx and dy are measured before this frame's step, so a new goal is only picked on
                // the frame after target reaches cursor.
                int dx = this.target.x - this.cursor.x;
                int dy = this.target.y - this.cursor.y;

                if (this.cooldown > 0) {
                    this.cooldown--;
                }

                // On odd frames, once the cooldown has run out or while jumping, target moves one
                // unit toward cursor on each axis and the tail snaps to it.
                if ((this.cooldown <= 0 || this.jumping) && GameCanvas.frameCounter % 2 == 1) {
                    if (ColorUtil.abs(new Object[]{new Integer(dx)}) > 0) {
                        if (dx > 0) {
                            this.target.x--;
                            if (!justInvoke) {
                                this.target.x++;
                            }
                        } else {
                            this.target.x++;
                        }

                        this.body[this.segmentCount - 1].x = this.target.x;
                    }

                    if (ColorUtil.abs(new Object[]{new Integer(dy)}) > 0) {
                        if (dy > 0) {
                            this.target.y--;
                            if (!justInvoke) {
                                this.target.y++;
                            }
                        } else {
                            this.target.y++;
                        }

                        this.body[this.segmentCount - 1].y = this.target.y;
                    }
                }

                boolean do2 = false;
                if (ColorUtil.abs(new Object[]{new Integer(dx)}) <= 0 && ColorUtil.abs(new Object[]{new Integer(dy)}) <= 0) {
                    do2 = true;
                }

                if (do2) {
                    // New goal: wait 50 plus up to 100 frames, then aim for a point within about
                    // 10 units to either side of the marker and up to 6 below it.
                    this.cooldown = 50 + ColorUtil.randomInt(new Object[]{new Integer(100)});
                    this.cursor.x = this.marker.x + 10 - ColorUtil.randomInt(new Object[]{new Integer(20)});
                    this.cursor.y = this.marker.y + ColorUtil.randomInt(new Object[]{new Integer(6)});
                }
            }

            if (this.stage.facing == 0) {
                dirSign = 1;
                if (!justInvoke) {
                    dirSign = -1;
                }
            } else {
                dirSign = -1;
            }

            // Screen x is the segment's offset from stage.left, multiplied by dirSign and added to
            // stage.left * scale.
            for (int i = 0; i < this.segmentCount; i++) {
                int dx = this.body[i].x - this.stage.left;

                // The icon segment at segmentCount - 2 is only moved when its difference is more
                // than 1; y is always copied.
                if (i == this.segmentCount - 2) {
                    int diff = this.drawPos[i].x - (this.stage.left + dirSign * dx);
                    if (ColorUtil.abs(new Object[]{new Integer(diff)}) > 1) {
                        this.drawPos[i].x = this.stage.left * MenuView.scale + dirSign * dx;
                    }
                } else {
                    this.drawPos[i].x = this.stage.left * MenuView.scale + dirSign * dx;
                }

                this.drawPos[i].y = this.body[i].y;

                if (!justInvoke) {
                    break;
                }
            }
        }
    }

    /** render worm body and rings */
    public final void draw(Object[] args) {
        Graphics graphics = (Graphics) args[0];

        // Nothing is drawn before advance or while a restart is waiting; returning here, before
        // translate, keeps the two translate calls balanced.
        if (this.pendingRestart || this.timer != -1) {
            return;
        }

        if (MenuView.scale > 1) {
            // At scale above 1 drawing is shifted down by stage.top, and the last lines undo this.
            graphics.translate(0, this.stage.top);
        }

        if (this.mode != MODE_CRAWL && !this.paused) {
            // Rings are drawn only when the first ring is placed at a positive x inside the
            // scrolled screen width.
            if (this.tails[0].x > 0 && this.tails[0].x > ScrollController.getInstance(new Object[0]).scrollX && this.tails[0].x < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth) {
                graphics.setColor(colors[Config3.theme]);
                for (int i = 0; i < 2; i++) {
                    graphics.drawRoundRect(this.tails[i].x - this.tails[i].z / 2, this.tails[i].y - this.tails[i].z / 4, this.tails[i].z, this.tails[i].z / 2, this.tails[i].z, this.tails[i].z);
                }
            }
        }

        graphics.setColor(getConst(3600, 5302097216887467111L));

        // The body is drawn only when the head or the tail lies horizontally within the visible
        // scroll range.
        if ((this.drawPos[0].x > ScrollController.getInstance(new Object[0]).scrollX && this.drawPos[0].x < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth)
                || (this.drawPos[this.segmentCount - 1].x > ScrollController.getInstance(new Object[0]).scrollX && this.drawPos[this.segmentCount - 1].x < ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.screenWidth)) {

            for (int i = 0; i < this.segmentCount - 1 - this.mode; i++) {
                // A link is skipped when its lower end is more than 20 below the stage bottom,
                // which hides the fallen part of the tail.
                if (this.drawPos[i + 1].y < this.stage.top + this.stage.height + 20) {
                    graphics.drawLine(this.drawPos[i].x,
                            this.drawPos[i].y,
                            this.drawPos[i + 1].x,
                            this.drawPos[i + 1].y);
                }
            }

            // In crawl mode the tail tip gets a 2x2 dot while it is above the stage bottom plus
            // 10.
            if (this.mode == MODE_CRAWL && this.drawPos[this.segmentCount - 1].y < this.stage.top + this.stage.height + 10) {
                int dx = this.drawPos[this.segmentCount - 1].x;
                int dy = this.drawPos[this.segmentCount - 1].y;
                FontMetrics.fillRectColor(new Object[]{new Integer(dx),
                                new Integer(dy),
                                new Integer(2),
                                new Integer(2),
                                new Integer(0),
                                graphics});
            }

            int dx = this.drawPos[this.segmentCount - 2].x;
            int dy = this.drawPos[this.segmentCount - 2].y;

            graphics.drawImage(Navigator.getInstance(new Object[0]).icon, dx, dy, Graphics.VCENTER | Graphics.HCENTER);

            if (this.paused && this.bonus > 0) {
                // animFrame / 3 picks effect frame 0 or 1.
                int frameIndex = 0 + this.animFrame / 3;
                dx = this.drawPos[this.segmentCount - 2].x + 2;
                dy = this.drawPos[this.segmentCount - 2].y + 4;
                Navigator.getInstance(new Object[0]).effect.drawFrame(new Object[]{new Integer(frameIndex),
                                new Integer(dx),
                                new Integer(dy),
                                new Integer(0),
                                new Integer(24),
                                graphics});

                // The bonus tile blinks, showing on frames 6 to 9 of every 10, at 55 scaled units
                // above the stage top.
                if (GameCanvas.frameCounter % 10 > 5) {
                    DefaultLink sprite;
                    if ((sprite = (DefaultLink) GameStore.getTile(new Object[]{new Integer((short) this.bonus)})) != null) {
                        dx = this.stage.left * MenuView.scale;
                        dy = this.stage.top - 5 * 11 * MenuView.scale;
                        sprite.draw(new Object[]{graphics, new Integer(dx), new Integer(dy), new Integer(3)});
                    }
                }
            }
        }

        if (MenuView.scale > 1) {
            graphics.translate(0, -this.stage.top);
        }
    }

    private static int getConst(int _ID, long _CID) {
        // Index = _ID XOR 0x227D XOR the low 15 bits of _CID, and it must fall in 0..12. The value
        // is the low 32 bits of lookupKeys[index] XOR _CID, cached so each slot is decoded once.
        int k0 = ((_ID) ^ 0x227D) ^ ((int) (_CID & 0x7FFF)),
                K0;
        if (constCache[k0] == null) {
            K0 = (int) (lookupKeys[k0] ^ _CID);
            constCache[k0] = new Integer(K0);
        }
        return constCache[k0].intValue();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
