package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The player or entity record: an avatar built from appearance records, its stats and its walk on the map.
 */
public class Slot extends Constants {
    public int id;
    public int posX;
    public int posY;
    public int x;
    public int y;
    public String name;
    public int side;
    public int playerId = -1;
    public int width;
    public int selected;
    public boolean busy;
    public String profileName;
    public int transform;
    public int baseTransform;
    public int frameIndex;
    public int hp;
    public int maxHp;
    public int mana;
    public int maxMana;
    public int pendingHp;
    public int pendingMana;
    public int hpPercent = 100;
    public int attack;
    public int defense;
    public int bonusAttack;
    public int bonusDefense;
    public int attackPower;
    public int shieldCount;
    public int shieldBlink;
    public boolean friendly = true;
    public boolean glowing;
    public boolean highlighted;
    public boolean hidden;
    public boolean engaged;
    public boolean ready;
    public int flag;
    public int top;
    public int left;
    public int homeY;
    public int prevX;
    public int prevY;
    public int targetX;
    public int targetY;
    public int pendingTargetX;
    public int pendingTargetY;
    public int gridX;
    public int gridY;
    public int groundY;
    public byte facing;
    public byte defaultFacing;
    public byte direction;
    public int actionState;
    public int action;
    public int moveState;
    public int status;
    public int index;
    public int team;
    public int count;
    public int itemId;
    public int mapId;
    public int classId;
    public int armor;
    public int power;
    public int score;
    public int balance;
    public int progress;
    public int valueA;
    public int valueB;
    public int frame;
    public int animDelay;
    public int animTime;
    public short level;
    public short iconId = -1;
    public short secondaryIconId = -1;
    public short tertiaryIconId = -1;
    public short typeId;
    public byte kind;
    public byte animation;
    public String title = "";
    public String subtitle;
    public String displayName;
    public String storeName;
    public String message;
    public int[] stats = new int[3];
    /**
     * The same array as stats, so a write through either name is seen through both.
     */
    public int[] money = stats;
    public int[] limits = new int[4];
    public Vector records = new Vector();
    public Vector entries = new Vector();
    public Vector path = new Vector();
    public Vector pathFinder;
    public int pathStep = -1;
    public Position destination;
    public Object popup;
    public long intervalSec;
    public long lastTickSec;

    public Slot() {
    }

    public void addRecord(Object[] args) {
        this.records.addElement(args[0]);
    }

    public void addEntry(Object[] args) {
        this.entries.addElement(args[0]);
        // count follows the entry list's size after each add.
        this.count = this.entries.size();
    }

    /**
     * ready becomes true when at least one record has a positive height with a tile in GameStore.
     * This also restarts the animation clock.
     */
    public void refresh(Object[] args) {
        int valid = 0;
        for (int i = 0; i < this.records.size(); i++) {
            SaveRecord record = (SaveRecord) this.records.elementAt(i);
            if (record.height > 0 && GameStore.getTile(new Object[]{new Integer(record.height)}) != null) {
                valid++;
            }
        }
        this.ready = valid > 0;
        this.animTime = 0;
        this.frame = 0;
    }

    public void setAction(Object[] args) {
        this.action = ((Integer) args[0]).intValue();
        this.actionState = this.action;
        this.animTime = 0;
    }

    public void setMode(Object[] args) {
        this.mode = (byte) ((Integer) args[0]).intValue();
        this.animTime = 0;
    }

    public void setKind(Object[] args) {
        this.kind = (byte) ((Integer) args[0]).intValue();
    }

    public void setAnimation(Object[] args) {
        this.animation = (byte) ((Integer) args[0]).intValue();
        this.frame = 0;
        this.animTime = 0;
    }

    public void applyAnimation(Object[] args) {
        setAnimation(args);
        this.actionState = this.animation;
    }

    public void setFacing(Object[] args) {
        this.facing = (byte) ((Integer) args[0]).intValue();
        // Facing the default way keeps the base transform. Facing the other way uses 2 when the
        // base is 0, and 0 for any other base.
        this.transform = this.facing == this.defaultFacing ? this.baseTransform : (this.baseTransform == 0 ? 2 : 0);
    }

    public void setPose(Object[] args) {
        this.actionState = ((Integer) args[0]).intValue();
    }

    public void setFrame(Object[] args) {
        this.frame = ((Integer) args[0]).intValue();
    }

    public void setText(Object[] args) {
        this.message = (String) args[0];
    }

    public void setScore(Object[] args) {
        this.score = ((Integer) args[0]).intValue();
    }

    public int getScore(Object[] args) {
        return this.score;
    }

