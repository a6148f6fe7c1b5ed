package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map and level state shared by the world, farm and house screens: the loaded map, its cells and the things on it.
 */
public class Config3 {
    /**
     * Size of one map cell in map units; pixel sizes multiply it by Scale.screenScale.
     */
    public static int tileSize = 24;
    public static int state;
    public static int stageId = -1;
    public static int difficulty;
    public static int theme;
    public static int colorIndex;
    public static int configured;
    public static int saveSlot = -1;
    public static int lineCount;
    public static int speedLevel;
    public static int tickScale;
    public static int appliedCounter;
    public static int regionX;
    public static int regionY;
    public static int highlight = -1;

    public static int mapWidth;
    public static int mapHeight;
    public static short[] mapData;
    public static short[] cells = new short[0];
    public static short[] overlayCells = new short[0];
    public static int[] cellFlags = new int[0];
    public static int[] slotFlags = new int[0];
    public static int selectedSlot = -1;
    public static TileSheet tileSheet;
    public static TileSheet edgeTiles;

    public static Vector objects = new Vector();
    public static Vector entities = new Vector();
    public static Vector effects = new Vector();
    public static Vector sprites = new Vector();
    public static Vector decals = new Vector();
    public static Vector pending = new Vector();

    public static Constants focus;
    public static Building selectedUnit;
    public static Position target;
    public static Object currentLevel;
    public static Object owner;
    public static Object pendingSave;
    public static ActionItem backCommand;
    public static ActionItem defaultMenu;
    public static Image icon;
    public static Image shadowImage;
    public static Image sprite;

    public Config3() {
    }

    /**
     * Entering a state empties every object list and drops focus, selection, target and highlight.
     */
    public final void setMap(Object[] args) {
        state = ((Integer) args[0]).intValue();
        objects.removeAllElements();
        entities.removeAllElements();
        effects.removeAllElements();
        sprites.removeAllElements();
        decals.removeAllElements();
        pending.removeAllElements();
        focus = null;
        selectedUnit = null;
        target = null;
        highlight = -1;
        // cellFlags is resized to mapData only when the lengths differ; otherwise its contents are
        // kept.
        if (mapData != null && cellFlags.length != mapData.length) {
            cellFlags = new int[mapData.length];
        }
    }

    /**
     * Reads width and height as shorts and returns the stream positioned after them for the caller
     * to read on. A missing map throws IOException with the id as its message.
     */
    public static InputStream openMap(Object[] args) throws IOException {
        int id = ((Integer) args[0]).intValue();
        DataInputStream stream = GameStore.openInputStream(new Object[]{String.valueOf(id)});
        if (stream == null) {
            throw new IOException(String.valueOf(id));
        }
        mapWidth = stream.readShort();
        mapHeight = stream.readShort();
        // The overlay is sized width times height and starts all zero, which isBlocked reads as
        // not blocked.
        overlayCells = new short[mapWidth * mapHeight];
        return stream;
    }

    /**
     * Reads a count, then kind, x and y shorts for each object, from in or, when in is null, from
     * the stored map with this id.
     */
    public final void load(Object[] args) throws IOException {
        InputStream in = (InputStream) args[0];
        int id = ((Integer) args[1]).intValue();
        boolean append = ((Boolean) args[2]).booleanValue();
        // Without append, the previous objects are dropped first.
        if (!append) {
            objects.removeAllElements();
        }
        DataInputStream stream = in != null ? new DataInputStream(in) : GameStore.openInputStream(new Object[]{String.valueOf(id)});
        if (stream != null) {
            int count = stream.readShort();
            for (int i = 0; i < count; i++) {
                int kind = stream.readShort();
                int x = stream.readShort();
                int y = stream.readShort();
                placeObject(new Object[]{new Integer(kind), new Integer(x), new Integer(y)});
            }
        }
        // Overlay and flags are resized to cells, which wipes them whenever the size changed.
        if (overlayCells.length != cells.length) {
            overlayCells = new short[cells.length];
        }
        if (cellFlags.length != cells.length) {
            cellFlags = new int[cells.length];
        }
        // Height follows from the cell count: 600 cells at width 20 give 30 rows.
        if (mapWidth > 0) {
            mapHeight = cells.length / mapWidth;
        }
        sortObjects(new Object[]{objects});
    }

