package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.DebugToDeath;
import main.GameCanvas;

public final class GameStore {

    private static int tilesVersion;
    private static int objectsVersion;
    private static int dialogsVersion;
    public static SpriteFrame[] tiles;
    public static Drawable2[] objects;
    public static Vector dialogs;
    private static Vector pictures;
    private static Hashtable picturesById;
    private static Hashtable renderedPictures;
    public static int pendingUpdates;
    public static Vector waypoints;
    private static int waypointsVersion;
    private static int areasVersion;
    public static Vector areas;
    public static Vector rooms;
    public static Hashtable entities;
    public static Hashtable cachedEntities;
    public static Hashtable extraObjects;
    public static Vector pins;
    public static String clientId;
    private static String idSeed;
    private static final String[] dealSum;
    private static final long[] encodedInts;
    private static final Integer[] width;
    private static final long[] view;
    private static final Long[] rect;

    static {
        try {
            // Decodes the packed string table: each part is prefixed by its length and xor-masked.
            String[] strings = new String[21];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            int partLength = '\u000e';
            int position = -1;
            int key = 98;
            boolean secondPart = false;
            while (packed.length() > 0) {
                position++;
                char[] chars = packed.substring(position, position + partLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 70;
                            break;
                        case 1:
                            mask = 96;
                            break;
                        case 2:
                            mask = 43;
                            break;
                        case 3:
                            mask = 57;
                            break;
                        case 4:
                            mask = 24;
                            break;
                        case 5:
                            mask = 92;
                            break;
                        default:
                            mask = 117;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                strings[count++] = new String(chars).intern();
                if ((position += partLength) < packedLength) {
                    partLength = packed.charAt(position);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                packed = "";
                packedLength = "".length();
                partLength = '\r';
                position = -1;
                key = 15;
                secondPart = true;
            }
            dealSum = strings;

            long intKey = 4690840292998921096L;
            long[] ints = new long[2];
            int intCount = 0;
            String packedInts = "";
            int packedIntsLength = "".length();
            int intOffset = 0;
            if (packedInts.length() > 0) do {
                int start = intOffset;
                intOffset += 8;
                byte[] bytes = packedInts.substring(start, intOffset).getBytes("");
                ints[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ intKey;
            } while (intOffset < packedIntsLength);
            encodedInts = ints;
            width = new Integer[2];

            long longKey = 5528379729324376649L;
            long[] longs = new long[4];
            int longCount = 0;
            String packedLongs = "";
            int packedLongsLength = "".length();
            int longOffset = 0;
            boolean secondLongs = false;
            while (packedLongs.length() > 0) {
                int start = longOffset;
                longOffset += 8;
                byte[] bytes = packedLongs.substring(start, longOffset).getBytes("");
                longs[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ longKey;
                if (longOffset >= packedLongsLength) {
                    if (secondLongs) {
                        break;
                    }
                    packedLongs = "";
                    packedLongsLength = "".length();
                    longOffset = 0;
                    secondLongs = true;
                }
            }
            view = longs;
            rect = new Long[4];

            pictures = new Vector();
            picturesById = new Hashtable();
            pendingUpdates = -1;
            waypoints = new Vector();
            areas = new Vector();
            entities = new Hashtable();
            cachedEntities = new Hashtable();
            extraObjects = new Hashtable();
            pins = new Vector();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void deleteAllStores(final Object[] args) {
        try {
            String[] names;
            if ((names = RecordStore.listRecordStores()) == null) {
                return;
            }

            for (int index = 0; index < names.length; ++index) {
                RecordStore.deleteRecordStore(names[index]);
            }
        } catch (Exception e) {
            ;
        }

    }

    public static void loadState(final Object[] args) {
        Vector pictureList = (Vector) args[0];
        int currentTilesVersion = ((Integer) args[1]).intValue();
        int currentObjectsVersion = ((Integer) args[2]).intValue();
        int currentDialogsVersion = ((Integer) args[3]).intValue();
        int currentWaypointsVersion = ((Integer) args[4]).intValue();
        int currentAreasVersion = ((Integer) args[5]).intValue();
        boolean active = BaseScreen.isActive();
        String[] strings = dealSum;
        ColorUtil.saveText(new Object[]{strings[11], strings[8]});

        try {
            pendingUpdates = 0;
            byte[] versionData;
            if ((versionData = ColorUtil.loadRecord(new Object[]{strings[17]})) != null) {
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(versionData));
                objectsVersion = input.readInt();
                waypointsVersion = input.readInt();
                tilesVersion = input.readInt();
                dialogsVersion = input.readInt();
                areasVersion = input.readInt();
            }

            // Request every picture that is missing or whose version differs from the stored one.
            checkPictures: {
                if (!loadItems(new Object[0])) {
                    pictures = pictureList;
                    int size = pictureList.size();
                    int index = 0;
                    do {
                        if (index >= size) {
                            break checkPictures;
                        }
                        SpriteFrame2 picture = (SpriteFrame2) pictureList.elementAt(index);
                        PacketWriter3.getInstance(new Object[0]).writeTargetAction(new Object[]{new Integer(picture.offsetX)});
                        ++pendingUpdates;
                        ++index;
                    } while (active);
                }

                int size = pictureList.size();
                for (int index = 0; index < size; ++index) {
                    SpriteFrame2 picture = (SpriteFrame2) pictureList.elementAt(index);
                    SpriteFrame2 stored = findItemById(new Object[]{new Integer(picture.offsetX)});
                    if (stored == null) {
                        pictures.addElement(picture);
                        PacketWriter3.getInstance(new Object[0]).writeTargetAction(new Object[]{new Integer(picture.offsetX)});
                        ++pendingUpdates;
                        if (active) {
                            continue;
                        }
                    }

                    if (picture.offsetY != stored.offsetY) {
                        PacketWriter3.getInstance(new Object[0]).writeTargetAction(new Object[]{new Integer(picture.offsetX)});
                        ++pendingUpdates;
                    }

                    if (!active) {
                        break;
                    }
                }
            }

            byte[] tileData = ColorUtil.loadRecord(new Object[]{strings[9]});
            clientId = ColorUtil.loadText(new Object[]{strings[13]});
            boolean tilesLoaded;
            if (tileData == null) {
                tilesLoaded = false;
                if (!active) {
                    tiles = parseTiles(new Object[]{tileData});
                    tilesLoaded = true;
                }
            } else {
                tiles = parseTiles(new Object[]{tileData});
                tilesLoaded = true;
            }

            if (!tilesLoaded) {
                tilesVersion = currentTilesVersion;
                PacketWriter3.getInstance(new Object[0]).writeCancelAction(new Object[0]);
                ++pendingUpdates;
            } else if (tilesVersion != currentTilesVersion) {
                tilesVersion = currentTilesVersion;
                PacketWriter3.getInstance(new Object[0]).writeCancelAction(new Object[0]);
                ++pendingUpdates;
            }

            linkObjects: {
                if (!restoreObjects(new Object[0])) {
                    objectsVersion = currentObjectsVersion;
                    PacketWriter3.getInstance(new Object[0]).writeHoldAction(new Object[0]);
                    ++pendingUpdates;
                    if (active) {
                        break linkObjects;
                    }
                }

                if (objectsVersion != currentObjectsVersion) {
                    objectsVersion = currentObjectsVersion;
                    PacketWriter3.getInstance(new Object[0]).writeHoldAction(new Object[0]);
                    ++pendingUpdates;
                    if (active) {
                        break linkObjects;
                    }
                }

                linkTiles(new Object[0]);
            }

            byte[] dialogData;
            boolean dialogsLoaded;
            if ((dialogData = ColorUtil.loadRecord(new Object[]{strings[2]})) == null) {
                dialogsLoaded = false;
                if (!active) {
                    readDialogs(new Object[]{dialogData});
                    dialogsLoaded = true;
                }
            } else {
                readDialogs(new Object[]{dialogData});
                dialogsLoaded = true;
            }

            if (!dialogsLoaded) {
                dialogsVersion = currentDialogsVersion;
                PacketWriter3.getInstance(new Object[0]).writeRetreatAction(new Object[0]);
                ++pendingUpdates;
            } else if (dialogsVersion != currentDialogsVersion) {
                dialogsVersion = currentDialogsVersion;
                PacketWriter3.getInstance(new Object[0]).writeRetreatAction(new Object[0]);
                ++pendingUpdates;
            }

            byte[] waypointData;
            boolean waypointsLoaded;
            if ((waypointData = ColorUtil.loadRecord(new Object[]{strings[3]})) == null) {
                waypointsLoaded = false;
                if (!active) {
                    waypoints = parseWaypoints(new Object[]{waypointData});
                    waypointsLoaded = true;
                }
            } else {
                waypoints = parseWaypoints(new Object[]{waypointData});
                waypointsLoaded = true;
            }

            if (!waypointsLoaded) {
                waypointsVersion = currentWaypointsVersion;
                PacketWriter3.getInstance(new Object[0]).writeSkipAction(new Object[0]);
                ++pendingUpdates;
            } else if (waypointsVersion != currentWaypointsVersion) {
                waypointsVersion = currentWaypointsVersion;
                PacketWriter3.getInstance(new Object[0]).writeSkipAction(new Object[0]);
                ++pendingUpdates;
            }

            byte[] areaData;
            boolean areasLoaded;
            if ((areaData = ColorUtil.loadRecord(new Object[]{strings[16]})) == null) {
                areasLoaded = false;
                if (!active) {
                    readAreas(new Object[]{areaData});
                    areasLoaded = true;
                }
            } else {
                readAreas(new Object[]{areaData});
                areasLoaded = true;
            }

            if (!areasLoaded) {
                areasVersion = currentAreasVersion;
                PacketWriter3.getInstance(new Object[0]).writeWaitAction(new Object[0]);
                ++pendingUpdates;
            } else if (areasVersion != currentAreasVersion) {
                areasVersion = currentAreasVersion;
                PacketWriter3.getInstance(new Object[0]).writeWaitAction(new Object[0]);
                ++pendingUpdates;
            }

            flushStores(new Object[0]);
        } catch (Exception e) {
            ;
        }

    }

    public static void updatePicture(final Object[] args) {
        SpriteFrame2 update = (SpriteFrame2) args[0];
        --pendingUpdates;
        int size = pictures.size();

        for (int index = 0; index < size; ++index) {
            SpriteFrame2 picture;
            if ((picture = (SpriteFrame2) pictures.elementAt(index)).offsetX == update.offsetX) {
                picture.data = update.data;
                picture.offsetY = update.offsetY;
                picture.delay = update.delay;
                break;
            }
        }

        flushStores(new Object[0]);
    }

    private static void saveItems(final Object[] args) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeShort(pictures.size());

            for (int index = 0; index < pictures.size(); ++index) {
                SpriteFrame2 picture = (SpriteFrame2) pictures.elementAt(index);
                output.writeShort(picture.offsetX);
                output.writeShort(picture.delay);
                output.writeInt(picture.data.length);
                output.write(picture.data);
                output.writeShort(picture.offsetY);
            }

            String[] strings = dealSum;
            String key = strings[15];
            byte[] bytes = buffer.toByteArray();
            ColorUtil.saveRecord(new Object[]{key, bytes});
            output.close();
            key = strings[14];
            String value = clientId;
            ColorUtil.saveText(new Object[]{key, value});
        } catch (Exception e) {
            ;
        }

    }

    private static boolean loadItems(final Object[] args) {
        try {
            String key = dealSum[4];
            DataInputStream input = openInputStream(new Object[]{key});
            String timeCode = String.valueOf((int) (System.currentTimeMillis() / decodeLong(23272, 1817020349223108348L)
                    - decodeLong(13919, 2521325621003129417L)));
            String timeCodeLength = String.valueOf(timeCode.length());
            idSeed = new StringBuffer().append(timeCodeLength).append(System.currentTimeMillis()).append(timeCode).toString();
            if (input == null) {
                return false;
            }

            try {
                short count = input.readShort();
                pictures = new Vector();

                for (int index = 0; index < count; ++index) {
                    SpriteFrame2 picture;
                    (picture = new SpriteFrame2()).offsetX = input.readShort();
                    picture.delay = input.readShort();
                    picture.data = new byte[input.readInt()];
                    input.read(picture.data);
                    picture.offsetY = input.readShort();
                    pictures.addElement(picture);
                }

                input.close();
            } catch (Exception e) {
                deleteStore(new Object[]{dealSum[15]});
            }

            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Drawable2[] buildTileIndex(final Object[] args) {
        Vector list = (Vector) args[0];
        short maxId = 0;

        for (int index = 0; index < list.size(); ++index) {
            Drawable2 entry;
            if ((entry = (Drawable2) list.elementAt(index)).id > maxId) {
                maxId = entry.id;
            }
        }

        Drawable2[] result = new Drawable2[maxId + 1];

        for (int index = 0; index < list.size(); ++index) {
            Drawable2 entry = (Drawable2) list.elementAt(index);
            result[entry.id] = entry;
        }

        return result;
    }

    public static Vector parseObjects(final Object[] args) throws IOException {
        try {
            byte[] data = (byte[]) args[0];
            boolean single = ((Boolean) args[1]).booleanValue();
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(bytes);
            short count = 1;
            if (!single) {
                count = input.readShort();
            }

            Vector result = new Vector();

            for (int index = 0; index < count; ++index) {
                short id = input.readShort();
                int posX = input.readInt();
                short posY = input.readShort();
                short link = input.readShort();
                if (link == -2) {
                    DefaultLink entry;
                    (entry = new DefaultLink()).id = (short) id;
                    entry.pos[0] = posX;
                    entry.pos[1] = posY;
                    entry.link = link;
                    entry.label = input.readUTF();
                    entry.sheet = input.readByte();
                    entry.weight = input.readShort();
                    result.addElement(entry);
                } else if (link != -1) {
                    SpriteRenderer2 entry;
                    (entry = new SpriteRenderer2()).id = (short) id;
                    entry.pos[0] = posX;
                    entry.pos[1] = posY;
                    entry.link = link;
                    entry.imageId = input.readShort();
                    result.addElement(entry);
                } else {
                    TileDrawer2 entry;
                    (entry = new TileDrawer2()).id = (short) id;
                    entry.pos[0] = posX;
                    entry.pos[1] = posY;
                    entry.link = link;
                    entry.label = input.readUTF();
                    entry.sheet = input.readByte();
                    entry.group = input.readByte();
                    entry.kind = input.readByte();
                    entry.flags = input.readByte();
                    entry.weight = input.readShort();
                    entry.tileIds = new short[15];
                    entry.offsetX = new byte[15];
                    entry.offsetY = new byte[15];

                    for (int part = 0; part < 15; ++part) {
                        entry.tileIds[part] = input.readShort();
                        entry.offsetX[part] = input.readByte();
                        entry.offsetY[part] = input.readByte();
                    }

                    result.addElement(entry);
                }
            }

            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void loadObjects(final Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        --pendingUpdates;
        Vector parsed = parseObjects(new Object[]{data, new Boolean(false)});
        objects = buildTileIndex(new Object[]{parsed});
        String key = dealSum[5];
        ColorUtil.saveRecord(new Object[]{key, data});
        linkTiles(new Object[0]);
        flushStores(new Object[0]);
    }

    private static boolean restoreObjects(final Object[] args) throws IOException {
        try {
            String key = dealSum[6];
            byte[] data = ColorUtil.loadRecord(new Object[]{key});
            // Derive the client id from the seed: its digit sum is inserted after the first five characters.
            if (clientId == null) {
                char[] chars = idSeed.toCharArray();
                int sum = 0;

                for (int index = 1; index < chars.length - 1; index += 2) {
                    sum += Integer.parseInt(String.valueOf(chars[index]));
                }

                String sumText = String.valueOf(sum);
                clientId = new StringBuffer().append(sumText.length()).append(idSeed.substring(0, 5)).append(sum).append(idSeed.substring(5, idSeed.length())).toString();
            }

            if (data == null) {
                return false;
            }

            Vector parsed = parseObjects(new Object[]{data, new Boolean(false)});
            objects = buildTileIndex(new Object[]{parsed});
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void linkTiles(final Object[] args) {
        for (int index = 0; index < objects.length; ++index) {
            if (objects[index] != null && objects[index].link >= 0) {
                Drawable2 source = objects[objects[index].link];
                Drawable2 target = objects[index];
                target.label = source.label;
                target.sheet = source.sheet;
                target.group = source.group;
                target.weight = source.weight;
            }
        }

    }

    private static void readDialogs(final Object[] args) throws IOException {
        byte[] data = (byte[]) args[0];
        ByteArrayInputStream bytes = new ByteArrayInputStream(data);
        DataInputStream input = new DataInputStream(bytes);
        short count = input.readShort();
        dialogs = new Vector();

        for (int index = 0; index < count; ++index) {
            Item dialog;
            (dialog = new Item()).key = input.readShort();
            dialog.label = input.readUTF();
            input.readUTF();
            dialog.coords[0] = input.readInt();
            dialog.level = input.readByte();
            dialog.weight = input.readShort();
            dialogs.addElement(dialog);
        }

    }

    public static void updateDialogs(final Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        --pendingUpdates;
        readDialogs(new Object[]{data});
        String key = dealSum[0];
        ColorUtil.saveRecord(new Object[]{key, data});
        flushStores(new Object[0]);
    }

    private static SpriteFrame[] parseTiles(final Object[] args) throws IOException {
        byte[] data = (byte[]) args[0];
        ByteArrayInputStream bytes = new ByteArrayInputStream(data);
        DataInputStream input = new DataInputStream(bytes);
        short count = input.readShort();
        Vector list = new Vector();
        short maxId = 0;

        for (int index = 0; index < count; ++index) {
            SpriteFrame tile;
            (tile = new SpriteFrame()).srcId = input.readShort();
            if (tile.srcId > maxId) {
                maxId = tile.srcId;
            }

            tile.imageId = input.readShort();
            tile.srcX = (short) input.readUnsignedByte();
            tile.srcY = (short) input.readUnsignedByte();
            tile.srcWidth = (short) input.readByte();
            tile.srcHeight = (short) input.readByte();
            list.addElement(tile);
        }

        SpriteFrame[] result = new SpriteFrame[maxId + 1];

        for (int index = 0; index < list.size(); ++index) {
            SpriteFrame tile = (SpriteFrame) list.elementAt(index);
            result[tile.srcId] = tile;
        }

        return result;
    }

    public static void sendDeviceInfo(final Object[] args) {
        String key = FontMetrics.debugLabel;
        String value = new StringBuffer().append(DebugToDeath.lastTextPrefix).append(GameScreen.lastText).toString();
        ColorUtil.saveText(new Object[]{key, value});
        key = DebugToDeath.titleKey;
        value = new StringBuffer().append(ColorUtil.resourceName).append(MainScreen.titleText).toString();
        ColorUtil.saveText(new Object[]{key, value});
        key = ColorUtil.resourceName;
        value = new StringBuffer().append(DebugToDeath.levelPrefix).append(MapScreen.levelName).toString();
        ColorUtil.saveText(new Object[]{key, value});
    }

    public static void updateTiles(final Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        --pendingUpdates;
        tiles = parseTiles(new Object[]{data});
        String key = dealSum[19];
        ColorUtil.saveRecord(new Object[]{key, data});
        flushStores(new Object[0]);
    }

    private static Vector parseWaypoints(final Object[] args) throws IOException {
        try {
            byte[] data = (byte[]) args[0];
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(bytes);
            short count = input.readShort();
            Vector result = new Vector();

            for (byte index = 0; index < count; ++index) {
                ItemData waypoint;
                (waypoint = new ItemData()).baseAttack = input.readShort();
                waypoint.label = input.readUTF();
                input.readUTF();
                waypoint.baseDefense = input.readShort();
                waypoint.baseSpeed = input.readShort();
                waypoint.growthRate = (short) input.readByte();
                waypoint.maxLevel = (short) input.readByte();
                waypoint.count = input.readShort();
                // 32767 marks an unlimited count
                if (waypoint.count == 32767) {
                    waypoint.count = -1;
                }

                if (waypoint.count >= 0) {
                    waypoint.count *= 1000;
                }

                waypoint.baseLuck = input.readShort();
                waypoint.kind = input.readByte();
                waypoint.entries = new Vector();
                byte entryCount = input.readByte();

                for (byte entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
                    Position position;
                    (position = new Position()).x = input.readByte();
                    position.y = input.readByte();
                    waypoint.entries.addElement(position);
                }

                result.addElement(waypoint);
            }

            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void updateWaypoints(final Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        --pendingUpdates;
        waypoints.removeAllElements();
        waypoints = parseWaypoints(new Object[]{data});
        String key = dealSum[7];
        ColorUtil.saveRecord(new Object[]{key, data});
        flushStores(new Object[0]);
    }

    private static void readAreas(final Object[] args) throws IOException {
        byte[] data = (byte[]) args[0];
        ByteArrayInputStream bytes = new ByteArrayInputStream(data);
        DataInputStream input = new DataInputStream(bytes);
        areas = new Vector();
        short count = input.readShort();

        for (byte index = 0; index < count; ++index) {
            MapObject2 area;
            (area = new MapObject2()).depth = input.readShort();
            area.objectId = input.readShort();
            area.kind = input.readByte();
            area.transform = input.readByte();
            area.layer = input.readByte();
            areas.addElement(area);
        }

    }

    public static void updateAreas(final Object[] args) throws IOException, RecordStoreException {
        byte[] data = (byte[]) args[0];
        --pendingUpdates;
        areas.removeAllElements();
        readAreas(new Object[]{data});
        String key = dealSum[20];
        ColorUtil.saveRecord(new Object[]{key, data});
        flushStores(new Object[0]);
    }

    private static void flushStores(final Object[] args) {
        try {
            // Runs only once all requested updates have arrived.
            if (pendingUpdates == 0) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream output = new DataOutputStream(buffer);

                try {
                    output.writeInt(objectsVersion);
                    output.writeInt(waypointsVersion);
                    output.writeInt(tilesVersion);
                    output.writeInt(dialogsVersion);
                    output.writeInt(areasVersion);
                    String key = dealSum[12];
                    byte[] bytes = buffer.toByteArray();
                    ColorUtil.saveRecord(new Object[]{key, bytes});
                    output.close();
                } catch (Exception e) {
                    ;
                }

                saveItems(new Object[0]);
                int size = pictures.size();

                for (int index = 0; index < size; ++index) {
                    SpriteFrame2 picture;
                    // A picture with a delay reference is a patch over another picture's data.
                    if ((picture = (SpriteFrame2) pictures.elementAt(index)).delay != -1) {
                        byte[] baseData = findItemById(new Object[]{new Integer(picture.delay)}).data;
                        System.arraycopy(picture.data, 0, baseData, 0, picture.data.length);
                        picture.data = baseData;
                    }

                    byte[] data = picture.data;
                    picture.image = ColorUtil.imageFromBytes(new Object[]{data});
                }

                if (GameCanvas.isTouchPlatform || GameCanvas.isJavaMe) {
                    renderedPictures = new Hashtable();
                }

                for (int index = 0; index < pictures.size(); ++index) {
                    SpriteFrame2 picture;
                    (picture = (SpriteFrame2) pictures.elementAt(index)).data = null;
                    picturesById.put(String.valueOf(picture.offsetX), picture);
                }

                for (int index = 0; index < pictures.size(); ++index) {
                    SpriteFrame2 picture = (SpriteFrame2) pictures.elementAt(index);
                    if (renderedPictures != null) {
                        renderPicture(new Object[]{picture});
                    }
                }

                pictures.removeAllElements();
                pictures = null;
                main.GameCanvas.instance.clearPressed(new Object[0]);
                MainScreen.getInstance(new Object[0]).loadBattleData(new Object[0]);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void renderPicture(final Object[] args) {
        SpriteFrame2 picture = (SpriteFrame2) args[0];
        Image image = Image.createImage(picture.image.getWidth(), picture.image.getHeight());
        Graphics graphics = image.getGraphics();
        graphics.setColor(decodeInt(8132, 6134611924566200488L));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

        for (int index = 0; index < tiles.length; ++index) {
            if (tiles[index] != null && picture.offsetX == tiles[index].imageId) {
                graphics.drawRegion(picture.image, tiles[index].srcX * MenuView.scale, tiles[index].srcY * MenuView.scale,
                        tiles[index].srcWidth * MenuView.scale, tiles[index].srcHeight * MenuView.scale, Constants.DEFAULT_FLAG_B,
                        tiles[index].srcX, tiles[index].srcY, 0);
            }
        }

        for (int index = 0; index < objects.length; ++index) {
            if (objects[index] != null && objects[index].link >= 0 && objects[index].id < 2000) {
                short link = objects[index].link;
                TileDrawer2 linked = (TileDrawer2) getTile(new Object[]{new Integer(link)});

                for (int part = 0; part < linked.tileIds.length; ++part) {
                    SpriteFrame tile = tiles[linked.tileIds[part]];
                    if (((SpriteRenderer2) objects[index]).imageId == picture.offsetX) {
                        int srcX = tile.srcX * MenuView.scale;
                        int srcY = tile.srcY * MenuView.scale;
                        int srcWidth = tile.srcWidth * MenuView.scale;
                        int srcHeight = tile.srcHeight * MenuView.scale;
                        graphics.drawRegion(getPicture(new Object[]{new Integer(picture.offsetX)}).image, srcX, srcY, srcWidth, srcHeight, Constants.DEFAULT_FLAG_B, tile.srcX, tile.srcY, 0);
                    }
                }
            }
        }

        int color = decodeInt(1531, 6647881321417951894L);
        Image result = ColorUtil.replaceColor(new Object[]{image, new Integer(color)});
        SpriteFrame2 rendered;
        (rendered = new SpriteFrame2()).delay = picture.delay;
        rendered.offsetX = picture.offsetX;
        rendered.image = result;
        rendered.offsetY = picture.offsetY;
        renderedPictures.put(String.valueOf(rendered.offsetX), rendered);
    }

    public static void drawPicture(final Object[] args) {
        Graphics graphics = (Graphics) args[0];
        int id = ((Integer) args[1]).intValue();
        int srcX = ((Integer) args[2]).intValue();
        int srcY = ((Integer) args[3]).intValue();
        int srcWidth = ((Integer) args[4]).intValue();
        int srcHeight = ((Integer) args[5]).intValue();
        int destX = ((Integer) args[6]).intValue();
        int destY = ((Integer) args[7]).intValue();
        int transform = ((Integer) args[8]).intValue();
        ((Integer) args[9]).intValue();
        if (transform != 0 && (GameCanvas.isTouchPlatform || GameCanvas.isJavaMe)) {
            int x = srcX * MenuView.scale;
            int y = srcY * MenuView.scale;
            graphics.drawRegion(((SpriteFrame2) renderedPictures.get(String.valueOf(id))).image, x, y,
                    srcWidth * MenuView.scale, srcHeight * MenuView.scale, 0, destX, destY, 0);
        } else {
            int x = srcX * MenuView.scale;
            int y = srcY * MenuView.scale;
            int scaledWidth = srcWidth * MenuView.scale;
            int scaledHeight = srcHeight * MenuView.scale;
            graphics.drawRegion(getPicture(new Object[]{new Integer(id)}).image, x, y, scaledWidth, scaledHeight, transform, destX, destY, 0);
        }

    }

    public static DataInputStream openInputStream(final Object[] args) {
        String key = (String) args[0];
        byte[] data;
        if ((data = ColorUtil.loadRecord(new Object[]{key})) != null) {
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            return new DataInputStream(bytes);
        } else {
            return null;
        }
    }

    public static void saveSettings(final Object[] args) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeByte(DebugToDeath.savedOption);
            output.writeUTF(DebugToDeath.savedText);
            String key = dealSum[10];
            byte[] bytes = buffer.toByteArray();
            ColorUtil.saveRecord(new Object[]{key, bytes});
            output.close();
        } catch (Exception e) {
            ;
        }

    }

    public static void loadSettings(final Object[] args) {
        String key = dealSum[1];
        DataInputStream input;
        if ((input = openInputStream(new Object[]{key})) != null) {
            try {
                DebugToDeath.savedOption = input.readByte();
                DebugToDeath.savedText = input.readUTF();
                input.close();
            } catch (Exception e) {
                ;
            }
        }

    }

    public static void saveRoomData(final Object[] args) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        try {
            output.writeByte(SettingsCanvas.getInstance(new Object[0]).itemValues[4]);
            output.writeByte(DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length);

            for (int room = 0; room < DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]].length; ++room) {
                output.writeByte(DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room].length);
                output.writeUTF(DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][0]);

                for (int entry = 0; entry < DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room].length; ++entry) {
                    output.writeUTF(DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry + 1]);
                    output.writeUTF(DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry]);
                    output.writeInt(DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry]);
                }
            }

            String key = dealSum[10];
            byte[] bytes = buffer.toByteArray();
            ColorUtil.saveRecord(new Object[]{key, bytes});
            output.close();
        } catch (Exception e) {
            ;
        }

    }

    public static void loadRoomData(final Object[] args) {
        try {
            String[] strings = dealSum;
            String key = strings[10];
            DataInputStream input;
            if ((input = openInputStream(new Object[]{key})) != null) {
                try {
                    if (input.readByte() == SettingsCanvas.getInstance(new Object[0]).itemValues[4]) {
                        byte roomCount = input.readByte();
                        if (roomCount == 0) {
                            deleteStore(new Object[]{strings[10]});
                            return;
                        }

                        DebugToDeath.entryNames = new String[2][roomCount][];
                        DebugToDeath.entryKeys = new String[2][roomCount][];
                        DebugToDeath.entryNumbers = new int[2][roomCount][];

                        for (int room = 0; room < roomCount; ++room) {
                            byte entryCount = input.readByte();
                            DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room] = new String[entryCount + 1];
                            DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][0] = input.readUTF();
                            DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room] = new String[entryCount];
                            DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room] = new int[entryCount];

                            for (int entry = 0; entry < entryCount; ++entry) {
                                DebugToDeath.entryNames[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry + 1] = input.readUTF();
                                DebugToDeath.entryKeys[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry] = input.readUTF();
                                DebugToDeath.entryNumbers[SettingsCanvas.getInstance(new Object[0]).itemValues[4]][room][entry] = input.readInt();
                            }
                        }

                        input.close();
                    }
                } catch (IOException e) {
                    deleteStore(new Object[]{dealSum[10]});
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static SpriteFrame2 findItemById(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        int size = pictures.size();

        for (int index = 0; index < size; ++index) {
            SpriteFrame2 picture;
            if ((picture = (SpriteFrame2) pictures.elementAt(index)).offsetX == id) {
                return picture;
            }
        }

        return null;
    }

    public static SpriteFrame2 getPicture(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        return (SpriteFrame2) picturesById.get(String.valueOf(id));
    }

    public static ItemData findWaypointById(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        int size = waypoints.size();

        for (int index = 0; index < size; ++index) {
            if (((ItemData) waypoints.elementAt(index)).baseAttack == id) {
                return (ItemData) waypoints.elementAt(index);
            }
        }

        return null;
    }

    public static void setRooms(final Object[] args) {
        rooms = (Vector) args[0];
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isMilestone(final Object[] args) {
        int value = ((Integer) args[0]).intValue();
        return value == 10 || value == 20 || value == 30 || value == 40 || value == 50;
    }

    public static TileDrawer2 findObjectByType(final Object[] args) {
        Vector records = (Vector) args[0];
        int group = ((Integer) args[1]).intValue();
        if (records != null) {
            for (int index = 0; index < records.size(); ++index) {
                SaveRecord record;
                short height = (record = (SaveRecord) records.elementAt(index)).height;
                Drawable2 tile = getTile(new Object[]{new Integer(height)});
                if (record != null && tile instanceof TileDrawer2 && ((TileDrawer2) tile).group == group) {
                    return (TileDrawer2) tile;
                }
            }
        }

        return null;
    }

    public static SaveRecord findEntryById(final Object[] args) {
        Vector records = (Vector) args[0];
        int id = ((Integer) args[1]).intValue();
        int size = records.size();

        for (int index = 0; index < size; ++index) {
            SaveRecord record;
            if ((record = (SaveRecord) records.elementAt(index)).height == id) {
                return record;
            }
        }

        return null;
    }

    public static SaveRecord findEntryByObjectType(final Object[] args) {
        int group = ((Integer) args[0]).intValue();
        Vector records = (Vector) args[1];
        int size = records.size();

        for (int index = 0; index < size; ++index) {
            SaveRecord record;
            short height = (record = (SaveRecord) records.elementAt(index)).height;
            if (getTile(new Object[]{new Integer(height)}).group == group) {
                return record;
            }
        }

        return null;
    }

    public static Drawable2 getTile(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        // Ids from 2000 on are fetched on demand and cached.
        if (id >= 2000) {
            Drawable2 tile;
            if ((tile = (Drawable2) extraObjects.get(String.valueOf(id))) == null) {
                (tile = new TileDrawer2()).id = -1;
                extraObjects.put(String.valueOf(id), tile);
                DebugReporter.getInstance(new Object[0]).sendIntAction(new Object[]{new Integer(id)});
            }

            return tile;
        } else {
            return objects[id];
        }
    }

    public static String getTileName(final Object[] args) {
        Drawable2 tile = (Drawable2) args[0];
        if (tile.link >= 0) {
            short link = tile.link;
            return getTile(new Object[]{new Integer(link)}).label;
        } else {
            return tile.label;
        }
    }

    public static void drawIcon(final Object[] args) {
        Graphics graphics = (Graphics) args[0];
        int id = ((Integer) args[1]).intValue();
        int x = ((Integer) args[2]).intValue();
        int y = ((Integer) args[3]).intValue();
        int anchor = ((Integer) args[4]).intValue();
        if (getEntity(new Object[]{new Integer((short) id)}).index != -1) {
            graphics.drawImage(getEntity(new Object[]{new Integer((short) id)}).image, x, y, anchor);
        }

    }

    public static ImageFrame getCachedEntity(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        ImageFrame frame;
        if ((frame = (ImageFrame) cachedEntities.get(String.valueOf(id))) == null) {
            frame = new ImageFrame();
            cachedEntities.put(String.valueOf(id), frame);
            DebugReporter.getInstance(new Object[0]).sendIntDelete(new Object[]{new Integer(id)});
        } else if (frame.index >= 0) {
            frame.index = (int) (System.currentTimeMillis() / decodeLong(16613, 612180626924594418L));
        }

        return frame;
    }

    public static ImageFrame getEntity(final Object[] args) {
        int id = ((Integer) args[0]).intValue();
        ImageFrame frame;
        if ((frame = (ImageFrame) entities.get(String.valueOf(id))) == null) {
            frame = new ImageFrame();
            entities.put(String.valueOf(id), frame);
            PacketWriter3.getInstance(new Object[0]).writeOptionAction(new Object[]{new Integer(id)});
        } else if (frame.index >= 0) {
            frame.index = (int) (System.currentTimeMillis() / decodeLong(23850, 6813100837021284671L));
        }

        return frame;
    }

    public static void trimCaches(final Object[] args) {
        if (entities.size() > 50) {
            Enumeration keys = entities.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                ImageFrame frame;
                if ((frame = (ImageFrame) entities.get(key)).index != -1
                        && System.currentTimeMillis() / decodeLong(16613, 612180626924594418L) - frame.index > GameCanvas.memoryUnits) {
                    entities.remove(key);
                }
            }
        }

        if (cachedEntities.size() > 50) {
            Enumeration keys = cachedEntities.keys();

            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                ImageFrame frame;
                if ((frame = (ImageFrame) cachedEntities.get(key)).index != -1
                        && System.currentTimeMillis() / decodeLong(16613, 612180626924594418L) - frame.index > GameCanvas.memoryUnits) {
                    cachedEntities.remove(key);
                }
            }
        }

    }

    public static int getTileFlags(final Object[] args) {
        Drawable2 tile = (Drawable2) args[0];
        byte flags;
        if (tile.link >= 0) {
            short link = tile.link;
            flags = ((TileDrawer2) getTile(new Object[]{new Integer(link)})).flags;
        } else {
            flags = ((TileDrawer2) tile).flags;
        }
        return flags;
    }

    public static PinRef findPin(final Object[] args) {
        int id = ((Integer) args[0]).intValue();

        for (int index = 0; index < pins.size(); ++index) {
            PinRef pin;
            if ((pin = (PinRef) pins.elementAt(index)).id == id) {
                return pin;
            }
        }

        return null;
    }

    public static void deleteStore(final Object[] args) {
        String name = (String) args[0];

        try {
            RecordStore.deleteRecordStore(new StringBuffer().append(dealSum[18]).append(name).toString());
        } catch (Exception e) {
            ;
        }

    }

    private static int decodeInt(int seed, long key) {
        int index = seed ^ (int) (key & 0x7fffL) ^ 0x4f6c;
        if (width[index] == null) {
            width[index] = new Integer((int) (encodedInts[index] ^ key));
        }
        return width[index].intValue();
    }

    private static long decodeLong(int seed, long key) {
        int index = (seed ^ (int) key ^ 0x2414) & 0x7fff;
        if (rect[index] == null) {
            rect[index] = new Long(view[index] ^ key);
        }
        return rect[index].longValue();
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