    public void setBalance(Object[] args) {
        this.balance = ((Integer) args[0]).intValue();
    }

    public void setFirstStat(Object[] args) {
        this.stats[0] = ((Integer) args[0]).intValue();
    }

    public void applyState(Object[] args) {
        this.stats[0] = ((Integer) args[0]).intValue();
        this.stats[1] = ((Integer) args[1]).intValue();
        this.stats[2] = ((Integer) args[2]).intValue();
    }

    public void setStage(Object[] args) {
        this.level = (short) ((Integer) args[0]).intValue();
    }

    /**
     * displayName is built once from name. Later changes to name show only after displayName is
     * set again.
     */
    public String getName(Object[] args) {
        if (this.displayName == null) {
            buildDisplayName(new Object[]{this.name});
        }
        return this.displayName;
    }

    public void buildDisplayName(Object[] args) {
        String base = (String) args[0];
        // A null name gives "", so getName never returns null.
        this.displayName = base == null ? "" : base;
    }

    public void trigger(Object[] args) {
        // shieldBlink counts down in tick. drawOverlay shows the ring only on even counts, so 10
        // gives five ring frames.
        this.glowing = true;
        this.shieldBlink = 10;
    }

    /**
     * hp and mana jump to their pending values at once, while tick moves them one point per tick.
     * hpPercent is 0 when maxHp is 0.
     */
    public void finish(Object[] args) {
        this.hp = this.pendingHp;
        this.mana = this.pendingMana;
        // For example, hp 45 of maxHp 60 gives 75.
        this.hpPercent = this.maxHp > 0 ? this.hp * 100 / this.maxHp : 0;
        this.engaged = false;
    }

    public void reset(Object[] args) {
        // Chained assignment: hp and pendingHp both take maxHp, so tick has nothing left to
        // animate.
        this.pendingHp = this.hp = this.maxHp;
        this.pendingMana = this.mana = this.maxMana;
        this.hpPercent = 100;
        this.shieldCount = 0;
        this.shieldBlink = 0;
        this.glowing = false;
        resetState(args);
    }

    public void resetState(Object[] args) {
        this.action = 0;
        this.actionState = 0;
        this.moveState = 0;
        this.animation = 0;
        this.frame = 0;
        this.facing = this.defaultFacing;
        this.path.removeAllElements();
        this.pathStep = -1;
    }

    public void release(Object[] args) {
        this.records.removeAllElements();
        this.entries.removeAllElements();
        Config3.removeEntity(new Object[]{this});
    }

    public void setPosition(Object[] args) {
        this.posX = this.targetX = ((Integer) args[0]).intValue();
        this.posY = this.targetY = ((Integer) args[1]).intValue();
        this.x = this.posX;
        this.y = this.posY;
    }

    public void moveTo(Object[] args) {
        this.targetX = ((Integer) args[0]).intValue();
        this.targetY = ((Integer) args[1]).intValue();
    }

    /**
     * With animDelay 0 or less, the frame advances every tick. Otherwise it advances every
     * animDelay ticks: with 3, at animTime 3, 6 and 9.
     */
    public void tick(Object[] args) {
        this.animTime++;
        if (this.animDelay <= 0 || this.animTime % this.animDelay == 0) {
            this.frame++;
        }
        if (this.shieldBlink > 0) {
            this.shieldBlink--;
        }
        // Moves one point per tick toward the pending value, so a 30-point loss shows over 30
        // ticks.
        if (this.pendingHp != this.hp) {
            this.hp += this.pendingHp > this.hp ? 1 : -1;
        }
        if (this.pendingMana != this.mana) {
            this.mana += this.pendingMana > this.mana ? 1 : -1;
        }
        // With maxHp 0 the percentage keeps its old value.
        if (this.maxHp > 0) {
            this.hpPercent = this.hp * 100 / this.maxHp;
        }
        // lastTickSec starts at 0, so with a positive interval the first tick counts at once.
        // After that, progress grows by one per interval at most.
        long now = System.currentTimeMillis() / 1000;
        if (this.intervalSec > 0 && now - this.lastTickSec >= this.intervalSec) {
            this.lastTickSec = now;
            this.progress++;
        }
    }

    public void update(Object[] args) {
        super.update(args);
        tick(args);
        updateMovement(args);
    }