    public static int indexAt(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        // x and y are map units, not cells: with tileSize 24, (50, 30) is column 2, row 1, index
        // mapWidth + 2.
        return y / tileSize * mapWidth + x / tileSize;
    }

    private static boolean inside(int x, int y) {
        // Negatives are rejected before dividing, since -10 / 24 rounds to 0 and would count as
        // inside.
        return x >= 0 && y >= 0 && x / tileSize < mapWidth && y / tileSize < mapHeight;
    }

    public static int getTile(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        if (!inside(x, y)) {
            return -1;
        }
        int index = indexAt(args);
        // Off the map, or past the end of cellFlags, reads -1.
        return index < cellFlags.length ? cellFlags[index] : -1;
    }

    public static boolean isFree(Object[] args) {
        // Free means the cell flag is exactly 80.
        return getTile(args) == 80;
    }

    public static boolean isBlocked(Object[] args) {
        int x = ((Integer) args[0]).intValue();
        int y = ((Integer) args[1]).intValue();
        // Off the map counts as blocked; cells past the end of the overlay count as open.
        if (!inside(x, y)) {
            return true;
        }
        int index = indexAt(args);
        return index < overlayCells.length && overlayCells[index] != 0;
    }

    public static void setCell(Object[] args) {
        int column = ((Integer) args[0]).intValue();
        int row = ((Integer) args[1]).intValue();
        int value = ((Integer) args[2]).intValue();
        // setCell takes column and row, not map units; an index outside the overlay is ignored.
        int index = row * mapWidth + column;
        if (index >= 0 && index < overlayCells.length) {
            overlayCells[index] = (short) value;
        }
    }

    public static void placeObject(Object[] args) {
        int kind = ((Integer) args[0]).intValue();
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        // Each placement re-sorts the list; load sorts once more after all objects.
        objects.addElement(new MapObject(kind, x, y, tileSize));
        sortObjects(new Object[]{objects});
    }

    /**
     * Slot is tested first and sorts by posY; other Scales sort by offsetX and everything else at
     * depth 0.
     */
    private static int depthOf(Object object) {
        if (object instanceof Slot) {
            return ((Slot) object).posY;
        }
        if (object instanceof Scale) {
            return ((Scale) object).offsetX;
        }
        return 0;
    }

    /**
     * Stable insertion sort: equal depths keep their order, so a later-added item paints over an
     * earlier one at the same depth.
     */
    public static void sortObjects(Object[] args) {
        Vector list = (Vector) args[0];
        for (int i = 1; i < list.size(); i++) {
            Object item = list.elementAt(i);
            int depth = depthOf(item);
            int j = i - 1;
            while (j >= 0 && depthOf(list.elementAt(j)) > depth) {
                j--;
            }
            if (j + 1 != i) {
                list.removeElementAt(i);
                list.insertElementAt(item, j + 1);
            }
        }
        // Counts every sort call, even one that moved nothing.
        appliedCounter++;
    }

    public static ItemData findItem(Object[] args) {
        return GameStore.findWaypointById(args);
    }

