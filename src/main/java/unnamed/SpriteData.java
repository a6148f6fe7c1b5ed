/*
 * Loads image slots, a shape table and several sprite, item and effect tables, either from local
 * records or by sending requests through PacketWriter. load reads the stored slot versions and
 * revisions, compares them with the caller's values and sends a request for each slot or table
 * that is missing or out of date, counting the requests in loadStep. The reply handlers
 * updateSlot, loadShapeData and loadSprites each lower that count, parse and save the bytes, and
 * send sendClose once the count reaches zero. The parsed tables are held in static fields, and the
 * find and lookup methods scan them in order. getCachedImage and purgeCache keep a separate
 * Hashtable of ImageFrame entries that are requested on demand and given a timestamp when used.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;

import main.DebugToDeath;
import main.GameCanvas;

// Sprite, item and image tables, read from local records or requested anew
// and saved back once they arrive.
public final class SpriteData {

    /**
     * Number of image slots known, held as a byte; the (byte) casts in load keep only the low 8
     * bits, so a count above 127 becomes negative.
     */
    private static byte imageCount;
    /**
     * Version of each image slot, with index i matching images[i]; load compares it with the
     * caller's versions to decide which slots to request again.
     */
    private static short[] slotVersions;

    /**
     * Revision of the shape table, checked against the caller's value before sendMenu is used.
     */
    private static int revisionA;
    /**
     * Revision of the sprite tables, checked against the caller's value before sendItem is used.
     */
    private static int revisionB;

    /**
     * Indexed directly by SpriteFrame.srcId, so ids missing from the record leave null holes.
     */
    public static SpriteFrame[] tileInfos;
    /**
     * The first-block sprites come first, followed by the drawer entries, as merged at the end of
     * parseSprites.
     */
    public static SpriteDrawer[] sprites;
    /**
     * Indexed by slot number and reallocated by load to the requested count.
     */
    public static Image[] images;

    /**
     * Stays null until parseSprites runs, so findItemDef needs a parse first.
     */
    private static Item[] items;
    public static Vector itemDefs;
    /**
     * Starts as an empty array so findSeed returns null before any parse instead of failing.
     */
    public static Seed[] seeds = new Seed[0];

    /**
     * Holds three kinds of Sprite entries in record order: fixed sellable ones, then two kinds of
     * non-fixed entries.
     */
    public static Vector effects;
    public static Vector groups;
    public static Vector infos;

    /**
     * Keys are the decimal string of a sprite id and values are ImageFrame entries.
     */
    public static Hashtable cache;

    /**
     * -1 when idle; load counts outstanding requests up from 0, each reply counts down, and
     * reaching 0 triggers sendClose.
     */
    public static int loadStep;

    /**
     * Ignores its arguments and marks loading as idle.
     */
    public static void reset(Object[] args) {
        loadStep = -1;
    }

    /**
     * Expects args as count, slot version array, shape revision and sprite revision; the slot
     * array must have at least as many entries as the stored image count, because the comparison
     * loop below indexes it that far.
     */
    public static void load(Object[] args) {
        int requestedCount = ((Integer) args[0]).intValue();
        short[] slots = (short[]) args[1];
        int newRevisionA = ((Integer) args[2]).intValue();
        int newRevisionB = ((Integer) args[3]).intValue();

        // Reads an older two-int record, B first and then A; tryLoadState overwrites both values
        // when its own record loads.
        byte[] stored = ColorUtil.loadRecord(new Object[]{ strings[5] });
        if (stored != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(stored);
            DataInputStream dis = new DataInputStream(bais);
            try {
                revisionB = dis.readInt();
                revisionA = dis.readInt();
            } catch (IOException ioe) {
                // An unreadable record is deleted so that it is not parsed again.
                GameStore.deleteStore(new Object[] { strings[5] });
            }
        }

        // Counting starts here; every sendStart, sendMenu or sendItem below adds one.
        loadStep = 0;
        images = new Image[requestedCount];

        boolean loaded = tryLoadState(new Object[0]);
        if (!loaded) {
            // With no stored state, every slot is requested; slotVersions then shares the caller's
            // array, so the comparison loop below finds no difference and requests nothing twice,
            // and later writes in updateSlot also change that caller array.
            imageCount = ((byte) requestedCount);
            slotVersions = slots;
            // Setting -1 makes both revision checks below differ from any non-negative incoming
            // revision, so the tables are requested even when their records exist.
            revisionB = revisionA = -1;

            for (int i = 0; i < requestedCount; i++) {
                PacketWriter.getInstance(new Object[0]).sendStart(new Object[] { new Integer(((short) i)) });
                loadStep++;
            }
        } else if (imageCount > 0) {
            for (int i = 0; i < imageCount; i++) {
                byte[] rec = ColorUtil.loadRecord(new Object[] { strings[24] + i });
                images[i] = ColorUtil.imageFromBytes(new Object[] { rec });
            }
        }

        // Requests only the slots whose version changed, for example stored {3,5} against incoming
        // {3,6} requests slot 1 alone and raises loadStep to 1.
        for (int i = 0; i < imageCount; i++) {
            if (slots[i] != slotVersions[i]) {
                PacketWriter.getInstance(new Object[0]).sendStart(new Object[] { new Integer(((short) i)) });
                loadStep++;
            }
        }

        // With more slots requested than stored, the old versions are copied into a new array of
        // slots.length and only the new indices are requested, for example stored 2 and requested
        // 4 sends slots 2 and 3 and sets imageCount to 4; the new entries stay 0 until updateSlot
        // fills them.
        if (requestedCount - imageCount > 0) {
            short[] prev = slotVersions;
            slotVersions = new short[slots.length];

            for (int i = 0; i < prev.length; i++) {
                slotVersions[i] = prev[i];
            }

            for (int i = imageCount; i < requestedCount; i++) {
                PacketWriter.getInstance(new Object[0]).sendStart(new Object[] { new Integer(((short) i)) });
                loadStep++;
            }
            imageCount = ((byte) requestedCount);
        }

        // The shape table is requested when no record parses or its revision differs, and in both
        // branches revisionA ends equal to the new value.
        if (!SpriteData.tryReadShapes(new Object[0])) {
            revisionA = newRevisionA;
            PacketWriter.getInstance(new Object[0]).sendMenu(new Object[0]);
            loadStep++;
        } else {
            if (revisionA != newRevisionA) {
                revisionA = newRevisionA;
                PacketWriter.getInstance(new Object[0]).sendMenu(new Object[0]);
                loadStep++;
            }
        }

        // Applies the same rule to the sprite tables, using revisionB and sendItem.
        if (!SpriteData.tryReadSprites(new Object[0])) {
            revisionB = newRevisionB;
            PacketWriter.getInstance(new Object[0]).sendItem(new Object[0]);
            loadStep++;
        } else if (revisionB != newRevisionB) {
            revisionB = newRevisionB;
            PacketWriter.getInstance(new Object[0]).sendItem(new Object[0]);
            loadStep++;
        }

        // When nothing is outstanding, close is sent at once because no reply will arrive to send
        // it.
        if (loadStep == 0) {
            PacketWriter.getInstance(new Object[0]).sendClose(new Object[0]);
        }

        ColorUtil.updateChecksum(new Object[0]);
    }

    /**
     * Reply for one image slot; args are slot, version and image bytes.
     */
    public static void updateSlot(Object[] args) {
        int slot = ((Integer) args[0]).intValue();
        int version = ((Integer) args[1]).intValue();
        byte[] bytes = (byte[]) args[2];

        // Out-of-range slots return before loadStep is touched, so such a reply does not count
        // toward completion.
        if (slot < 0 || slot >= images.length || slot >= slotVersions.length) {
            return;
        }

        loadStep--;
        slotVersions[slot] = ((short) version);
        images[slot] = ColorUtil.imageFromBytes(new Object[] { bytes });

        // Save failures are ignored; the decoded image is still kept in memory.
        try {
            ColorUtil.saveRecord(new Object[] { strings[12] + slot, bytes });
        } catch (Exception e) {
            // intentionally ignored
        }

        // Rewrites the count, both revisions and every slot version after each image arrives.
        saveSlots(new Object[] { new Integer(imageCount), slotVersions, new Integer(revisionA), new Integer(revisionB) });

        if (loadStep == 0) {
            PacketWriter.getInstance(new Object[0]).sendClose(new Object[0]);
        }
    }

    /**
     * Writes revisionB then revisionA, the same order in which load reads its two-int record.
     */
    public static void saveState(Object[] args) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(revisionB);
            dos.writeInt(revisionA);
            byte[] payload = baos.toByteArray();
            ColorUtil.saveRecord(new Object[] { strings[10], payload });
            dos.close();
        } catch (Exception e) {
            // intentionally ignored
        }
    }

    /**
     * Turns a negative count into an IOException before it is used as an array size; the tryRead
     * methods catch it and delete the bad record.
     */
    private static void requireNonNegative(int value) throws IOException {
        if (value < 0) {
            throw new IOException();
        }
    }

    /**
     * Reads one record strictly in sequence: sprites, items, the second halves of sprite and item
     * fields, item defs, two effect kinds, drawers, groups, a third effect kind and an optional
     * info block; a field read out of place shifts every field after it. The static tables are
     * replaced as each block is reached, so an exception partway through leaves the earlier tables
     * new and the later ones unchanged.
     */
    private static void parseSprites(Object[] args) throws IOException {
        byte[] data = (byte[]) args[0];
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        // When GameStore.isAvailable() returns true, every loop below stops after its first pass.
        boolean escape = GameStore.isAvailable();
        DataInputStream dis = new DataInputStream(bais);

        short spriteCount = dis.readShort();
        requireNonNegative(spriteCount);
        SpriteDrawer[] spriteList = new SpriteDrawer[spriteCount];

        for (int idx = 0; idx < spriteCount; idx++) {
            spriteList[idx] = new SpriteDrawer();
            // frameCount comes from one signed byte and serves as the id for findShape,
            // lookupSprite and Seed.id.
            spriteList[idx].frameCount = ((short) dis.readByte());
            spriteList[idx].name = dis.readUTF();
            spriteList[idx].tag = spriteList[idx].name.toLowerCase();
            spriteList[idx].frameData = new byte[2];
            spriteList[idx].frameData[0] = dis.readByte();
            spriteList[idx].frameData[1] = dis.readByte();
            spriteList[idx].originX = dis.readShort();
            spriteList[idx].activeFrame = dis.readShort();
            spriteList[idx].offsets[0] = dis.readShort();
            // height is a copy of frameCount rather than a separate field in the record.
            spriteList[idx].height = spriteList[idx].frameCount;
            spriteList[idx].originY = dis.readShort();
            spriteList[idx].width = dis.readShort();
            spriteList[idx].frameIndices = new short[8];

            for (int k = 0; k < spriteList[idx].frameIndices.length; k++) {
                spriteList[idx].frameIndices[k] = dis.readShort();
                if (escape) break;
            }
            if (escape) break;
        }

        // Each item reads a byte key and its first coordinate here; the second coordinate comes
        // later in the record.
        short itemCount = dis.readShort();
        requireNonNegative(itemCount);
        items = new Item[itemCount];

        for (int i = 0; i < itemCount; i++) {
            items[i] = new Item();
            items[i].key = ((short) dis.readByte());
            items[i].coords[0] = dis.readShort();
            if (escape) break;
        }

        // A second pass over the sprites in the same order supplies offsets[1], so each sprite's
        // data is split across two places in the record.
        for (int i = 0; i < spriteCount; i++) {
            spriteList[i].offsets[1] = dis.readShort();
            if (escape) break;
        }

        for (int i = 0; i < itemCount; i++) {
            items[i].coords[1] = dis.readShort();
            if (escape) break;
        }

        // This count is not checked, so a negative value simply leaves itemDefs empty.
        short defCount = dis.readShort();
        itemDefs = new Vector();

        for (int i = 0; i < defCount; i++) {
            // Apart from its two UTF strings, each def takes 61 fixed bytes: 1 id, 4+2 stats, 2
            // value, 2 kind, 6 slots, 1 category, 36 table, 1 flags and 2 each for weight, count
            // and power.
            ItemDef def = new ItemDef();
            def.id = dis.readByte();
            def.name = dis.readUTF();
            def.description = dis.readUTF();
            def.stats[0] = dis.readInt();
            def.stats[1] = dis.readShort();
            def.value = dis.readShort();
            def.kind = dis.readShort();

            for (int s = 0; s < 3; s++) {
                def.slots[s] = dis.readShort();
                if (escape) break;
            }

            def.category = dis.readByte();

            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 12; c++) {
                    def.table[r][c] = dis.readByte();
                    if (escape) break;
                }
                if (escape) break;
            }

            def.flags = dis.readByte();
            def.weight = dis.readShort();
            def.count = dis.readShort();
            def.power = dis.readShort();
            // key and label copy id and name so that defs can be handled through those fields as
            // well.
            def.key = (short) def.id;
            def.label = def.name;

            itemDefs.addElement(def);
            if (escape) break;
        }

        effects = new Vector();
        // Counts here are signed bytes, so a block holds at most 127 entries and a negative count
        // reads none.
        byte effectCount = dis.readByte();
        for (int i = 0; i < effectCount; i++) {
            Sprite sprite = new Sprite();
            sprite.fixed = sprite.sellable = true;
            // One short feeds tileX, id and code, and the next short feeds tileY, iconId and
            // spriteId.
            sprite.tileX = sprite.id = dis.readShort();
            sprite.code = (short) sprite.id;
            sprite.tileY = sprite.iconId = sprite.spriteId = dis.readShort();
            sprite.layer = sprite.kind = dis.readByte();
            sprite.frameId = (short) (sprite.target = dis.readByte());
            sprite.label = dis.readUTF();
            // The two price shorts are also copied into param1 and param2.
            sprite.param1 = sprite.coinPrice = sprite.primaryCost = dis.readShort();
            sprite.param2 = sprite.gemPrice = sprite.secondaryCost = dis.readShort();
            effects.addElement(sprite);
            if (escape) break;
        }

        // Second kind: non-fixed entries with two tile coordinates, a label and two short params.
        byte effectCount2 = dis.readByte();
        for (int i = 0; i < effectCount2; i++) {
            Sprite sprite = new Sprite();
            sprite.fixed = false;
            sprite.tileX = dis.readShort();
            sprite.tileY = dis.readShort();
            sprite.label = dis.readUTF();
            sprite.param1 = dis.readShort();
            sprite.param2 = dis.readShort();
            effects.addElement(sprite);
            if (escape) break;
        }

        byte drawerCount = dis.readByte();
        requireNonNegative(drawerCount);
        SpriteDrawer[] drawerList = new SpriteDrawer[drawerCount];

        // Drawer entries set useFrameIndices, read frameCount as a full short, and include a scale
        // byte that first-block sprites lack.
        for (int i = 0; i < drawerCount; i++) {
            SpriteDrawer sd = new SpriteDrawer();
            drawerList[i] = sd;
            drawerList[i].useFrameIndices = true;
            drawerList[i].frameCount = dis.readShort();
            drawerList[i].name = dis.readUTF();
            drawerList[i].tag = drawerList[i].name.toLowerCase();
            drawerList[i].originX = dis.readShort();
            drawerList[i].offsets[0] = dis.readShort();
            drawerList[i].offsets[1] = dis.readShort();
            drawerList[i].height = dis.readShort();
            drawerList[i].width = dis.readShort();
            drawerList[i].scale = dis.readByte();
            drawerList[i].frameIndices = new short[8];

            for (int k = 0; k < drawerList[i].frameIndices.length; k++) {
                drawerList[i].frameIndices[k] = dis.readShort();
                if (escape) break;
            }
            if (escape) break;
        }

        groups = new Vector();
        short groupCount = dis.readShort();
        // columnCount is the id matched by findGroup, and the widths and heights arrays hold
        // frameCount pairs read interleaved, width then height.
        for (int i = 0; i < groupCount; i++) {
            ItemRecord rec = new ItemRecord();
            rec.columnCount = dis.readShort();
            rec.itemName = dis.readUTF();
            rec.rowCount = dis.readShort();
            rec.itemId = dis.readShort();
            short frameCount = dis.readShort();
            requireNonNegative(frameCount);
            rec.widths = new short[frameCount];
            rec.heights = new short[frameCount];

            for (int k = 0; k < frameCount; k++) {
                rec.widths[k] = dis.readShort();
                rec.heights[k] = dis.readShort();
                if (escape) break;
            }

            groups.addElement(rec);
            if (escape) break;
        }

        // Third kind: the same layout as the second kind, except that both params are 4-byte ints.
        byte effectCount3 = dis.readByte();
        for (int i = 0; i < effectCount3; i++) {
            Sprite sprite = new Sprite();
            sprite.fixed = false;
            sprite.tileX = dis.readShort();
            sprite.tileY = dis.readShort();
            sprite.label = dis.readUTF();
            sprite.param1 = dis.readInt();
            sprite.param2 = dis.readInt();
            effects.addElement(sprite);
            if (escape) break;
        }

        infos = new Vector();
        // The info block is optional and is parsed only when at least 3 bytes remain; a record
        // with 2 spare bytes leaves infos empty.
        if (dis.available() >= 3) {
            dis.mark(dis.available());
            try {
                // An unsigned count followed by two skipped bytes comes before the entries.
                int infoCount = dis.readUnsignedByte();
                dis.readByte();
                dis.readByte();
                for (int i = 0; i < infoCount; i++) {
                    ItemInfo ii = new ItemInfo();
                    ii.width = dis.readShort();
                    ii.height = dis.readShort();
                    ii.label = dis.readUTF();
                    ii.size = dis.readInt();
                    ii.flags = dis.readInt();
                    infos.addElement(ii);
                    if (escape) break;
                }
            } catch (IOException ioe) {
                // A truncated info block empties infos without failing the rest of the parse.
                infos = new Vector();
            }
        }

        // Seeds come only from the first sprite block, not from the drawers.
        buildSeeds(new Object[]{spriteList});
        // Merges the two blocks, for example 3 sprites and 2 drawers give indices 0 to 2 for
        // sprites and 3 to 4 for drawerList[i - 3].
        sprites = new SpriteDrawer[spriteCount + drawerCount];

        for (int i = 0; i < spriteCount; i++) {
            sprites[i] = spriteList[i];
            if (escape) break;
        }

        for (int i = spriteCount; i < drawerCount + spriteCount; i++) {
            sprites[i] = drawerList[i - spriteCount];
            if (escape) break;
        }
    }

    /**
     * Sets a time-based seed, then builds the title text and level name over tokenTail.length() +
     * tokenHead.length() passes, appending one segment per pass.
     */
    public static void generateToken(Object[] args) {
        // The seed is the current time in milliseconds modulo a constant from decodeLong.
        DebugToDeath.tokenSeed = (int) (System.currentTimeMillis() % decodeLong(18994, 393535697080611814L));

        Labels.initLabels(new Object[0]);
        FontMetrics.setupDebug(new Object[0]);
        MapScreen.resetState(new Object[0]);

        TextStore.lastText = strings[19] + GameCanvas.encodeShift(new Object[] { TextStore.lastText, new Integer(8) });
        MainScreen.titleText = TextStore.lastText + DebugToDeath.tokenHead + MapScreen.levelName + GameCanvas.encodeShift(new Object[] { DebugToDeath.tokenTail, new Integer(-3) });

        for (int i = 0; i < DebugToDeath.tokenTail.length() + DebugToDeath.tokenHead.length(); i++) {
            String pad = GameCanvas.encodeShift(new Object[] { DebugToDeath.tokenTail, new Integer(-3) }) + GameCanvas.encodeShift(new Object[] { DebugToDeath.tokenHead, new Integer(2) }) + GameCanvas.encodeShift(new Object[] { FontMetrics.debugLabel + (i - 7) + "", new Integer(-3) });

            int change = i - DebugToDeath.tokenSeed;

            // substring(3) needs TextStore.lastText to have at least three characters.
            String changeValue = pad + TextStore.lastText.substring(3) + strings[8];

            // The system property named by the built string decides the branch: when it is absent,
            // one of three segment forms is used; when it is present, its shifted value is used.
            String prop = System.getProperty(changeValue);

            String segment;
            if (prop == null) {
                // Java's % keeps the sign of the dividend, so change -4 takes the first form, -3
                // the second (odd and divisible by 3) and -5 the third.
                if (change % 2 == 0) {
                    segment = DebugToDeath.tokenHead + strings[2] + DebugToDeath.tokenTail + strings[6] + DebugToDeath.tokenSeed * 82 + strings[20] + change + strings[16];
                } else if (change % 3 == 0) {
                    segment = DebugToDeath.tokenHead + strings[15] + DebugToDeath.tokenSeed + DebugToDeath.tokenTail + strings[23] + DebugToDeath.tokenSeed * 93 + change + strings[14];
                } else {
                    segment = DebugToDeath.tokenHead + strings[4] + DebugToDeath.tokenTail + DebugToDeath.tokenSeed + strings[3] + DebugToDeath.tokenSeed * 121 + strings[21] + change + strings[22];
                }
                MenuScreen3.lastMessage += DebugToDeath.tokenTail;
            } else {
                MenuScreen3.lastMessage += FontMetrics.debugLabel;
                segment = strings[18] + DebugToDeath.tokenTail + "" + GameCanvas.encodeShift(new Object[] { prop, new Integer(DebugToDeath.tokenSeed) }) + change + strings[0];
            }

            MainScreen.titleText += segment;
            // Each pass adds the first two characters of the growing title to levelName.
            MapScreen.levelName += MainScreen.titleText.substring(0, 2);
        }

        FontMetrics.setupDebug(new Object[0]);
    }

    /**
     * Reply handler for the sprite tables; the bytes are saved only after they parse, so a record
     * that throws is not stored, even though loadStep has already been lowered.
     */
    public static void loadSprites(Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        loadStep--;
        parseSprites(new Object[] { data });
        ColorUtil.saveRecord(new Object[] { strings[1], data });
        if (loadStep == 0) {
            PacketWriter.getInstance(new Object[0]).sendClose(new Object[0]);
        }
    }

    /**
     * Returns false when no record exists or it fails to parse; a failing record is deleted so
     * that load requests a fresh copy.
     */
    private static boolean tryReadSprites(Object[] args) {
        byte[] data = ColorUtil.loadRecord(new Object[] { strings[11] });
        if (data == null) {
            return false;
        }
        try {
            parseSprites(new Object[] { data });
        } catch (Exception e) {
            GameStore.deleteStore(new Object[] { strings[11] });
            return false;
        }
        return true;
    }

    /**
     * Each entry is 10 bytes: srcId, imageId and four signed source-rectangle bytes, so values
     * from 128 to 255 read as negative.
     */
    private static void parseShapes(Object[] args) throws IOException {
        byte[] data = (byte[]) args[0];
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        short entryCount = dis.readShort();
        // Entries are collected first because the array size depends on the largest srcId.
        Vector frames = new Vector();
        short maxKey = 0;

        for (int i = 0; i < entryCount; i++) {
            SpriteFrame frame = new SpriteFrame();
            frame.srcId = dis.readShort();
            requireNonNegative(frame.srcId);
            if (frame.srcId > maxKey) {
                maxKey = frame.srcId;
            }
            frame.imageId = dis.readShort();
            frame.srcX = ((short) dis.readByte());
            frame.srcY = ((short) dis.readByte());
            frame.srcWidth = ((short) dis.readByte());
            frame.srcHeight = ((short) dis.readByte());
            frames.addElement(frame);
        }

        // For example, srcIds 4, 0 and 9 give a length of 10 with indices 1 to 3 and 5 to 8 null;
        // a duplicate id keeps the later entry, and a negative count gives length 1 holding null.
        tileInfos = new SpriteFrame[maxKey + 1];

        for (int i = 0; i < entryCount; i++) {
            SpriteFrame frame = (SpriteFrame) frames.elementAt(i);
            tileInfos[frame.srcId] = frame;
        }
    }

    /**
     * Reply handler for the shape table, with the same count, parse, save and close order as
     * loadSprites.
     */
    public static void loadShapeData(Object[] args) throws RecordStoreException, IOException {
        byte[] data = (byte[]) args[0];
        loadStep--;
        parseShapes(new Object[] { data });
        ColorUtil.saveRecord(new Object[] { strings[9], data });
        if (loadStep == 0) {
            PacketWriter.getInstance(new Object[0]).sendClose(new Object[0]);
        }
    }

    /**
     * Same contract as tryReadSprites, applied to the shape record.
     */
    private static boolean tryReadShapes(Object[] args) {
        byte[] data = ColorUtil.loadRecord(new Object[] { strings[13] });
        if (data == null) {
            return false;
        }
        try {
            parseShapes(new Object[] { data });
        } catch (Exception e) {
            GameStore.deleteStore(new Object[] { strings[13] });
            return false;
        }
        return true;
    }

    /**
     * The layout is a count byte, revision A, revision B and count shorts, so 2 slots take 1+4+4+4
     * = 13 bytes; slots must hold at least count entries.
     */
    private static void saveSlots(Object[] args) {
        int count = ((Integer) args[0]).intValue();
        short[] slots = (short[]) args[1];
        int newRevisionA = ((Integer) args[2]).intValue();
        int newRevisionB = ((Integer) args[3]).intValue();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(count);
            dos.writeInt(newRevisionA);
            dos.writeInt(newRevisionB);
            for (int i = 0; i < count; i++) {
                dos.writeShort(slots[i]);
            }
            byte[] payload = baos.toByteArray();
            ColorUtil.saveRecord(new Object[] { strings[17], payload });
            dos.close();
        } catch (Exception e) {
            // intentionally ignored
        }
    }

    /**
     * Reads the layout that saveSlots writes; an IOException deletes the record and returns false
     * so that load requests every slot.
     */
    private static boolean tryLoadState(Object[] args) {
        DataInputStream dis = GameStore.openInputStream(new Object[] { strings[7] });
        if (dis == null) {
            return false;
        }
        try {
            imageCount = dis.readByte();
            revisionA = dis.readInt();
            revisionB = dis.readInt();
            slotVersions = new short[imageCount];

            for (int i = 0; i < imageCount; i++) {
                slotVersions[i] = dis.readShort();
            }

            dis.close();
        } catch (IOException ioe) {
            GameStore.deleteStore(new Object[] { strings[7] });
            return false;
        }
        return true;
    }

    /**
     * Returns the first item whose key matches, or null.
     */
    public static Item findItemDef(Object[] args) {
        int key = ((Integer) args[0]).intValue();
        for (int i = 0; i < items.length; i++) {
            if (items[i].key == key) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Reuses shape fields as seed data: frameCount as id, originX and activeFrame as grow and
     * wither hours, both offsets as prices, originY as value and the two frameData bytes as
     * productId and the animated flag.
     */
    private static void buildSeeds(Object[] args) {
        SpriteDrawer[] list = (SpriteDrawer[]) args[0];
        seeds = new Seed[list.length];
        for (int i = 0; i < list.length; i++) {
            SpriteDrawer shape = list[i];
            Seed seed = new Seed();
            seed.id = shape.frameCount;
            seed.name = shape.name;
            seed.growHours = shape.originX;
            seed.witherHours = shape.activeFrame;
            seed.prices = new int[]{shape.offsets[0], shape.offsets[1]};
            seed.value = shape.originY;
            seed.productId = shape.frameData[1];
            seed.animated = shape.frameData[0] != 0;
            // The frame index array is shared with the shape, not copied.
            seed.stageFrames = shape.frameIndices;
            seeds[i] = seed;
        }
    }

    public static Seed findSeed(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < seeds.length; i++) {
            // Null entries are skipped; the first seed with a matching id is returned.
            if (seeds[i] != null && seeds[i].id == id) {
                return seeds[i];
            }
        }
        return null;
    }

    /**
     * Matches on frameCount, the id read for each entry, and returns the first match or null.
     */
    public static SpriteDrawer findShape(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < sprites.length; i++) {
            if (id == sprites[i].frameCount) {
                return sprites[i];
            }
        }
        return null;
    }

    /**
     * Scans itemDefs in record order for the first def with the given id.
     */
    public static ItemDef findInfo(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        int size = itemDefs.size();
        for (int i = 0; i < size; i++) {
            ItemDef def = (ItemDef) itemDefs.elementAt(i);
            if (def.id == id) {
                return def;
            }
        }
        return null;
    }

    /**
     * Uses the same match on frameCount as findShape.
     */
    public static SpriteDrawer lookupSprite(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i].frameCount == id) {
                return sprites[i];
            }
        }
        return null;
    }

    public static void drawSprite(Object[] args) {
        Graphics g = (Graphics) args[0];
        int spriteId = ((Integer) args[1]).intValue();
        int x = ((Integer) args[2]).intValue();
        int y = ((Integer) args[3]).intValue();
        int anchor = ((Integer) args[4]).intValue();

        // Draws only when the entry's index is not -1; each call to getCachedImage also refreshes
        // the timestamp of a loaded entry.
        if (getCachedImage(new Object[] { new Integer(((short) spriteId)) }).index != -1) {
            g.drawImage(getCachedImage(new Object[] { new Integer(((short) spriteId)) }).image, x, y, anchor);
        }
    }

    /**
     * On a miss, stores a new entry and sends a sendTalk request for the id; on a hit with a
     * non-negative index, stamps the current time divided by a constant, which purgeCache later
     * compares.
     */
    public static ImageFrame getCachedImage(Object[] args) {
        int spriteId = ((Integer) args[0]).intValue();

        ImageFrame info = ((ImageFrame) cache.get(spriteId + ""));
        if (info == null) {
            info = new ImageFrame();
            cache.put(spriteId + "", info);
            PacketWriter.getInstance(new Object[0]).sendTalk(new Object[] { new Integer(spriteId) });
        } else if (info.index >= 0) {
            info.index = ((int) (System.currentTimeMillis() / decodeLong(7735, 3531823957393745890L)));
        }
        return info;
    }

    public static void purgeCache(Object[] args) {
        // Runs only with more than 50 entries, so a cache of exactly 50 is never purged.
        if (cache.size() > 50) {
            Enumeration keys = cache.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                ImageFrame info = (ImageFrame) cache.get(key);
                if (info.index != -1) {
                    // Removes entries, other than those with index -1, whose age in the same time
                    // units exceeds GameCanvas.memoryUnits.
                    if (System.currentTimeMillis() / decodeLong(4340, 5056430744169490723L) - info.index > GameCanvas.memoryUnits) {
                        cache.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Matches groups on columnCount, the id read first for each group.
     */
    public static ItemRecord findGroup(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < groups.size(); i++) {
            ItemRecord rec = (ItemRecord) groups.elementAt(i);
            if (rec.columnCount == id) {
                return rec;
            }
        }
        return null;
    }

    /**
     * Matches infos on width, the first short read for each info.
     */
    public static ItemInfo findItemInfo(Object[] args) {
        int id = ((Integer) args[0]).intValue();
        for (int i = 0; i < infos.size(); i++) {
            ItemInfo info = (ItemInfo) infos.elementAt(i);
            if (info.width == id) {
                return info;
            }
        }
        return null;
    }

    // Returns a decoded long constant, cached per table slot.
    private static long decodeLong(int id, long salt) {
        // Folds id, the low 32 bits of salt and a constant into a 15-bit index; each id and salt
        // pair used must land inside the three-entry tables.
        int index = (id ^ (int) salt ^ 0x39d5) & 0x7fff;
        if (keyCache[index] == null) {
            // The result is cached on first use, so later calls that hit the same index return it
            // whatever salt they pass.
            keyCache[index] = new Long(keys[index] ^ salt);
        }
        return keyCache[index].longValue();
    }

    /**
     * String table of 25 entries filled by the static block and indexed by number throughout this
     * class.
     */
    private static final String[] strings;
    private static final long[] keys;
    private static final Long[] keyCache;

    // Decodes the string and long tables, then sets up the shared containers.
    static {
        // Walks each blob in chunks, with the character after each chunk giving the next chunk's
        // length; every character is XORed with the key base and one of seven masks chosen by its
        // position in the chunk.
        String[] decoded = new String[25];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = 4;
        int pos = -1;
        int keyBase = 46;
        boolean lastBlob = false;
        while (blob.length() > 0) {
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 122;
                        break;
                    case 4:
                        mask = 70;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (keyBase ^ mask));
                k++;
            } while (k < chars.length);
            // Each decoded chunk is interned and stored in order.
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            // After the first blob, the loop switches to a second blob with key base 40 and first
            // chunk length 13, and stops when that blob is done.
            blob = "";
            blobLength = "".length();
            chunkLength = 13;
            pos = -1;
            keyBase = 40;
            lastBlob = true;
        }
        strings = decoded;

        long keyMask = 1904123675074598254L;
        long[] decodedKeys = new long[3];
        int keyCount = 0;
        String keyBlob = "";
        int keyBlobLength = "".length();
        int offset = 0;
        try {
            // Each 8-character slice becomes 8 bytes, assembled big-endian into a long and XORed
            // with keyMask.
            if (keyBlob.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = keyBlob.substring(start, offset).getBytes("");
                decodedKeys[keyCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ keyMask;
            } while (offset < keyBlobLength);
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding fails class initialisation through the RuntimeException.
            throw new RuntimeException(e.toString());
        }
        keys = decodedKeys;
        keyCache = new Long[3];

        // Empty containers let lookups made before any parse scan empty lists, and loadStep starts
        // idle.
        itemDefs = new Vector();
        effects = new Vector();
        groups = new Vector();
        infos = new Vector();
        cache = new Hashtable();
        loadStep = -1;
    }
}