    /**
     * Key 4 wins over 6, and 2 wins over 8. One key from each pair moves both axes at once. The
     * step falls back to 2 when speed is not positive.
     */
    public void handleInput(Object[] args) {
        boolean[] keys = GameCanvas.heldKeys;
        int step = this.speed > 0 ? this.speed : 2;
        int dx = 0;
        int dy = 0;
        if (keys[4]) {
            dx = -step;
            // facing is set before the tile check, so it changes even when the move is refused.
            this.facing = 0;
        } else if (keys[6]) {
            dx = step;
            this.facing = 1;
        }
        if (keys[2]) {
            dy = -step;
        } else if (keys[8]) {
            dy = step;
        }
        if (dx == 0 && dy == 0) {
            return;
        }
        int tile = Config3.getTile(new Object[]{new Integer(this.posX + dx), new Integer(this.posY + dy)});
        // The move is taken only onto tile 80 or 21. Direction codes: 0 up, 1 down, 2 left, 3
        // right, and horizontal decides on a diagonal.
        if (tile == 80 || tile == 21) {
            this.posX += dx;
            this.posY += dy;
            this.targetX = this.posX;
            this.targetY = this.posY;
            this.direction = (byte) (dx != 0 ? (dx < 0 ? 2 : 3) : (dy < 0 ? 0 : 1));
        }
    }

    public void initPathFinder(Object[] args) {
        this.pathFinder = new Vector();
        this.path.removeAllElements();
        this.pathStep = -1;
    }

    /**
     * Breadth-first search over the map's grid of tileSize cells with four neighbours, from the
     * cell under posX/posY to the destination's cell. Without a destination the path stays empty.
     */
    public void startPath(Object[] args) {
        if (this.pathFinder == null) {
            initPathFinder(args);
        }
        this.path.removeAllElements();
        if (this.destination == null) {
            return;
        }
        int size = Config3.tileSize;
        int columns = Config3.mapWidth;
        int rows = Config3.mapHeight;
        int fromX = this.posX / size;
        int fromY = this.posY / size;
        int toX = this.destination.x / size;
        int toY = this.destination.y / size;
        // If a cell or the map size is out of range, the path is a single step straight to the
        // destination.
        if (columns <= 0 || rows <= 0 || fromX < 0 || fromY < 0 || fromX >= columns || fromY >= rows
                || toX < 0 || toY < 0 || toX >= columns || toY >= rows) {
            this.path.addElement(new Position(this.destination.x, this.destination.y));
        } else {
            int[] from = new int[columns * rows];
            for (int i = 0; i < from.length; i++) {
                // -2 marks unvisited, -1 the start, and any other value is the cell it was reached
                // from.
                from[i] = -2;
            }
            Vector queue = this.pathFinder;
            queue.removeAllElements();
            int start = fromY * columns + fromX;
            int goal = toY * columns + toX;
            from[start] = -1;
            queue.addElement(new Integer(start));
            int head = 0;
            // head walks the vector instead of removing from it. The search stops once the goal is
            // reached or no cells remain.
            while (head < queue.size() && from[goal] == -2) {
                int cell = ((Integer) queue.elementAt(head++)).intValue();
                int cx = cell % columns;
                int cy = cell / columns;
                for (int d = 0; d < 4; d++) {
                    int nx = cx + (d == 0 ? -1 : d == 1 ? 1 : 0);
                    int ny = cy + (d == 2 ? -1 : d == 3 ? 1 : 0);
                    if (nx < 0 || ny < 0 || nx >= columns || ny >= rows) {
                        continue;
                    }
                    int next = ny * columns + nx;
                    if (from[next] != -2) {
                        continue;
                    }
                    // Blocking is tested at cell centres. The goal cell is entered even when
                    // blocked, so a blocked destination is still reachable.
                    if (next != goal && Config3.isBlocked(new Object[]{new Integer(nx * size + size / 2), new Integer(ny * size + size / 2)})) {
                        continue;
                    }
                    from[next] = cell;
                    queue.addElement(new Integer(next));
                }
            }
            queue.removeAllElements();
            if (from[goal] != -2) {
                // Builds the path back from the goal, excluding the start. Waypoints are cell
                // centres: with size 16 and 10 columns, cell 12 is (40, 24).
                for (int cell = goal; cell != start && cell >= 0; cell = from[cell]) {
                    this.path.insertElementAt(new Position(cell % columns * size + size / 2, cell / columns * size + size / 2), 0);
                }
                if (this.path.size() > 0) {
                    // The last waypoint is the exact destination. When start and goal share a
                    // cell, that is the only step.
                    this.path.setElementAt(new Position(this.destination.x, this.destination.y), this.path.size() - 1);
                } else {
                    this.path.addElement(new Position(this.destination.x, this.destination.y));
                }
            }
        }
        // An unreachable goal leaves the path empty, pathStep at -1 and the target unchanged.
        this.pathStep = this.path.size() > 0 ? 0 : -1;
        if (this.pathStep == 0) {
            Position step = (Position) this.path.elementAt(0);
            this.targetX = step.x;
            this.targetY = step.y;
            this.moveState = 1;
        }
    }