    public static Slot findSlot(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < entities.size(); i++) {
            Object entity = entities.elementAt(i);
            if (entity instanceof Slot && ((Slot) entity).id == id) {
                return (Slot) entity;
            }
        }
        return null;
    }

    public static void addSlot(Object[] args) {
        // An entity already present is not added again.
        if (!entities.contains(args[0])) {
            entities.addElement(args[0]);
        }
    }

    /**
     * Removes from entities and effects only and clears focus or selection pointing at it; the
     * other lists keep it.
     */
    public static void removeEntity(Object[] args) {
        Object entity = args[0];
        entities.removeElement(entity);
        effects.removeElement(entity);
        if (focus == entity) {
            focus = null;
        }
        if (selectedUnit == entity) {
            selectedUnit = null;
        }
    }

    public static void clearEntities(Object[] args) {
        ((Vector) args[0]).removeAllElements();
        // Focus and selection are cleared even when the emptied list is not entities.
        focus = null;
        selectedUnit = null;
    }

    public static void setPlayer(Object[] args) {
        addSlot(args);
        focus = (Slot) args[0];
    }

    public static void prepareOpponent(Object[] args) {
        Slot slot = (Slot) args[0];
        slot.friendly = false;
        // Faces away from its default: 0 becomes 1, any other value becomes 0.
        slot.facing = (byte) (slot.defaultFacing == 0 ? 1 : 0);
        // Pending hp and mana start equal to the current values.
        slot.pendingHp = slot.hp;
        slot.pendingMana = slot.mana;
        slot.shieldBlink = 0;
        slot.setAnimation(new Object[]{new Integer(0)});
    }

    public static void apply(Object[] args) {
        ScrollController.getInstance(new Object[0]).updateBounds(new Object[]{new Integer(difficulty)});
        sortObjects(new Object[]{objects});
    }

    public final void updateBegin(Object[] args) {
        // Entities tick first; updateEnd ticks the other lists and then re-sorts entities, since
        // their positions may have changed.
        tick(entities);
    }

    public final void updateEnd(Object[] args) {
        tick(effects);
        tick(sprites);
        tick(decals);
        tick(pending);
        sortObjects(new Object[]{entities});
    }

    public final void update(Object[] args) {
        updateBegin(args);
        updateEnd(args);
    }

    private static void tick(Vector list) {
        // Walks backwards and re-checks the size, so an update that removes items from the list
        // neither skips nor overruns.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (i < list.size()) {
                Object item = list.elementAt(i);
                if (item instanceof Scale) {
                    ((Scale) item).update(new Object[0]);
                }
            }
        }
    }

    private static void paintAll(Vector list, Graphics g) {
        for (int i = 0; i < list.size(); i++) {
            Object item = list.elementAt(i);
            if (item instanceof MapObject) {
                ((MapObject) item).paint(new Object[]{g});
            } else if (item instanceof Scale) {
                ((Scale) item).paint(new Object[]{g});
            }
        }
    }

    public final void paintBackground(Object[] args) {
        Graphics g = (Graphics) args[0];
        ScrollController scroll = ScrollController.getInstance(new Object[0]);
        // Cancels any earlier translation and shifts by the scroll, so everything after draws in
        // map pixels.
        g.translate(-g.getTranslateX() - scroll.scrollX, -g.getTranslateY() - scroll.scrollY);
        g.setColor(0);
        g.fillRect(scroll.scrollX, scroll.scrollY, main.GameCanvas.screenWidth, main.GameCanvas.screenHeight);
        // The black fill is done even when there is no map to draw.
        if (tileSheet == null || mapData == null || mapWidth <= 0) {
            return;
        }
        int size = tileSize * Scale.screenScale;
        for (int i = 0; i < mapData.length; i++) {
            int x = i % mapWidth * size;
            int y = i / mapWidth * size;
            // Negative tile numbers are left empty, and tiles entirely off screen are skipped.
            if (mapData[i] >= 0 && x + size >= scroll.scrollX && x <= scroll.scrollX + main.GameCanvas.screenWidth
                    && y + size >= scroll.scrollY && y <= scroll.scrollY + main.GameCanvas.screenHeight) {
                tileSheet.drawFrame(new Object[]{new Integer(mapData[i]), new Integer(x), new Integer(y), new Integer(0), new Integer(0), g});
            }
        }
    }

    public final void paintObjects(Object[] args) {
        Graphics g = (Graphics) args[0];
        // The draw order sets the layering: objects, then entities, then decals; drawOverlay puts
        // effects, sprites and pending on top.
        paintAll(objects, g);
        paintAll(entities, g);
        paintAll(decals, g);
    }

    public static void drawOverlay(Object[] args) {
        Graphics g = (Graphics) args[0];
        paintAll(effects, g);
        paintAll(sprites, g);
        paintAll(pending, g);
    }

    public final void paint(Object[] args) {
        paintBackground(args);
        paintObjects(args);
    }

    public final void refresh(Object[] args) {
        sortObjects(new Object[]{entities});
        sortObjects(new Object[]{objects});
    }
}