    /**
     * Moves on x until it matches, then on y, so moves are L-shaped. Each move is capped by the
     * distance left: with speed 3 and dx 7, it moves 3, 3, 1.
     */
    public void updateMovement(Object[] args) {
        int step = this.speed > 0 ? this.speed : 2;
        int dx = this.targetX - this.posX;
        int dy = this.targetY - this.posY;
        if (dx != 0) {
            int move = Math.min(step, Math.abs(dx));
            this.posX += dx > 0 ? move : -move;
            this.facing = (byte) (dx > 0 ? 1 : 0);
            this.direction = (byte) (dx > 0 ? 3 : 2);
        } else if (dy != 0) {
            int move = Math.min(step, Math.abs(dy));
            this.posY += dy > 0 ? move : -move;
            this.direction = (byte) (dy > 0 ? 1 : 0);
        }
        this.x = this.posX;
        this.y = this.posY;
        // The next waypoint is taken in the same call that reaches one. After the last waypoint,
        // the path clears and moveState returns to 0.
        if (this.posX == this.targetX && this.posY == this.targetY && this.pathStep >= 0) {
            this.pathStep++;
            if (this.pathStep < this.path.size()) {
                Position next = (Position) this.path.elementAt(this.pathStep);
                this.targetX = next.x;
                this.targetY = next.y;
            } else {
                this.pathStep = -1;
                this.path.removeAllElements();
                this.moveState = 0;
            }
        }
    }

    public void drawSprite(Object[] args) {
        Graphics g = (Graphics) args[0];
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        if (this.hidden) {
            return;
        }
        // Records are drawn in order, so later ones paint over earlier ones. Records whose tile is
        // not a TileDrawer2 are skipped.
        for (int i = 0; i < this.records.size(); i++) {
            SaveRecord record = (SaveRecord) this.records.elementAt(i);
            Object part = GameStore.getTile(new Object[]{new Integer(record.height)});
            if (part instanceof TileDrawer2) {
                ((TileDrawer2) part).drawTile(new Object[]{g, new Integer(this.animTime), new Integer(px), new Integer(py), new Integer(this.facing)});
            }
        }
    }

    public void drawLabel(Object[] args) {
        Graphics g = (Graphics) args[0];
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        // displayName is preferred over name. With neither, no label is drawn.
        String text = this.displayName != null ? this.displayName : this.name;
        if (text != null) {
            GameCanvas.fontSmall.open(new Object[]{g, text, new Integer(px), new Integer(py - this.height), new Integer(Graphics.HCENTER | Graphics.BOTTOM)});
        }
    }

    public void drawOverlay(Object[] args) {
        Graphics g = (Graphics) args[0];
        int px = ((Integer) args[1]).intValue();
        int py = ((Integer) args[2]).intValue();
        boolean labelled = ((Boolean) args[3]).booleanValue();
        if (this.maxHp > 0) {
            // The bar is 20 * screenScale wide and 3 tall. The filled part is proportional: width
            // 40 at 75 percent fills 30.
            int width = 20 * Scale.screenScale;
            g.setColor(0);
            g.fillRect(px - width / 2, py + 2, width, 3);
            g.setColor(this.friendly ? 0x00C000 : 0xC00000);
            g.fillRect(px - width / 2, py + 2, width * this.hpPercent / 100, 3);
        }
        if (this.shieldBlink > 0 && this.shieldBlink % 2 == 0) {
            g.setColor(0xFFFFFF);
            g.drawArc(px - 12, py - 30, 24, 30, 0, 360);
        }
        if (labelled) {
            drawLabel(new Object[]{g, new Integer(px), new Integer(py)});
        }
    }

    public void draw(Object[] args) {
        Graphics g = (Graphics) args[0];
        Integer px = (Integer) args[1];
        Integer py = (Integer) args[2];
        drawSprite(new Object[]{g, px, py});
        // The fourth argument is optional and defaults to no label.
        drawOverlay(new Object[]{g, px, py, args.length > 3 ? args[3] : Boolean.FALSE});
    }

    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        // Map coordinates are scaled by screenScale, and the label is always drawn.
        draw(new Object[]{g, new Integer(this.posX * Scale.screenScale), new Integer(this.posY * Scale.screenScale), Boolean.TRUE});
        super.paint(args);
    }
}
