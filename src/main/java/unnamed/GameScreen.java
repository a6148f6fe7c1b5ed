package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class GameScreen extends BaseScreen {

    public static GameScreen instance;
    public static int levelId;
    private String statusText;
    public static Vector tiles;
    public static Vector backpack;
    public static Vector carried;
    public static Vector reserve;
    public static Vector shopStock;
    public static Vector towers;
    public static Vector walls;
    public static Vector entities;
    public static Vector[] queues;
    public static Image[] sideIcons;
    public static String lastText;
    public static Image tileImage;
    public static Image bannerImage;
    public static Image backgroundImage;
    public static TileSheet iconButton;
    public static TileSheet panelButton;
    public static TileSheet closeButton;
    public static TileSheet menuButton;
    public static TileSheet markerSheet;
    public static TileSheet cancelButton;
    public static Image logoImage;
    public Position[] spawnPoints;
    private Vector pendingList;
    public static int viewOffsetX;
    public static int viewOffsetY;
    private byte[] shotCodes = {33, 34, 35, 36, 37};
    private byte[] codesA = {};
    private byte[] codesB = {};
    private Vector pendingActions = new Vector();
    public static boolean actionsQueued;
    public static boolean flagA;
    public static Position cursor;
    public static Position headerPos;
    public static Position exitPos;
    public static Position entryPos;
    public static byte mode;
    public static byte animFrame;
    private Position selectedTile;
    private int animStep;
    private static int gridCols;
    private static int gridRows;
    public static int selectedAction;
    public static int selectedIndex;
    private int idleTicks;
    private long lastTickMs;
    private long lastRefreshMs;
    private static int eventCounter;
    public static boolean loaded;
    private static boolean pendingExit;
    private static final byte[][] frameTable;
    private static ActionItem cursorMenu;
    private static ActionItem defaultMenu;
    private static ActionItem selectMenu;
    private static ActionItem blockedMenu;
    private static ActionItem actionMenu;
    private static ActionItem cancelMenu;
    public static LevelInfo levelInfo;
    private ActionItem pageMenuOne;
    private ActionItem pageMenuTwo;
    public Vector menuEntries = new Vector();
    private boolean menuOpen = false;
    private boolean fastMode = false;
    public static int pendingLevel;
    TimerWidget activeUnit;
    private long nextRedrawMs = decodeLong(13271, 3978658320901451048L);
    public static boolean dragging;
    private boolean resumePending;
    private Vector moveQueue = new Vector();
    private boolean touchHeld = false;
    private int spriteFrame = 0;
    public static byte difficulty;
    public static byte levelMode;
    public static byte speedMode;
    public static boolean resetFlag;
    public static int savedX;
    public static int savedY;
    public static int cooldown;
    public static short extraSlots;
    private boolean saveEnabled = true;
    private int entityIndex = 0;
    public static int spareA;
    public static int spareB;
    private static final String[] strings;
    private static final long[] intKeys;
    private static final Integer[] intCache;
    private static final long[] longKeys;
    private static final Long[] longCache;

    // Decodes the string table and the key tables, then sets the static defaults.
    static {
        try {
            String[] decoded = new String[13];
            int decodedCount = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            char partLength = '\u0002';
            int offset = -1;
            stringLoop: while (true) {
                int key = 110;
                offset++;
                String part = packed.substring(offset, offset + partLength);
                int round = -1;
                while (true) {
                    int currentRound = round;
                    char[] chars = part.toCharArray();
                    int charCount = chars.length;
                    int charIndex = 0;
                    int checking;
                    if (charCount <= 1) {
                        checking = 0;
                    } else {
                        checking = 1;
                    }
                    while (true) {
                        if (checking != 0) {
                            if (charCount <= charIndex) {
                                String text = new String(chars).intern();
                                switch (currentRound) {
                                    case 0:
                                        {
                                            decoded[decodedCount++] = text;
                                            if ((offset += partLength) < packedLength) {
                                                partLength = packed.charAt(offset);
                                                break;
                                            }
                                            strings = decoded;
                                            long intMask = 8565396977473248831L;
                                            long[] intValues = new long[10];
                                            int intCount = 0;
                                            String intSource = "";
                                            int intSourceLength = ""
                                                    .length();
                                            int intOffset = 0;
                                            intLoop: while (true) {
                                                int intStart = intOffset;
                                                intOffset += 8;
                                                byte[] bytes = intSource.substring(intStart, intOffset).getBytes("");
                                                long[] intTarget = intValues;
                                                int intSlot = intCount;
                                                intCount++;
                                                long intPacked = (bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                                                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                                                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                                                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL;
                                                int intRound = -1;
                                                while (true) {
                                                    long intValue = intPacked ^ intMask;
                                                    switch (intRound) {
                                                        case 0:
                                                            intTarget[intSlot] = intValue;
                                                            if (intOffset >= intSourceLength) {
                                                                intKeys = intValues;
                                                                intCache = new Integer[10];
                                                                long longMask = 2615613185484528043L;
                                                                long[] longValues = new long[8];
                                                                int longCount = 0;
                                                                String longSource = "";
                                                                int longSourceLength = ""
                                                                        .length();
                                                                int longOffset = 0;
                                                                longLoop: while (true) {
                                                                    int longStart = longOffset;
                                                                    longOffset += 8;
                                                                    byte[] longBytes = longSource.substring(longStart, longOffset)
                                                                            .getBytes("");
                                                                    long[] longTarget = longValues;
                                                                    int longSlot = longCount;
                                                                    longCount++;
                                                                    long longPacked = (longBytes[0] & 0xffL) << 56
                                                                            | (longBytes[1] & 0xffL) << 48
                                                                            | (longBytes[2] & 0xffL) << 40
                                                                            | (longBytes[3] & 0xffL) << 32
                                                                            | (longBytes[4] & 0xffL) << 24
                                                                            | (longBytes[5] & 0xffL) << 16
                                                                            | (longBytes[6] & 0xffL) << 8
                                                                            | longBytes[7] & 0xffL;
                                                                    int longRound = -1;
                                                                    while (true) {
                                                                        long longValue = longPacked ^ longMask;
                                                                        switch (longRound) {
                                                                            case 0:
                                                                                longTarget[longSlot] = longValue;
                                                                                if (longOffset >= longSourceLength) {
                                                                                    longKeys = longValues;
                                                                                    longCache = new Long[8];
                                                                                    backpack = new Vector();
                                                                                    carried = new Vector();
                                                                                    reserve = new Vector();
                                                                                    entities = new Vector();
                                                                                    queues = new Vector[2];
                                                                                    actionsQueued = false;
                                                                                    flagA = false;
                                                                                    mode = -1;
                                                                                    gridCols = decodeInt(15742, 209647652944247630L);
                                                                                    gridRows = decodeInt(16084, 7848689609359948011L);
                                                                                    selectedAction = -1;
                                                                                    selectedIndex = -1;
                                                                                    eventCounter = 0;
                                                                                    loaded = false;
                                                                                    pendingExit = false;
                                                                                    frameTable = new byte[][]{{0, 0, 0, 0, 0, 1, 1, 1, 1, 1},
                                                                                            {2, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                                                                                            {4, 4, 4, 4, 4, 5, 5, 5, 5, 5},
                                                                                            {6, 6, 6, 6, 6, 7, 7, 7, 7, 7},
                                                                                            {8, 8, 8, 8, 8, 9, 9, 9, 9, 9}};
                                                                                    pendingLevel = -1;
                                                                                    dragging = false;
                                                                                    resetFlag = false;
                                                                                    savedX = -1;
                                                                                    savedY = -1;
                                                                                    extraSlots = 0;
                                                                                    break stringLoop;
                                                                                }
                                                                                break;
                                                                            default:
                                                                                longTarget[longSlot] = longValue;
                                                                                if (longOffset >= longSourceLength) {
                                                                                    longSource = "";
                                                                                    longSourceLength = ""
                                                                                            .length();
                                                                                    longOffset = 0;
                                                                                    break;
                                                                                }
                                                                                continue longLoop;
                                                                        }
                                                                        int nextLongStart = longOffset;
                                                                        longOffset += 8;
                                                                        byte[] nextLongBytes = longSource.substring(nextLongStart, longOffset)
                                                                                .getBytes("");
                                                                        longTarget = longValues;
                                                                        longSlot = longCount;
                                                                        longCount++;
                                                                        longPacked = (nextLongBytes[0] & 0xffL) << 56
                                                                                | (nextLongBytes[1] & 0xffL) << 48
                                                                                | (nextLongBytes[2] & 0xffL) << 40
                                                                                | (nextLongBytes[3] & 0xffL) << 32
                                                                                | (nextLongBytes[4] & 0xffL) << 24
                                                                                | (nextLongBytes[5] & 0xffL) << 16
                                                                                | (nextLongBytes[6] & 0xffL) << 8
                                                                                | nextLongBytes[7] & 0xffL;
                                                                        longRound = 0;
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        default:
                                                            intTarget[intSlot] = intValue;
                                                            if (intOffset >= intSourceLength) {
                                                                intSource = "";
                                                                intSourceLength = ""
                                                                        .length();
                                                                intOffset = 0;
                                                                break;
                                                            }
                                                            continue intLoop;
                                                    }
                                                    int nextIntStart = intOffset;
                                                    intOffset += 8;
                                                    byte[] nextBytes = intSource.substring(nextIntStart, intOffset).getBytes("");
                                                    intTarget = intValues;
                                                    intSlot = intCount;
                                                    intCount++;
                                                    intPacked = (nextBytes[0] & 0xffL) << 56 | (nextBytes[1] & 0xffL) << 48
                                                            | (nextBytes[2] & 0xffL) << 40 | (nextBytes[3] & 0xffL) << 32
                                                            | (nextBytes[4] & 0xffL) << 24 | (nextBytes[5] & 0xffL) << 16
                                                            | (nextBytes[6] & 0xffL) << 8 | nextBytes[7] & 0xffL;
                                                    intRound = 0;
                                                }
                                            }
                                        }
                                    default:
                                        decoded[decodedCount++] = text;
                                        if ((offset += partLength) < packedLength) {
                                            partLength = packed.charAt(offset);
                                            continue stringLoop;
                                        }
                                        packed = "";
                                        packedLength = "".length();
                                        partLength = '\u0002';
                                        offset = -1;
                                        break;
                                }
                                key = 122;
                                offset++;
                                part = packed.substring(offset, offset + partLength);
                                round = 0;
                                break;
                            }
                            checking = 0;
                            continue;
                        }
                        int mask = key;
                        int target = charIndex;
                        while (true) {
                            char original = chars[target];
                            int mix;
                            switch (charIndex % 7) {
                                case 0:
                                    mix = 23;
                                    break;
                                case 1:
                                    mix = 120;
                                    break;
                                case 2:
                                    mix = 98;
                                    break;
                                case 3:
                                    mix = 107;
                                    break;
                                case 4:
                                    mix = 1;
                                    break;
                                case 5:
                                    mix = 52;
                                    break;
                                default:
                                    mix = 104;
                                    break;
                            }
                            chars[target] = (char) (original ^ (mask ^ mix));
                            charIndex++;
                            if (key != 0) {
                                checking = 1;
                                break;
                            }
                            mask = key;
                            target = key;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static GameScreen getInstance(Object[] args) {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    public static void resetState(Object[] args) {
        if (Config3.state == 25 && instance != null) {
            actionsQueued = false;
            dragging = false;
            pendingLevel = -1;
            selectedIndex = -1;
            selectedAction = -1;
            mode = -1;
            instance.menuOpen = false;
            instance.fastMode = false;
            instance.resumePending = false;
            instance.touchHeld = false;
            instance.entityIndex = 0;
            instance.nextRedrawMs = decodeLong(13542, 638199523587795484L);
            instance.idleTicks = 0;
            instance.selectedTile = null;
            instance.activeUnit = null;
            instance.moveQueue.removeAllElements();
            instance.pendingActions.removeAllElements();
            if (tiles != null) {
                for (int i = 0; i < tiles.size(); i++) {
                    ((ProgressTimer) tiles.elementAt(i)).visible = false;
                }
            }
            if (DebugToDeath.player != null) {
                DebugToDeath.player.moveState = 0;
                DebugToDeath.player.action = 0;
                DebugToDeath.player.targetX = DebugToDeath.player.posX;
                DebugToDeath.player.targetY = DebugToDeath.player.posY;
                DebugToDeath.player.path.removeAllElements();
            }
            ScrollController.autoScroll = true;
            GameCanvas.clearPressed(new Object[0]);
            GameCanvas.clearHeldKeys(new Object[0]);
            GameCanvas.clearReleasedKeys(new Object[0]);
            GameCanvas.pointerPressed = false;
            GameCanvas.closeDialog(new Object[0]);
        }
    }

    public final void onStart(Object[] args) {
        super.onStart(new Object[0]);
    }

    public static void loadImages(Object[] args) {
        loaded = false;
        pendingExit = false;
        if (markerSheet == null) {
            ImageArchive.open(new Object[]{StringTable.archiveName});
            tileImage = ImageArchive.getImage(new Object[]{strings[2]});
            markerSheet = TileSheet.create(new Object[]{strings[8], new Integer(24 * MenuView.scale), new Integer(24 * MenuView.scale)});
            iconButton = TileSheet.create(new Object[]{strings[1], new Integer(16 * MenuView.scale), new Integer(16 * MenuView.scale)});
            (sideIcons = new Image[2])[0] = ImageArchive.getImage(new Object[]{""});
            sideIcons[1] = ImageArchive.getImage(new Object[]{""});
            panelButton = TileSheet.create(new Object[]{strings[0], new Integer(13 * MenuView.scale), new Integer(9 * MenuView.scale)});
            closeButton = TileSheet.create(new Object[]{"", new Integer(27 * MenuView.scale), new Integer(17 * MenuView.scale)});
            menuButton = TileSheet.create(new Object[]{strings[6], new Integer(13 * MenuView.scale), new Integer(13 * MenuView.scale)});
            backgroundImage = ImageArchive.getImage(new Object[]{strings[12]});
            ImageArchive.release(new Object[0]);
            try {
                if (logoImage == null) {
                    logoImage = Image.createImage(strings[5]);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void initMenus(Object[] args) {
        cursorMenu = new ActionItem(StringTable.textSelect, 0);
        defaultMenu = new ActionItem(StringTable.textMenu, 7);
        selectMenu = new ActionItem((String) null, 2);
        blockedMenu = new ActionItem((String) null, 3);
        leftCommand = defaultMenu;
    }

    public GameScreen() {
        queues[0] = new Vector();
        queues[1] = new Vector();
        initMenus(new Object[0]);
        ImageArchive.open(new Object[]{StringTable.archiveName});
        bannerImage = ImageArchive.getImage(new Object[]{strings[9]});
        cancelButton = TileSheet.create(new Object[]{strings[11], new Integer(9 * MenuView.scale), new Integer(13 * MenuView.scale)});
        ImageArchive.release(new Object[0]);
        initEntries(new Object[0]);
        loadImages(new Object[0]);
        actionMenu = new ActionItem(StringTable.textStop, 8);
        cancelMenu = new ActionItem(StringTable.textNext, 9);
        pageMenuOne = new ActionItem(StringTable.textNext, 16, this);
        pageMenuTwo = new ActionItem(StringTable.textRestart, 18, this);
    }

    private void buildAttackList(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < carried.size(); i++) {
            Item item = (Item) carried.elementAt(i);
            Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
            if (info.kind == 5 && (info.target == 4 || info.target == 101)) {
                vector.addElement(new ActionIcon(this, info.name, new ItemEquipAction(this, item), info));
            }
        }
        showMenu(new Object[]{vector});
    }

    private void initEntries(Object[] args) {
        menuEntries.addElement(MainScreen.getInstance(new Object[0]).menuCommand);
        ActionItem exitItem = new ActionItem(StringTable.textExit, 20);
        menuEntries.addElement(exitItem);
    }

    public void buildInventoryList(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < backpack.size(); i++) {
            Item item = (Item) backpack.elementAt(i);
            if (SpriteData.findSeed(new Object[]{new Integer(item.key)}) != null) {
                vector.addElement(new LevelBadge(this,
                        new StringBuffer().append(item.label).append("").append(item.value).append("").toString(), 7, i, item));
            }
        }
        for (int i = 0; i < SpriteData.seeds.length; i++) {
            Seed seed = SpriteData.seeds[i];
            if (seed != null) {
                if (Item.findByKey(new Object[]{backpack, new Integer(seed.id)}) == null) {
                    Item item = new Item();
                    item.key = seed.id;
                    item.value = 0;
                    item.label = seed.name;
                    backpack.addElement(item);
                    int index = backpack.size() - 1;
                    vector.addElement(new LevelBadge(this, new StringBuffer().append(item.label).append(strings[10]).toString(), 7, index,
                            item));
                }
            }
        }
        showMenu(new Object[]{vector});
    }

    public final void openMenu(Object[] args) {
        GameCanvas.hideMenus(new Object[0]);
        MenuLauncher.getInstance(new Object[0]).open(new Object[]{new Integer(8)});
    }

    private void onTileTapped(Object[] args) {
        int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
        if (index - tiles.size() == 0) {
            GameCanvas.hideMenus(new Object[0]);
            PacketWriter.getInstance(new Object[0]).requestExpand(new Object[]{new Integer(levelId)});
        } else if (index >= 0 && index < tiles.size()) {
            ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
            if (plot.listIndex == 5) {
                reportTile(new Object[0]);
                return;
            }
            if (plot.queueSlot == -1 && (plot.plotType == 1 && plot.flagW == shotCodes[1] || plot.plotType == 2 && plot.flagW == codesA[1])) {
                if (backpack.size() != 0) {
                    if (mode == -1) {
                        Vector vector = new Vector();
                        int tileIndex = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
                        ProgressTimer current = (ProgressTimer) tiles.elementAt(tileIndex);
                        ProgressTimer previous = null;
                        if (tileIndex > 0) {
                            previous = (ProgressTimer) tiles.elementAt(tileIndex - 1);
                        }
                        for (int i = 0; i < backpack.size(); i++) {
                            Item item = (Item) backpack.elementAt(i);
                            if (SpriteData.findSeed(new Object[]{new Integer(item.key)}) != null) {
                                vector.addElement(new ItemIcon(this,
                                        new StringBuffer().append(item.label).append("").append(item.value).append("")
                                        .toString(), 5, i, item));
                            }
                        }
                        if (levelId == DebugToDeath.player.id && (current.plotType == 1 && tileIndex == 0 || tileIndex > 0 && current.plotType < previous.plotType)) {
                            vector.addElement(new IconRenderer(this, StringTable.textCollect, 11));
                        }
                        showMenu(new Object[]{vector});
                    }
                    return;
                }
                GameCanvas.showMessage(new Object[]{StringTable.textNoSeeds});
            } else {
                onTileAction(new Object[]{plot});
            }
        }
    }

    public static void showMessage(Object[] args) {
        String text = (String) args[0];
        Vector vector = new Vector();
        vector.addElement(new ActionItem(StringTable.textVoteYes, 51));
        vector.addElement(new ActionItem(StringTable.textVoteNo, 52));
        vector.addElement(GameCanvas.backCommand);
        GameCanvas.showOptions(new Object[]{text, vector});
    }

    private void queueAction(Object[] args) {
        TaskHandler task = (TaskHandler) args[0];
        if (mode != -1) {
            pendingActions.addElement(task);
        } else {
            task.execute(new Object[0]);
        }
    }

    private boolean startBuild(Object[] args) {
        int plotIndex = (Integer) args[0];
        int kind = (Integer) args[1];
        boolean started = false;
        for (int i = 0; i < carried.size(); i++) {
            Sprite info = findItemInfo(new Object[]{new Integer(((Item) carried.elementAt(i)).key)});
            if (info.target == 0 && info.kind == kind) {
                ProgressAction action = new ProgressAction(this, info, plotIndex);
                queueAction(new Object[]{action});
                started = true;
                break;
            }
        }
        if (!started) {
            GameCanvas.showMessage(new Object[]{StringTable.textNoTool});
        }
        return started;
    }

    private boolean allIdle(Object[] args) {
        for (int i = 0; i < tiles.size(); i++) {
            if (((ProgressTimer) tiles.elementAt(i)).plotType != 2) {
                return false;
            }
        }
        return true;
    }

    private void onTileAction(Object[] args) {
        ProgressTimer plot = (ProgressTimer) args[0];
        int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
        ProgressTimer current = (ProgressTimer) tiles.elementAt(index);
        ProgressTimer previous = null;
        if (index > 0) {
            previous = (ProgressTimer) tiles.elementAt(index - 1);
        }
        MenuItemIcon collectItem = null;
        boolean idle = allIdle(new Object[0]);
        if (levelId == DebugToDeath.player.id && (current.plotType == 1 && index == 0 || index > 0 && current.plotType < previous.plotType || idle && current.plotType == 2)) {
            collectItem = new MenuItemIcon(this, StringTable.textCollect, 11);
        }
        if (plot.queueSlot != -1 && plot.listIndex < 6 && plot.flagW == 36) {
            UpdateAction update = new UpdateAction(this);
            queueAction(new Object[]{update});
        }
        if (plot.queueSlot == -1 || plot.listIndex >= 6) {
            BindAction bind = new BindAction(this, plot);
            if (collectItem != null) {
                Vector vector = new Vector();
                vector.addElement(new ImageTask(this, StringTable.textClear, bind));
                vector.addElement(collectItem);
                showMenu(new Object[]{vector});
                return;
            }
            queueAction(new Object[]{bind});
        }
        if (plot.queueSlot != -1 && plot.listIndex < 6 && index < tiles.size() && carried.size() > 0) {
            if (plot.hasLeft) {
                startBuild(new Object[]{new Integer(index), new Integer(7)});
            } else if (plot.hasUpper) {
                startBuild(new Object[]{new Integer(index), new Integer(3)});
            } else if (plot.progressPercent < 80) {
                startBuild(new Object[]{new Integer(index), new Integer(2)});
            }
        }
        if (mode == -1) {
            Vector vector = new Vector();
            vector.addElement(new FirstIconDrawer(this, StringTable.textInfo, 1));
            if (levelId == DebugToDeath.player.id) {
                vector.addElement(new SecondIconDrawer(this, StringTable.textClear, new Invoker(this, plot)));
            }
            if (collectItem != null) {
                vector.addElement(collectItem);
            }
            for (int i = 0; i < carried.size(); i++) {
                Item item = (Item) carried.elementAt(i);
                Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
                if (info.target == 0
                        && (info.kind == 3 && plot.hasUpper || info.kind == 7 && plot.hasLeft || info.kind != 3 && info.kind != 7)) {
                    String label = new StringBuffer().append(info.name).append("").append(item.value).append("").toString();
                    vector.addElement(new ActionIcon(this, label, 6, i, info));
                }
            }
            showMenu(new Object[]{vector});
        }
    }

    public static void showMenu(Object[] args) {
        Vector vector = (Vector) args[0];
        int size = Config3.tileSize * MenuView.scale;
        if (GameCanvas.hasPointer) {
            size += size / 3;
        }
        ItemListView listView = ItemListView.getInstance(new Object[0]);
        int centerX = GameCanvas.centerX;
        listView.showItems(new Object[]{vector, new Integer(centerX), new Integer(size), new Integer(size)});
    }

    public final void onAction(Object[] args) {
        switch ((Integer) args[0]) {
            case 0:
                GameCanvas.showInput(new Object[]{StringTable.textInput, new Integer(1), this});
                return;
            case 1:
                PacketWriter.getInstance(new Object[0]).requestShop(new Object[]{new Integer(-1)});
                MenuScreen6.getInstance(new Object[0]).close(new Object[0]);
                return;
            case 2:
                MenuScreen6.getInstance(new Object[0]).close(new Object[0]);
                if (cooldown == 0) {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.prepare(new Object[]{new Integer(92)});
                    writer.flush(new Object[0]);
                    return;
                }
                PacketWriter.getInstance(new Object[0]).requestInfo(new Object[]{new Integer(0)});
                return;
            case 3:
                PacketWriter.getInstance(new Object[0]).sendPlotAction(new Object[]{new Integer(1), new Integer(0)});
                return;
            case 4:
                PacketWriter.getInstance(new Object[0]).sendPlotAction(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 5:
                PacketWriter.getInstance(new Object[0]).sendFieldAction(new Object[]{new Integer(1), new Integer(0)});
                return;
            case 6:
                PacketWriter.getInstance(new Object[0]).sendFieldAction(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 7:
                PacketWriter.getInstance(new Object[0]).sendStoreAction(new Object[]{new Integer(1)});
                return;
            case 8:
                PacketWriter.getInstance(new Object[0]).sendBonusAction(new Object[]{new Integer(1)});
                return;
            case 9:
                PacketWriter.getInstance(new Object[0]).sendTradeAction(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 10:
                PacketWriter.getInstance(new Object[0]).sendTradeAction(new Object[]{new Integer(1), new Integer(2)});
                return;
            case 11:
                PacketWriter.getInstance(new Object[0]).requestInfo(new Object[]{new Integer(1)});
                return;
            case 12:
                {
                    CancelAction action = new CancelAction(this);
                    GameCanvas.showConfirm(new Object[]{StringTable.textConfirm, action});
                    return;
                }
            case 13:
                PacketWriter.getInstance(new Object[0]).sendMarketAction(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 14:
                PacketWriter.getInstance(new Object[0]).sendMarketAction(new Object[]{new Integer(1), new Integer(2)});
                return;
            case 15:
                FriendList.getInstance(new Object[0]).open(new Object[]{new Boolean(true)});
                return;
            case 16:
                PacketWriter.getInstance(new Object[0]).sendRestAction(new Object[]{new Integer(0)});
                return;
            case 17:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.prepare(new Object[]{new Integer(95)});
                    writer.flush(new Object[0]);
                    return;
                }
            case 18:
                getInstance(new Object[0]).restart(new Object[0]);
                return;
            case 19:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.prepare(new Object[]{new Integer(98)});
                    writer.flush(new Object[0]);
                    return;
                }
            case 20:
                pendingExit = true;
                leftCommand = null;
                return;
            default:
                return;
        }
    }

    public final void onOption(Object[] args) {
        int option = (Integer) args[0];
        int choice = (Integer) args[1];
        switch (option) {
            case 1:
                startMove(new Object[]{new Integer(1), new Integer(selectedAction)});
                return;
            case 2:
                if (Config3.selectedUnit != null) {
                    GameCanvas.closeDialog(new Object[0]);
                    int unitId = ((Avatar) Config3.selectedUnit).id;
                    PacketWriter.getInstance(new Object[0]).requestUnit(new Object[]{new Integer(levelId), new Integer(unitId)});
                    return;
                }
                break;
            case 3:
                if (Config3.selectedUnit != null) {
                    int unitId = ((Avatar) Config3.selectedUnit).id;
                    byte typeId = findUnit(new Object[]{new Integer(unitId)}).typeId;
                    ItemDef def = SpriteData.findAnimal(new Object[]{new Integer(typeId)});
                    for (int i = 0; i < carried.size(); i++) {
                        if (choice == i) {
                            Item item = (Item) carried.elementAt(i);
                            int side = def.category == 1 ? 0 : 1;
                            spawnArrows(new Object[]{item, new Integer(side)});
                        }
                    }
                    return;
                }
                break;
            case 4:
                if (Config3.selectedUnit != null) {
                    for (int i = 0; i < carried.size(); i++) {
                        if (choice == i) {
                            Item item = (Item) carried.elementAt(i);
                            Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
                            applyTileSprite(new Object[]{info, new Integer(item.key), (TimerWidget) Config3.selectedUnit});
                        }
                    }
                    return;
                }
                break;
            case 5:
                for (int i = 0; i < backpack.size(); i++) {
                    if (i == choice) {
                        int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
                        if (index >= tiles.size()) {
                            return;
                        }
                        selectItem(new Object[]{new Integer(i), new Integer(index)});
                    }
                }
                return;
            case 6:
                for (int i = 0; i < carried.size(); i++) {
                    if (i == choice) {
                        Item item = (Item) carried.elementAt(i);
                        if (item.value > 0) {
                            int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
                            if (index < tiles.size() && carried.size() != 0) {
                                Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
                                byte kind;
                                if ((kind = info.kind) != 7) {
                                    if (kind == 1) {
                                        startMove(new Object[]{new Integer(2), new Integer(info.id)});
                                    } else {
                                        startMove(new Object[]{new Integer((byte) kind), new Integer(info.id)});
                                    }
                                }
                                PacketWriter.getInstance(new Object[0]).useItem(new Object[]{new Integer(levelId), new Integer(index), new Integer(info.id)});
                            }
                        } else {
                            String text = new StringBuffer().append(StringTable.textEmpty).append(item.label).toString();
                            GameCanvas.showMessage(new Object[]{text});
                        }
                    }
                }
                return;
            case 7:
                if (ActionGuard.isBlocked(new Object[]{new Integer(choice)})) {
                    return;
                }
                startWave(new Object[]{new Integer(choice)});
                return;
            case 8:
                onCommand(new Object[]{new Integer(5), new Integer(-1)});
                buildInventoryList(new Object[0]);
                return;
            case 9:
                fastMode = true;
                startWave(new Object[]{new Integer(0)});
                return;
            case 10:
                {
                    actionsQueued = true;
                    for (int i = entityIndex; i < entities.size(); i++) {
                        TimerWidget unit = (TimerWidget) entities.elementAt(i);
                        boolean found;
                        if (unit.arrowPressed[1]) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.scrollTo(new Object[]{new Integer(unit.posX * MenuView.scale), new Integer(unit.posY * MenuView.scale)});
                            ScrollController.autoScroll = true;
                            fireCommand = new ActionItem(StringTable.textTend, new ServerEventHandler(this, unit));
                            leftCommand = actionMenu;
                            rightCommand = cancelMenu;
                            found = true;
                        } else if (unit.arrowPressed[0]) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.scrollTo(new Object[]{new Integer(unit.posX * MenuView.scale), new Integer(unit.posY * MenuView.scale)});
                            ScrollController.autoScroll = true;
                            fireCommand = new ActionItem(StringTable.textTend, new EntryUpdater(this, unit));
                            leftCommand = actionMenu;
                            rightCommand = cancelMenu;
                            found = true;
                        } else if (unit.active && !(unit instanceof Stage) && !(unit instanceof SpriteEntity)) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.scrollTo(new Object[]{new Integer(unit.posX * MenuView.scale), new Integer(unit.posY * MenuView.scale)});
                            ScrollController.autoScroll = true;
                            fireCommand = new ActionItem(StringTable.textCare, new SlotScanTask(this, unit));
                            leftCommand = actionMenu;
                            rightCommand = cancelMenu;
                            found = true;
                        } else if (unit.progressPercent < 50) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.scrollTo(new Object[]{new Integer(unit.posX * MenuView.scale), new Integer(unit.posY * MenuView.scale)});
                            ScrollController.autoScroll = true;
                            fireCommand = new ActionItem(StringTable.textFeed, new TaskStarter(this, unit));
                            leftCommand = actionMenu;
                            rightCommand = cancelMenu;
                            found = true;
                        } else {
                            found = false;
                        }
                        if (found) {
                            return;
                        }
                        entityIndex++;
                    }
                    onCommand(new Object[]{new Integer(8), new Integer(-1)});
                    GameCanvas.showMessage(new Object[]{StringTable.textAllDone});
                    return;
                }
            case 11:
                PacketWriter.getInstance(new Object[0]).sendTradeAction(new Object[]{new Integer(0), new Integer(0)});
                return;
            case 12:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.prepare(new Object[]{new Integer(85)});
                    writer.flush(new Object[0]);
                    return;
                }
            case 13:
                if (levelInfo.bonus > 0) {
                    PacketWriter.getInstance(new Object[0]).sendBonusAction(new Object[]{new Integer(0)});
                    return;
                }
                PacketWriter.getInstance(new Object[0]).sendStoreAction(new Object[]{new Integer(0)});
                return;
            case 14:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.prepare(new Object[]{new Integer(87)});
                    writer.flush(new Object[0]);
                    return;
                }
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                return;
            case 20:
                openMenu(new Object[0]);
                return;
            default:
                CommonMenu.handleDefault(new Object[]{new Integer(option)});
                break;
        }
    }

    private void startWave(Object[] args) {
        int level = (Integer) args[0];
        selectedIndex = 0;
        leftCommand = new ActionItem(StringTable.textStop, 5);
        rightCommand = null;
        ScrollController.autoScroll = true;
        fireCommand = null;
        menuOpen = true;
        pendingLevel = level;
    }

    private void applyTileSprite(Object[] args) {
        Sprite info = (Sprite) args[0];
        int key = (Integer) args[1];
        TimerWidget unit = (TimerWidget) args[2];
        ConnectionStep step = new ConnectionStep(this, info, (short) key, unit);
        queueAction(new Object[]{step});
    }

    protected final void spawnArrows(Object[] args) {
        Item item = (Item) args[0];
        int side = (Integer) args[1];
        int direction = DebugToDeath.player.direction == 0 ? 1 : -1;
        int queued = queues[side].size();
        if (item.value - queued <= 0) {
            GameCanvas.showMessage(new Object[]{StringTable.textNoArrows});
        } else {
            for (int i = 0; i < 3 && i < item.value - queued; i++) {
                Unit unit = new Unit(DebugToDeath.player.posX, DebugToDeath.player.posY - 40);
                Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
                unit.itemKey = item.key;
                unit.column = 2;
                unit.row = 2;
                unit.cost = -(4 + MathUtils.random(new Object[]{new Integer(3)}));
                unit.size = direction * (2 + MathUtils.random(new Object[]{new Integer(3)}));
                unit.height = DebugToDeath.player.posY - 20 + MathUtils.random(new Object[]{new Integer(4)}) * 5;
                if (info.target == 4) {
                    int cell = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX), new Integer(DebugToDeath.player.posY + 23)});
                    if (Config3.cells[cell] == 14) {
                        unit.height = 50 + MathUtils.random(new Object[]{new Integer(50)});
                        unit.size = direction * MathUtils.random(new Object[]{new Integer(3)});
                    }
                }
                unit.host = new SpriteRenderer(this, unit);
                queues[side].addElement(unit);
                Config3.effects.addElement(unit);
            }
        }
    }

    public static void showValueChange(Object[] args) {
        int oldValue = (Integer) args[0];
        int newValue = (Integer) args[1];
        ProgressTimer plot = (ProgressTimer) args[2];
        TimerWidget unit = (TimerWidget) args[3];
        if (Config3.state != 25 && oldValue != newValue) {
            String prefix = "";
            if (newValue - oldValue > 0) {
                prefix = new StringBuffer().append(prefix).append("").toString();
            }
            int x;
            int y;
            if (plot != null) {
                x = plot.tileX * Config3.tileSize + Config3.tileSize / 2;
                y = plot.tileY * Config3.tileSize - Config3.tileSize / 2;
            } else {
                x = unit.posX;
                y = unit.posY - 30;
            }
            String text = new StringBuffer().append(prefix).append(newValue - oldValue).toString();
            GameCanvas.addFloatingText(new Object[]{text, new Integer(x), new Integer(y), new Integer(-1), new Integer(0), new Integer(-1)});
        }
    }

    private void reportTile(Object[] args) {
        if (DebugToDeath.player.id == levelId) {
            int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
            PacketWriter.getInstance(new Object[0]).harvest(new Object[]{new Integer(levelId), new Integer(index)});
        }
    }

    private static void selectItem(Object[] args) {
        int itemIndex = (Integer) args[0];
        int tileIndex = (Integer) args[1];
        if (GameCanvas.tutorialActive) {
            MenuScreen5.dismiss(new Object[0]);
        }
        Item item = (Item) backpack.elementAt(itemIndex);
        PacketWriter.getInstance(new Object[0]).plant(new Object[]{new Integer(levelId), new Integer(tileIndex), new Integer(item.key)});
    }

    private int findTileIndex(Object[] args) {
        int x = (Integer) args[0];
        int y = (Integer) args[1];
        for (int block = 0; block < spawnPoints.length; block++) {
            for (int slot = 0; slot < gridCols; slot++) {
                int column = SlotLayout.originX + spawnPoints[block].x + slot / gridRows;
                int row = SlotLayout.originY + spawnPoints[block].y + slot % gridRows;
                if (x == column && y == row) {
                    return block * gridCols + slot;
                }
            }
        }
        return -1;
    }

    private void startMove(Object[] args) {
        int newMode = (Integer) args[0];
        selectedAction = (Integer) args[1];
        mode = (byte) newMode;
        DebugToDeath.player.moveState = -1;
        DebugToDeath.player.pendingTargetX = -1;
        DebugToDeath.player.pendingTargetY = -1;
        if (mode == 4) {
            selectedTile = new Position(Config3.selectedUnit.posX / Config3.tileSize, Config3.selectedUnit.posY / Config3.tileSize);
        } else {
            selectedTile = new Position(cursor.x, cursor.y);
        }
        DebugToDeath.player.targetY = selectedTile.y * Config3.tileSize + Config3.tileSize / 2;
        DebugToDeath.player.targetX = selectedTile.x * Config3.tileSize;
        if (DebugToDeath.player.direction == Avatar.LEFT) {
            DebugToDeath.player.targetX += Config3.tileSize;
        }
    }

    private void buildGrid(Object[] args) {
        for (int block = 0; block < spawnPoints.length; block++) {
            for (int slot = 0; slot < gridCols; slot++) {
                int column = SlotLayout.originX + spawnPoints[block].x + slot / gridRows;
                int row = SlotLayout.originY + spawnPoints[block].y + slot % gridRows;
                if (block * gridCols + slot < tiles.size()) {
                    Config3.setCell(new Object[]{new Integer(column), new Integer(row), new Integer(51)});
                    ProgressTimer plot = (ProgressTimer) tiles.elementAt(block * gridCols + slot);
                    plot.slotIndex = (short) (block * gridCols + slot);
                    plot.tileX = column;
                    plot.tileY = row;
                    plot.posX = column * Config3.tileSize + Config3.tileSize / 2;
                    plot.posY = row * Config3.tileSize + 18;
                    int index = block * gridCols + slot;
                    selectTile(new Object[]{new Integer(index)});
                    Config3.objects.addElement(plot);
                } else {
                    if (block * gridCols + slot == tiles.size()) {
                        Config3.objects.addElement(new MapObject(-3, column * Config3.tileSize + 20, row * Config3.tileSize + 20, tileImage.getWidth()));
                        Config3.setCell(new Object[]{new Integer(column), new Integer(row), new Integer(51)});
                        Config3.sortObjects(new Object[]{Config3.objects});
                    }
                    if (Config3.cells[row * Config3.width + column] == shotCodes[0]) {
                        Config3.sortObjects(new Object[]{Config3.objects});
                        return;
                    }
                    if (column == spawnPoints[block].x && row == spawnPoints[block].y) {
                        Config3.cells[row * Config3.width + column] = 4;
                    }
                }
            }
        }
        Config3.sortObjects(new Object[]{Config3.objects});
    }

    public final void tick(Object[] args) {
        animStep += 2;
        if (animStep >= 10) {
            animStep = 0;
        }
        if (mode != -1) {
            animFrame = frameTable[mode][animStep];
            idleTicks++;
            if (idleTicks > 10) {
                idleTicks = 0;
                resetSelection(new Object[0]);
            }
        }
        if (Config3.state == 24 && Config3.state == 53
                && (System.currentTimeMillis() - lastTickMs) / decodeLong(3769, 6521206624721768514L) > decodeLong(16883, 2300098395046665995L)) {
            lastTickMs = System.currentTimeMillis();
            requestLevel(new Object[]{new Integer(levelId), new Boolean(true)});
        }
        GameCanvas.levelMap.updateBegin(new Object[0]);
        if (!actionsQueued && !dragging && pendingLevel == -1) {
            updateCursor(new Object[0]);
        }
        movement: {
            if (mode != -1 && nextRedrawMs == decodeLong(13271, 3978658320901451048L) && DebugToDeath.player.action == 0) {
                nextRedrawMs = System.currentTimeMillis() / decodeLong(23699, 318389289574515306L);
                int index = -1;
                if (selectedTile != null) {
                    index = findTileIndex(new Object[]{new Integer(selectedTile.x), new Integer(selectedTile.y)});
                }
                if (mode == 4) {
                    index = 0;
                }
                if (selectedTile.x * Config3.tileSize < DebugToDeath.player.posX) {
                    DebugToDeath.player.direction = Avatar.LEFT;
                } else {
                    DebugToDeath.player.direction = 0;
                }
                DebugToDeath.player.facing = DebugToDeath.player.direction;
                if (activeUnit != null) {
                    activeUnit.highlighted = false;
                    activeUnit = null;
                }
                if (index == -1) {
                    resetSelection(new Object[0]);
                    break movement;
                }
                MapObject marker = new MapObject(-2, DebugToDeath.player.posX, DebugToDeath.player.posY - 5, markerSheet.frameWidth);
                Config3.objects.addElement(marker);
                int shift = 0;
                if (mode == 0) {
                    shift = 5;
                    marker.posY = DebugToDeath.player.posY - 8;
                }
                if (DebugToDeath.player.direction == 0) {
                    marker.posX = DebugToDeath.player.posX + 10 + shift;
                } else {
                    marker.posX = DebugToDeath.player.posX - 10 - shift;
                }
            }
            if (nextRedrawMs != decodeLong(13271, 3978658320901451048L) && (mode == 1 || mode == 0 || mode == 2)
                    && System.currentTimeMillis() / decodeLong(458, 1609771571933224758L) - nextRedrawMs > decodeLong(14335, 7940858022111783169L)) {
                nextRedrawMs = System.currentTimeMillis() / decodeLong(458, 1609771571933224758L);
                if (DebugToDeath.player.action == 6) {
                    DebugToDeath.player.setAction(new Object[]{new Integer(0)});
                } else {
                    DebugToDeath.player.setAction(new Object[]{new Integer(6)});
                }
            }
        }
        if ((Config3.state == 24 || Config3.state == 53) && entities.size() > 0 && ++eventCounter > 250) {
            eventCounter = 0;
            int size = entities.size();
            int pick = MathUtils.random(new Object[]{new Integer(size)});
            TimerWidget unit = (TimerWidget) entities.elementAt(pick);
            String status = "";
            if (unit.arrowPressed[0]) {
                status = new StringBuffer().append(status).append(StringTable.textSick).toString();
            }
            if (unit.arrowPressed[1]) {
                if (!status.equals("")) {
                    status = new StringBuffer().append(status).append(strings[4]).toString();
                }
                status = new StringBuffer().append(status).append(StringTable.textDirty).toString();
            }
            if (unit.active) {
                if (!status.equals("")) {
                    status = new StringBuffer().append(status).append(strings[7]).toString();
                }
                status = new StringBuffer().append(status).append(StringTable.textBored).toString();
            }
            if (unit.progressPercent < 20) {
                if (!status.equals("")) {
                    status = new StringBuffer().append(status).append(strings[7]).toString();
                }
                status = new StringBuffer().append(status).append(StringTable.textHungry).toString();
            }
            if (!status.equals("")) {
                unit.bubble = new Spell(25, status, (byte) 0);
                Spell bubble = unit.bubble;
                bubble.setPosition(new Object[]{new Integer(unit.posX), new Integer(unit.posY - 45)});
            }
        }
        if (System.currentTimeMillis() / decodeLong(6070, 1731864159497685323L) - lastRefreshMs / decodeLong(6070, 1731864159497685323L) >= 1L) {
            if (cooldown > 0) {
                cooldown--;
            }
            lastRefreshMs = System.currentTimeMillis();
            if (tiles == null) {
                return;
            }
            for (int i = 0; i < tiles.size(); i++) {
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(i);
                if (plot.queueSlot != -1 && plot.listIndex < 5) {
                    plot.accumulated = plot.getElapsed(new Object[0]);
                    if (SpriteData.findSeed(new Object[]{new Integer(plot.queueSlot)}).growHours * 60 * 60 - plot.accumulated <= 0L) {
                        plot.listIndex = decodeInt(24140, 6807600868694562930L);
                    }
                }
            }
        }
    }

    private void resetSelection(Object[] args) {
        for (int i = 0; i < Config3.objects.size(); i++) {
            if (((MapObject) Config3.objects.elementAt(i)).id == -2) {
                Config3.objects.removeElementAt(i);
                if (i > 0) {
                    i--;
                }
            }
        }
        nextRedrawMs = decodeLong(13271, 3978658320901451048L);
        int index = -1;
        if (selectedTile != null) {
            int y = selectedTile.y;
            int x = selectedTile.x;
            int size = tiles.size();
            int i = 0;
            while (true) {
                int found;
                if (i >= size) {
                    found = -1;
                } else {
                    ProgressTimer plot = (ProgressTimer) tiles.elementAt(i);
                    if (plot.tileX != x || plot.tileY != y) {
                        i++;
                        continue;
                    }
                    found = i;
                }
                index = found;
                break;
            }
        }
        if (index == -1) {
            mode = -1;
            DebugToDeath.player.action = 0;
            DebugToDeath.player.moveState = 0;
            continueQueue(new Object[0]);
        } else {
            if (selectedAction == -1) {
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
                switch (mode) {
                    case 0:
                        applyEffect(new Object[]{plot, new Integer(1)});
                        plot.listIndex = 0;
                        Config3.cells[plot.tileY * Config3.width + plot.tileX] = (short) plot.flagW;
                        if (plot.queueSlot != -1) {
                            PacketWriter.getInstance(new Object[0]).plant(new Object[]{new Integer(levelId), new Integer(index), new Integer(-1)});
                        }
                        plot.queueSlot = -1;
                        if (GameCanvas.tutorialActive) {
                            MenuScreen5.dismiss(new Object[0]);
                        }
                        break;
                    case 1:
                        applyEffect(new Object[]{plot, new Integer(4)});
                        plot.ready = false;
                        Config3.cells[plot.tileY * Config3.width + plot.tileX] = (short) plot.flagW;
                        PacketWriter.getInstance(new Object[0]).useItem(new Object[]{new Integer(levelId), new Integer(index), new Integer(100)});
                        break;
                    default:
                        break;
                }
            }
            selectedAction = -1;
            selectedTile = null;
            mode = -1;
            DebugToDeath.player.moveState = 0;
            DebugToDeath.player.action = 0;
            continueQueue(new Object[0]);
        }
    }

    private void continueQueue(Object[] args) {
        if (actionsQueued) {
            onOption(new Object[]{new Integer(10), new Integer(-1)});
        } else if (pendingActions.size() > 0) {
            TaskHandler task = (TaskHandler) pendingActions.elementAt(0);
            task.execute(new Object[0]);
            pendingActions.removeElement(task);
        } else if (fastMode) {
            callDefault(new Object[0]);
        }
    }

    private void updateCursor(Object[] args) {
        if (Config3.state != 25) {
            int x;
            if (DebugToDeath.player.direction == Avatar.LEFT) {
                x = DebugToDeath.player.posX - 23;
            } else {
                x = DebugToDeath.player.posX + 23;
            }
            int column = x / Config3.tileSize;
            int row = DebugToDeath.player.posY / Config3.tileSize;
            short cell = Config3.overlayCells[row * Config3.width + column];
            int index = findTileIndex(new Object[]{new Integer(column), new Integer(row)});
            if (cell == 51 && index <= tiles.size()) {
                cursor.x = column;
                cursor.y = row;
                if (mode != 0 && mode != 1) {
                    fireCommand = cursorMenu;
                } else {
                    fireCommand = null;
                }
            } else {
                if (fireCommand == cursorMenu || fireCommand == blockedMenu) {
                    fireCommand = null;
                }
                cursor.x = -1;
                cursor.y = -1;
                if (Config3.selectedUnit == null) {
                    int front = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX + 12), new Integer(DebugToDeath.player.posY)});
                    int below = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX), new Integer(DebugToDeath.player.posY + 12)});
                    boolean blocked;
                    if (Config3.cells[front] == 100 && DebugToDeath.player.direction == 0 || Config3.cells[below] == 14) {
                        fireCommand = blockedMenu;
                        blocked = true;
                    } else {
                        fireCommand = null;
                        blocked = false;
                    }
                    if (blocked) {
                        return;
                    }
                }
                if (Config3.selectedUnit != null && fireCommand == null) {
                    if (rightCommand == null) {
                        rightCommand = Config3.backCommand;
                    }
                    fireCommand = selectMenu;
                }
                if (Config3.selectedUnit == null) {
                    rightCommand = null;
                }
                if (Config3.selectedUnit == null && fireCommand == selectMenu) {
                    fireCommand = null;
                }
            }
        }
    }

    public final void update(Object[] args) {
        boolean skip = BaseScreen.isSkipMode();
        resume: {
            if (resumePending && DebugToDeath.player.action == 0 && DebugToDeath.player.moveState == 0
                    && DebugToDeath.player.posX == DebugToDeath.player.targetX
                    && DebugToDeath.player.posY == DebugToDeath.player.targetY) {
                resumePending = false;
                DebugToDeath.player.direction = 0;
                updateCursor(new Object[0]);
                if (mode == -1) {
                    if (pendingLevel != -1) {
                        if (moveQueue.size() > 0 && pendingLevel != -1) {
                            Position step = (Position) moveQueue.elementAt(0);
                            ProgressTimer plot = (ProgressTimer) tiles.elementAt(step.index);
                            plot.visible = false;
                            cursor.x = plot.posX / Config3.tileSize;
                            cursor.y = plot.posY / Config3.tileSize;
                            handled: {
                                if (fastMode) {
                                    if (plot.listIndex == 5) {
                                        reportTile(new Object[0]);
                                        callDefault(new Object[0]);
                                        if (skip) {
                                            break handled;
                                        }
                                    }
                                    int queued = 0;
                                    if (plot.queueSlot != -1 && plot.listIndex < 6 && plot.flagW == 36) {
                                        MarkerUpdate markerUpdate = new MarkerUpdate(this, plot);
                                        queueAction(new Object[]{markerUpdate});
                                        queued = 1;
                                    }
                                    if (plot.queueSlot != -1 && plot.listIndex < 6) {
                                        if (step.index >= tiles.size() && skip) {
                                            break resume;
                                        }
                                        if (plot.hasLeft) {
                                            if (startBuild(new Object[]{new Integer(step.index), new Integer(7)})) {
                                                queued = 1;
                                            }
                                        }
                                        if (plot.hasUpper) {
                                            if (startBuild(new Object[]{new Integer(step.index), new Integer(3)})) {
                                                queued = 1;
                                            }
                                        }
                                        if (plot.progressPercent < 80) {
                                            int found = 0;
                                            int i = 0;
                                            while (i < carried.size()) {
                                                Sprite info = findItemInfo(new Object[]{new Integer(((Item) carried.elementAt(i)).key)});
                                                if (info.kind == 2 && (info.id == 111 || info.id == 112)) {
                                                    found = 1;
                                                    PacketWriter.getInstance(new Object[0]).useItem(new Object[]{new Integer(levelId), new Integer(step.index), new Integer(info.id)});
                                                    if (skip) {
                                                        break;
                                                    }
                                                }
                                                i++;
                                                if (!skip) {
                                                    break;
                                                }
                                            }
                                            if (found == 0) {
                                                GameCanvas.showMessage(new Object[]{StringTable.textNoFertilizer});
                                            }
                                        }
                                    }
                                    if (queued == 0) {
                                        callDefault(new Object[0]);
                                    }
                                    if (skip) {
                                        break handled;
                                    }
                                }
                                if (plot.listIndex == 5) {
                                    reportTile(new Object[0]);
                                    callDefault(new Object[0]);
                                    if (skip) {
                                        break handled;
                                    }
                                }
                                TimerAction tend = new TimerAction(this, plot);
                                queueAction(new Object[]{tend});
                                TimedUnit1 next = new TimedUnit1(this, step);
                                queueAction(new Object[]{next});
                            }
                            moveQueue.removeElement(step);
                            if (!skip) {
                                pendingLevel = -1;
                                onTileTapped(new Object[0]);
                            }
                        }
                    } else {
                        pendingLevel = -1;
                        onTileTapped(new Object[0]);
                    }
                }
            }
        }
        if (selectedIndex != -1) {
            keys: {
                if (GameCanvas.isKeyPressed(new Object[]{new Integer(2)})) {
                    GameCanvas.keysPressed[2] = false;
                    int next;
                    if ((next = selectedIndex) % 12 % 4 != 0) {
                        next--;
                    }
                    if (next < 0) {
                        break keys;
                    }
                    selectedIndex = next;
                    if (skip) {
                        break keys;
                    }
                }
                if (GameCanvas.isKeyPressed(new Object[]{new Integer(4)})) {
                    GameCanvas.keysPressed[4] = false;
                    int next = selectedIndex;
                    next -= 4;
                    if (next < 0) {
                        break keys;
                    }
                    selectedIndex = next;
                    if (skip) {
                        break keys;
                    }
                }
                if (GameCanvas.isKeyPressed(new Object[]{new Integer(6)})) {
                    GameCanvas.keysPressed[6] = false;
                    int next = selectedIndex;
                    next += 4;
                    if (next >= tiles.size()) {
                        break keys;
                    }
                    selectedIndex = next;
                    if (skip) {
                        break keys;
                    }
                }
                if (GameCanvas.isKeyPressed(new Object[]{new Integer(8)})) {
                    GameCanvas.keysPressed[8] = false;
                    int next;
                    if ((next = selectedIndex) % 12 % 4 != 3) {
                        next++;
                    }
                    if (next >= tiles.size()) {
                        break keys;
                    }
                    selectedIndex = next;
                    if (skip) {
                        break keys;
                    }
                }
                if (GameCanvas.isKeyPressed(new Object[]{new Integer(5)})) {
                    int size = Config3.tileSize;
                    ProgressTimer plot;
                    if ((plot = (ProgressTimer) tiles.elementAt(selectedIndex)).queueSlot != -1 && plot.listIndex < 6) {
                        if (!fastMode) {
                            GameCanvas.showMessage(new Object[]{StringTable.textBusy});
                            break keys;
                        }
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(plot.posX / size, plot.posY / size, selectedIndex));
                        }
                        plot.visible = true;
                        callDefault(new Object[0]);
                        if (skip) {
                            break keys;
                        }
                    }
                    if (!fastMode) {
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(plot.posX / size, plot.posY / size, selectedIndex));
                        }
                        plot.visible = true;
                        callDefault(new Object[0]);
                        if (!skip) {
                            GameCanvas.showMessage(new Object[]{StringTable.textBusy});
                        }
                    } else {
                        GameCanvas.showMessage(new Object[]{StringTable.textBusy});
                    }
                }
            }
            if (GameCanvas.inputMode == 0) {
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(selectedIndex);
                ScrollController.getInstance(new Object[0]).scrollTo(new Object[]{new Integer(plot.posX), new Integer(plot.posY)});
            }
        }
        if (GameCanvas.pointerPressed) {
            int x = GameCanvas.pointerX + ScrollController.getInstance(new Object[0]).offsetX;
            int y = GameCanvas.pointerY + ScrollController.getInstance(new Object[0]).offsetY;
            int cellSize = Config3.tileSize * MenuView.scale;
            if (y / cellSize * Config3.width + x / cellSize >= 0 && y / cellSize * Config3.width + x / cellSize < Config3.overlayCells.length
                    && Config3.overlayCells[y / cellSize * Config3.width + x / cellSize] == 51) {
                touchHeld = true;
                dragging = true;
                int index = findTileIndex(new Object[]{new Integer(x / cellSize), new Integer(y / cellSize)});
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
                cursor.x = plot.posX / Config3.tileSize;
                cursor.y = plot.posY / Config3.tileSize;
            }
        }
        release: {
            if (touchHeld && GameCanvas.pointerReleased) {
                touchHeld = false;
                dragging = false;
                int x = GameCanvas.pointerX + ScrollController.getInstance(new Object[0]).offsetX;
                int y = GameCanvas.pointerY + ScrollController.getInstance(new Object[0]).offsetY;
                int cellSize = Config3.tileSize * MenuView.scale;
                if (!menuOpen && fireCommand != null && cursor != null && x / cellSize == cursor.x && y / cellSize == cursor.y) {
                    fireCommand.activate(new Object[0]);
                    if (skip) {
                        break release;
                    }
                }
                if (y / cellSize * Config3.width + x / cellSize >= 0 && y / cellSize * Config3.width + x / cellSize < Config3.overlayCells.length
                        && Config3.overlayCells[y / cellSize * Config3.width + x / cellSize] == 51) {
                    int index = findTileIndex(new Object[]{new Integer(x / cellSize), new Integer(y / cellSize)});
                    ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
                    cursor.x = plot.posX / Config3.tileSize;
                    cursor.y = plot.posY / Config3.tileSize;
                    if (menuOpen && index >= 0 && index < tiles.size()) {
                        selectedIndex = index;
                        if (plot.queueSlot != -1 && plot.listIndex != 5 && plot.listIndex < 6) {
                            GameCanvas.pointerReleased = false;
                            if (fastMode) {
                                if (!plot.visible) {
                                    moveQueue.addElement(new Position(x / Config3.tileSize, y / Config3.tileSize, index));
                                }
                                plot.visible = true;
                                callDefault(new Object[0]);
                                if (skip) {
                                    break release;
                                }
                            }
                            if (plot.listIndex == 5) {
                                break release;
                            }
                            GameCanvas.showMessage(new Object[]{StringTable.textNotReady});
                            if (skip) {
                                break release;
                            }
                        }
                        GameCanvas.pointerReleased = false;
                        if (fastMode && plot.listIndex != 5) {
                            GameCanvas.showMessage(new Object[]{StringTable.textHarvestFirst});
                            if (skip) {
                                break release;
                            }
                        }
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(x / Config3.tileSize, y / Config3.tileSize, index));
                        }
                        plot.visible = true;
                        callDefault(new Object[0]);
                        if (!skip) {
                            GameCanvas.lastPointerX = GameCanvas.pointerX -= Config3.tileSize * MenuView.scale;
                            resumePending = true;
                        }
                    } else {
                        GameCanvas.lastPointerX = GameCanvas.pointerX -= Config3.tileSize * MenuView.scale;
                        resumePending = true;
                    }
                }
            }
        }
        if (GameCanvas.keysHeld[5] && (Config3.state == 24 || Config3.state == 53) && leftCommand != null && fireCommand == null) {
            leftCommand.activate(new Object[0]);
        }
        super.update(new Object[0]);
        GameCanvas.levelMap.updateEnd(new Object[0]);
        if (mode == -1) {
            DebugToDeath.player.updateMovement(new Object[0]);
        }
    }

    private void callDefault(Object[] args) {
        if (moveQueue.size() > 0 && pendingLevel != -1) {
            resumePending = true;
            Position step = (Position) moveQueue.elementAt(0);
            if (DebugToDeath.player.pathFinder == null) {
                Config3.target = new Position();
                DebugToDeath.player.initPathFinder(new Object[0]);
            }
            Config3.target.x = step.x * 24 - 24;
            Config3.target.y = step.y * 24 + 12;
            DebugToDeath.player.moveState = decodeInt(27611, 8885614003328069096L);
            DebugToDeath.player.pathStep = -1;
            DebugToDeath.player.targetX = DebugToDeath.player.posX;
            DebugToDeath.player.targetY = DebugToDeath.player.posY;
            DebugToDeath.player.destination = Config3.target;
            DebugToDeath.player.startPath(new Object[0]);
        }
    }

    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        paintHud(new Object[]{graphics});
        if (GameCanvas.dialogScreen == null || !MenuScreen5.blocking) {
            super.paint(new Object[]{graphics});
        }
        GameCanvas.paintDialogs(new Object[]{graphics});
    }

    public final void paintHud(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        GameCanvas.levelMap.paintBackground(new Object[]{graphics});
        GameCanvas.levelMap.paintObjects(new Object[]{graphics});
        if (selectedIndex >= 0) {
            if (spriteFrame >= 8) {
                spriteFrame = 0;
            }
            ProgressTimer plot = (ProgressTimer) tiles.elementAt(selectedIndex);
            graphics.drawImage(MainScreen.arrowImage, plot.posX * MenuView.scale, (plot.posY - 24 + spriteFrame / 2) * MenuView.scale, 3);
            spriteFrame++;
        } else if (GameCanvas.inputMode == 0 && cursor != null && cursor.x != -1 && Config3.state != 25) {
            if (spriteFrame >= 8) {
                spriteFrame = 0;
            }
            graphics.drawImage(MainScreen.arrowImage, (cursor.x * Config3.tileSize + Config3.tileSize / 2) * MenuView.scale,
                    (cursor.y * Config3.tileSize - 4 + spriteFrame / 2) * MenuView.scale, 3);
            spriteFrame++;
        }
        if (Config3.state != 25) {
            BitmapText font = GameCanvas.font;
            int x = (headerPos.x + 26) * MenuView.scale;
            int y = (headerPos.y - 14) * MenuView.scale + (MenuView.scale - 1) * 7;
            font.drawString(new Object[]{graphics, statusText, new Integer(x), new Integer(y), new Integer(2)});
        }
        GameCanvas.paintMessages(new Object[]{graphics});
        Config3.paintOverlay(new Object[]{graphics});
    }

    public static void showPanel(Object[] args) {
        Vector backpackItems = (Vector) args[0];
        Vector stock = (Vector) args[1];
        Vector carriedItems = (Vector) args[2];
        Vector reserveItems = (Vector) args[3];
        int level = (Integer) args[4];
        ((Integer) args[5]).intValue();
        boolean flag = (Boolean) args[6];
        backpack = backpackItems;
        flagA = flag;
        difficulty = (byte) level;
        int size = backpack.size();
        for (byte i = 0; i < size; i++) {
            Item item = (Item) backpack.elementAt(i);
            Seed seed;
            if ((seed = SpriteData.findSeed(new Object[]{new Integer(item.key)})) != null) {
                item.label = seed.name;
            }
        }
        shopStock = stock;
        for (byte i = 0; i < shopStock.size(); i++) {
            Item item = (Item) shopStock.elementAt(i);
            refreshItemText(new Object[]{item});
        }
        carried = carriedItems;
        reserve = reserveItems;
    }

    private static void refreshItemText(Object[] args) {
        Item item = (Item) args[0];
        if (item.key < 50) {
            item.coords[0] = SpriteData.findSeed(new Object[]{new Integer(item.key)}).value;
            item.label = SpriteData.findSeed(new Object[]{new Integer(item.key)}).name;
        } else if (item.key < 100) {
            item.coords[0] = SpriteData.findAnimal(new Object[]{new Integer(item.key)}).value;
            if (SpriteData.findAnimal(new Object[]{new Integer(item.key)}).category == 1) {
                StringBuffer buffer = new StringBuffer().append(StringTable.textAnimalProduct).append(" ");
                item.label = buffer.append(SpriteData.findAnimal(new Object[]{new Integer(item.key)}).name).toString();
                return;
            }
            if (SpriteData.findAnimal(new Object[]{new Integer(item.key)}).category == 2) {
                if (item.key == 55) {
                    StringBuffer buffer = new StringBuffer().append(StringTable.textSpecialProduct).append(" ");
                    item.label = buffer.append(SpriteData.findAnimal(new Object[]{new Integer(item.key)}).name).toString();
                    return;
                }
                StringBuffer buffer = new StringBuffer().append(StringTable.textOtherProduct).append(" ");
                item.label = buffer.append(SpriteData.findAnimal(new Object[]{new Integer(item.key)}).name).toString();
            }
        }
    }

    public static Sprite findItemInfo(Object[] args) {
        int id = (Integer) args[0];
        for (int i = 0; i < SpriteData.items.size(); i++) {
            Sprite info;
            if ((info = (Sprite) SpriteData.items.elementAt(i)).id == id) {
                return info;
            }
        }
        return null;
    }

    public static void addItem(Object[] args) {
        Item item = (Item) args[0];
        int first = (Integer) args[1];
        int second = (Integer) args[2];
        int third = (Integer) args[3];
        Player player = DebugToDeath.player;
        player.setStats(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
        MenuScreen6.moneyDirty = true;
        if (item.key >= 50 && item.key <= 100) {
            tiles = null;
        }
        if (item.value > 0) {
            if (item.key >= 111) {
                Item existing;
                if ((existing = Item.findByKey(new Object[]{carried, new Integer(item.key)})) != null) {
                    existing.value += item.value;
                } else {
                    item.label = findItemInfo(new Object[]{new Integer(item.key)}).name;
                    carried.addElement(item);
                }
            } else if (item.key <= 100 && item.key < 50) {
                Item existing;
                if ((existing = Item.findByKey(new Object[]{backpack, new Integer(item.key)})) != null) {
                    existing.value += item.value;
                } else {
                    backpack.addElement(item);
                    item.label = SpriteData.findSeed(new Object[]{new Integer(item.key)}).name;
                }
                if (backpack.size() == 0) {
                    backpack.addElement(item);
                }
            }
        }
    }

    public final void loadLevel(Object[] args) {
        int level = (Integer) args[0];
        Vector plots = (Vector) args[1];
        Vector units = (Vector) args[2];
        int newLevelMode = (Integer) args[3];
        int newSpeedMode = (Integer) args[4];
        int slots = (Integer) args[5];
        int wait = (Integer) args[6];
        actionsQueued = false;
        dragging = false;
        pendingLevel = -1;
        selectedIndex = -1;
        selectedAction = -1;
        mode = -1;
        menuOpen = false;
        fastMode = false;
        moveQueue.removeAllElements();
        pendingActions.removeAllElements();
        entityIndex = 0;
        resumePending = false;
        touchHeld = false;
        nextRedrawMs = decodeLong(13271, 3978658320901451048L);
        idleTicks = 0;
        levelMode = (byte) newLevelMode;
        speedMode = (byte) newSpeedMode;
        extraSlots = (short) slots;
        cooldown = wait;
        levelId = level;
        if (level != DebugToDeath.player.id) {
            Player owner;
            if (FriendList.players == null) {
                owner = null;
            } else {
                owner = FriendList.findPlayer(new Object[]{new Integer(level)});
            }
            if (owner == null) {
                statusText = strings[3];
            } else {
                if (owner.displayName == null) {
                    owner.buildDisplayName(new Object[]{owner.name});
                }
                statusText = owner.displayName;
            }
            queues[0].removeAllElements();
            queues[1].removeAllElements();
        } else {
            statusText = DebugToDeath.player.displayName;
        }
        tiles = plots;
        if (Config3.state != 24 && Config3.state != 53) {
            if (entities.size() == 0) {
                entities = units;
            }
        }
        refreshEntities(new Object[0]);
        if (saveEnabled) {
            if (resetFlag || Config3.state != 24 && Config3.state != 53) {
                resetFlag = false;
                cursor = new Position();
                mode = -1;
                idleTicks = 0;
                SpriteEntity.selectedIndex = -1;
                Stage.selectedIndex = -1;
                spawnPoints = new Position[4];
                try {
                    GameCanvas.levelMap.setMap(new Object[]{new Integer(25)});
                    GameCanvas.loadingState = 0;
                    int left = 2;
                    int right = 2;
                    viewOffsetY = Ripple.penColumns + left;
                    viewOffsetX = SpriteEntity.penColumns + right;
                    int leftColumn = entryPos.x / 24;
                    int rightColumn = exitPos.x / 24 + 2;
                    InputStream stream;
                    Config3.cells = new short[(stream = Config3.openMap(new Object[]{new Integer(25)})).available()];
                    for (int i = 0; i < Config3.cells.length; i++) {
                        Config3.cells[i] = (short) stream.read();
                    }
                    // Widen the map by duplicating the border columns of the pens.
                    short[] widened = new short[Config3.cells.length + Config3.rows * (left + right)];
                    int out = 0;
                    for (int i = 0; i < Config3.cells.length; i++) {
                        widened[out] = Config3.cells[i];
                        out++;
                        if (i % Config3.width == leftColumn) {
                            for (int j = 0; j < left; j++) {
                                widened[out] = Config3.cells[i];
                                out++;
                            }
                        }
                        if (i % Config3.width == rightColumn) {
                            for (int j = 0; j < right; j++) {
                                widened[out] = Config3.cells[i];
                                out++;
                            }
                        }
                    }
                    Config3.width = (short) (Config3.width + left + right);
                    Config3.cells = widened;
                    Config3.objects.removeAllElements();
                    Config3 levelMap = GameCanvas.levelMap;
                    levelMap.load(new Object[]{(InputStream) null, new Integer(Config3.state + 1), new Boolean(true)});
                    DebugToDeath.player.posX += right * 24;
                    int x = entryPos.x + 12 + MathUtils.random(new Object[]{new Integer(viewOffsetY - 2)}) * 24;
                    int y = entryPos.y + 12 + MathUtils.random(new Object[]{new Integer(3)}) * 24;
                    Config3.placeObject(new Object[]{new Integer(849), new Integer(x), new Integer(y)});
                    towers = new Vector();
                    walls = new Vector();
                    spawnSlots(new Object[]{new Integer(1), PositionedSprite.pen, new Integer(87), new Integer(-8), towers});
                    spawnSlots(new Object[]{new Integer(2), SpriteEntity.pen, new Integer(86), new Integer(-7), walls});
                    int count = entities.size();
                    for (int i = 0; i < count; i++) {
                        TimerWidget unit = (TimerWidget) entities.elementAt(i);
                        if (unit instanceof Ripple) {
                            ((Ripple) unit).init(new Object[0]);
                        } else if (unit instanceof PositionedSprite) {
                            ((PositionedSprite) unit).init(new Object[0]);
                        } else if (unit instanceof Stage) {
                            ((Stage) unit).init(new Object[0]);
                        } else if (unit instanceof SpriteEntity) {
                            ((SpriteEntity) unit).init(new Object[0]);
                        } else {
                            unit.init(new Object[0]);
                        }
                        Config3.units.addElement(unit);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                } finally {
                    GameCanvas.loadingState = 1;
                    GameCanvas.closeDialog(new Object[0]);
                }
            }
            for (int i = 0; i < Config3.objects.size(); i++) {
                MapObject object = (MapObject) Config3.objects.elementAt(i);
                if (object.id < 800 && object.id >= 100 || object.id == -3 || object instanceof ProgressTimer) {
                    Config3.objects.removeElement(object);
                    i--;
                }
            }
            buildGrid(new Object[0]);
            lastTickMs = System.currentTimeMillis();
            lastRefreshMs = System.currentTimeMillis();
            if (GameCanvas.currentScreen != this) {
                onStart(new Object[0]);
            }
            if (GameCanvas.tutorialActive) {
                MenuScreen5.dismiss(new Object[0]);
            }
            DebugToDeath.player.targetX = DebugToDeath.player.posX;
            DebugToDeath.player.targetY = DebugToDeath.player.posY;
        }
        saveEnabled = true;
        if (savedX != -1) {
            DebugToDeath.player.posX = DebugToDeath.player.targetX = savedX;
            DebugToDeath.player.posY = DebugToDeath.player.targetY = savedY;
            savedX = -1;
            savedY = -1;
        }
        leftCommand = defaultMenu;
        rightCommand = null;
        fireCommand = null;
        if (levelId == DebugToDeath.player.id) {
            return;
        }
        if (!EventTracker.isActive(new Object[]{new Integer(Settings.eventId)})) {
            return;
        }
        Scheduler.visit(new Object[]{new Integer(levelId)});
    }

    private static void spawnSlots(Object[] args) {
        int category = (Integer) args[0];
        Position origin = (Position) args[1];
        int cellValue = (Integer) args[2];
        int objectType = (Integer) args[3];
        Vector slots = (Vector) args[4];
        int placed = 0;
        for (int i = 0; i < entities.size(); i++) {
            TimerWidget unit = (TimerWidget) entities.elementAt(i);
            ItemDef def = SpriteData.findAnimal(new Object[]{new Integer(unit.typeId)});
            if (def.category == category && def.iconId != -1) {
                int present = 0;
                for (int j = 0; j < slots.size(); j++) {
                    if (((Position) slots.elementAt(j)).index == unit.typeId) {
                        present = 1;
                        break;
                    }
                }
                if (present == 0) {
                    int x = origin.x + placed * 24;
                    slots.addElement(new Position(x, origin.y, unit.typeId));
                    int cell = Config3.indexAt(new Object[]{new Integer(x), new Integer(origin.y)});
                    Config3.overlayCells[cell] = (short) cellValue;
                    Config3.placeObject(new Object[]{new Integer(objectType), new Integer(x), new Integer(origin.y)});
                    placed++;
                }
            }
        }
    }

    public static void refreshEntities(Object[] args) {
        Vector leaders = new Vector();
        for (int i = 0; i < entities.size(); i++) {
            TimerWidget unit = (TimerWidget) entities.elementAt(i);
            ItemDef def = SpriteData.findAnimal(new Object[]{new Integer(unit.typeId)});
            if (unit instanceof Actor) {
                int found = 0;
                for (int j = 0; j < leaders.size(); j++) {
                    Position leader;
                    if ((leader = (Position) leaders.elementAt(j)).index == unit.typeId) {
                        ((Actor) unit).groupLeaderId = leader.x;
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    ((Actor) unit).groupLeaderId = unit.id;
                    leaders.addElement(new Position(unit.id, 0, unit.typeId));
                }
            }
            int period;
            if ((period = def.produceTime * 60 / 3) > 0) {
                unit.growthStage = unit.age / period;
            }
            if (unit.growthStage > 2) {
                unit.growthStage = decodeInt(1464, 6552440169189753741L);
            }
            if (unit.age == -1 || def.category == 3) {
                unit.growthStage = 0;
            }
        }
    }

    public final void finishBuild(Object[] args) {
        int index = (Integer) args[0];
        int key = (Integer) args[1];
        if (Config3.state == 24 || Config3.state == 53) {
            Item item;
            if ((item = Item.findByKey(new Object[]{backpack, new Integer(key)})) != null) {
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
                plot.queueSlot = key;
                applyEffect(new Object[]{plot, new Integer(4)});
                Config3.cells[plot.tileY * Config3.width + plot.tileX] = (short) plot.flagW;
                plot.listIndex = 0;
                plot.hasUpper = false;
                plot.hasLeft = false;
                plot.growMinutes = 0;
                plot.accumulated = 0L;
                plot.progressPercent = (byte) decodeInt(13699, 1926938642336969652L);
                plot.careLevel = 0;
                item.value--;
                if (item.value <= 0) {
                    backpack.removeElement(item);
                }
                SlotLayout.save(new Object[0]);
            }
        }
    }

    public final void selectTile(Object[] args) {
        int index = (Integer) args[0];
        ProgressTimer plot;
        if ((plot = (ProgressTimer) tiles.elementAt(index)).queueSlot == -1) {
            applyEffect(new Object[]{plot, new Integer(2)});
        } else {
            selectByIndex(new Object[]{new Integer(index)});
            if (plot.ready) {
                applyEffect(new Object[]{plot, new Integer(3)});
            } else {
                applyEffect(new Object[]{plot, new Integer(4)});
            }
        }
        Config3.cells[plot.tileY * Config3.width + plot.tileX] = (short) plot.flagW;
    }

    public final void selectByIndex(Object[] args) {
        int index = (Integer) args[0];
        if (tiles != null && index >= 0 && index < tiles.size()) {
            ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
            updateTileState(new Object[]{plot});
        }
    }

    public static void updateTileState(Object[] args) {
        ProgressTimer plot = (ProgressTimer) args[0];
        if (plot.queueSlot == -1) {
            plot.listIndex = 0;
            return;
        }
        Seed seed = SpriteData.getSeed(new Object[]{new Integer(plot.queueSlot)});
        if (seed == null) {
            return;
        }
        int period = seed.growHours * 60 / 5;
        if (period < 1) {
            period = 1;
        }
        plot.listIndex = plot.growMinutes / period;
        if (plot.listIndex >= 5) {
            plot.listIndex = decodeInt(14099, 4089059143223537954L);
        }
        if (plot.growMinutes < 0 || seed.witherHours != -1 && plot.growMinutes - seed.growHours * 60 > seed.witherHours * 60 || plot.careLevel == 100 || plot.listIndex < 0) {
            plot.listIndex = decodeInt(14537, 831143484086681339L);
        }
    }

    public void applyEffect(Object[] args) {
        ProgressTimer plot = (ProgressTimer) args[0];
        int index = (Integer) args[1];
        if (plot.plotType == 2) {
            plot.flagW = codesA[index];
        } else if (plot.plotType == 3) {
            plot.flagW = codesB[index];
        } else {
            plot.flagW = shotCodes[index];
        }
    }

    public static void applyOutcome(Object[] args) {
        int index = (Integer) args[0];
        int amount = (Integer) args[1];
        ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
        if (amount > 0) {
            Seed seed;
            if ((seed = SpriteData.findSeed(new Object[]{new Integer(plot.queueSlot)})).animated) {
                int x = plot.tileX * Config3.tileSize + 11;
                int y = plot.tileY * Config3.tileSize;
                short frame = seed.stageFrames[plot.listIndex];
                GameCanvas.addEffect(new Object[]{new Integer(amount), new Integer(x), new Integer(y), new Integer(-1), new Integer(0), new Integer(frame), new Integer(-1)});
            } else {
                FrameInfo frame = SpriteData.frames[seed.stageFrames[plot.listIndex]];
                int x = plot.tileX * Config3.tileSize + 11;
                int y = plot.tileY * Config3.tileSize;
                Image image = SpriteData.images[frame.imageId];
                Image cropped = MathUtils.crop(new Object[]{new Integer(frame.srcX * MenuView.scale), new Integer(frame.srcY * MenuView.scale),
                        new Integer(frame.srcWidth * MenuView.scale), new Integer(frame.srcHeight * MenuView.scale), image});
                GameCanvas.addImageEffect(new Object[]{new Integer(amount), new Integer(x), new Integer(y), new Integer(-1), cropped, new Integer(-1)});
            }
        }
        if (levelId == DebugToDeath.player.id) {
            plot.listIndex = decodeInt(21429, 8413816774189487489L);
            plot.careLevel = (byte) decodeInt(28704, 617118659303388694L);
            plot.hasUpper = false;
            plot.hasLeft = false;
            SlotLayout.save(new Object[0]);
        }
        Seed seed;
        if ((seed = SpriteData.findSeed(new Object[]{new Integer(plot.queueSlot)})).animated) {
            Item stored;
            if ((stored = findItemByCode(new Object[]{new Integer(seed.productId)})) != null) {
                stored.value += amount;
            } else {
                Item item = new Item();
                item.key = seed.productId;
                item.value = amount;
                item.coords[0] = seed.value;
                item.label = seed.name;
                reserve.addElement(item);
            }
        } else {
            Item stored;
            if ((stored = Item.findByKey(new Object[]{shopStock, new Integer(seed.id)})) != null) {
                stored.value += amount;
            } else {
                Item item = new Item();
                item.key = seed.id;
                item.value = amount;
                item.coords[0] = SpriteData.findSeed(new Object[]{new Integer(seed.id)}).value;
                item.label = SpriteData.findSeed(new Object[]{new Integer(seed.id)}).name;
                shopStock.addElement(item);
            }
        }
        if (EventTracker.isActive(new Object[]{new Integer(Settings.eventId)})) {
            EventTracker.report(new Object[]{Settings.eventArgs[0], seed.name, new Integer(1)});
        }
        if (!EventTracker.isActive(new Object[]{new Integer(Settings.eventId)}) && Settings.eventId != 200) {
            if (Settings.eventId == 155) {
                EventReporter.reportHarvest(new Object[]{new Integer(seed.productId), new Integer(amount)});
            } else {
                HarvestLog.record(new Object[]{new Integer(index), new Integer(seed.productId), new Integer(amount)});
            }
        }
    }

    public static void addProduct(Object[] args) {
        int unitId = (Integer) args[0];
        int amount = (Integer) args[1];
        TimerWidget unit = findUnit(new Object[]{new Integer(unitId)});
        if (amount > 0 && unit != null) {
            ItemDef def = SpriteData.findAnimal(new Object[]{new Integer(unit.typeId)});
            Item stored;
            if ((stored = Item.findByKey(new Object[]{shopStock, new Integer(def.productId)})) != null) {
                stored.value += amount;
            } else {
                Item item = new Item();
                item.key = (short) def.productId;
                item.value = amount;
                item.label = def.name;
                item.coords[0] = def.value;
                refreshItemText(new Object[]{item});
                shopStock.addElement(item);
            }
            if (IconStore.getIcon(new Object[]{new Integer(def.iconId)}) != null) {
                Position slot = null;
                if (def.category == 1) {
                    slot = findPosition(new Object[]{towers, new Integer(unit.typeId)});
                } else if (def.category == 2) {
                    slot = findPosition(new Object[]{walls, new Integer(unit.typeId)});
                }
                if (slot != null) {
                    Image image = IconStore.getIcon(new Object[]{new Integer(def.iconId)}).image;
                    GameCanvas.addImageEffect(new Object[]{new Integer(amount), new Integer(slot.x), new Integer(slot.y - 25), new Integer(-1), image, new Integer(-1)});
                }
            }
        }
    }

    private static Position findPosition(Object[] args) {
        Vector vector = (Vector) args[0];
        int index = (Integer) args[1];
        for (int i = 0; i < vector.size(); i++) {
            Position position;
            if ((position = (Position) vector.elementAt(i)).index == index) {
                return position;
            }
        }
        return null;
    }

    public static void showPlayerMessage(Object[] args) {
        int playerId = (Integer) args[0];
        ((Integer) args[1]).intValue();
        ((Integer) args[2]).intValue();
        String message = (String) args[3];
        int first = (Integer) args[4];
        int second = (Integer) args[5];
        int third = (Integer) args[6];
        if (playerId == levelId) {
            Player player = DebugToDeath.player;
            player.setStats(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
            GameCanvas.showMessage(new Object[]{message});
        }
    }

    public final void requestLevel(Object[] args) {
        int level = (Integer) args[0];
        saveEnabled = (Boolean) args[1];
        PacketWriter.getInstance(new Object[0]).requestRefresh(new Object[]{new Integer(level)});
    }

    public final void confirmSell(Object[] args) {
        int id = (Integer) args[0];
        String name = (String) args[1];
        String text = new StringBuffer().append(StringTable.textSellPrompt).append(" ").append(name).append("").toString();
        TargetAction action = new TargetAction(this, id);
        GameCanvas.showConfirm(new Object[]{text, action});
    }

    public final void openShop(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < SpriteData.seeds.length; i++) {
            vector.addElement(new AbilityItem(this, StringTable.textSelect, 7, SpriteData.seeds[i].id, i));
        }
        int size = SpriteData.animalDefs.size();
        for (int i = 0; i < size; i++) {
            ItemDef def = (ItemDef) SpriteData.animalDefs.elementAt(i);
            vector.addElement(new ItemRow(this, StringTable.textSelect, 8, i, def, i));
        }
        MenuScreen6.getInstance(new Object[0]).reset(new Object[0]);
        MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
        String[] titles = {StringTable.textTabSeeds, StringTable.textTabItems, StringTable.textTabStorage};
        Vector[] tabs = {vector, buildSkillEntries(new Object[0]), buildSortedEntries(new Object[0])};
        menu.setTabs(new Object[]{titles, tabs, (Vector) null});
        if (GameCanvas.tutorialActive && !MenuScreen5.shown) {
            MenuScreen5 overlay = GameCanvas.dialogScreen = new MenuScreen5();
            overlay.attach(new Object[]{MenuScreen6.current});
        }
    }

    private Vector buildSkillEntries(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < SpriteData.items.size(); i++) {
            Sprite info;
            if ((info = (Sprite) SpriteData.items.elementAt(i)).sellable && (info.gemPrice > 0 || info.coinPrice > 0)) {
                vector.addElement(new HeaderInfoPanel(this, StringTable.textSelect, 9, i, info, i));
            }
        }
        return vector;
    }

    private Vector buildSortedEntries(Object[] args) {
        int size = shopStock.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = 0; j < size - i - 1; j++) {
                Item first = (Item) shopStock.elementAt(j);
                Item second = (Item) shopStock.elementAt(j + 1);
                if (first.key > second.key) {
                    shopStock.setElementAt(second, j);
                    shopStock.setElementAt(first, j + 1);
                }
            }
        }
        int reserveSize = reserve.size();
        for (int i = 0; i < reserveSize - 1; i++) {
            for (int j = 0; j < reserveSize - i - 1; j++) {
                Item first = (Item) reserve.elementAt(j);
                Item second = (Item) reserve.elementAt(j + 1);
                if (first.key > second.key) {
                    reserve.setElementAt(second, j);
                    reserve.setElementAt(first, j + 1);
                }
            }
        }
        Vector vector = new Vector();
        int stockSize = shopStock.size();
        for (int i = 0; i < stockSize; i++) {
            Item item = (Item) shopStock.elementAt(i);
            if (SpriteData.findSeed(new Object[]{new Integer(item.key)}) != null || item.key >= 50) {
                vector.addElement(new NameLabel(this, StringTable.textSell, new ItemAction(this, i), i, item));
            }
        }
        for (int i = 0; i < reserve.size(); i++) {
            Item item = (Item) reserve.elementAt(i);
            Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
            vector.addElement(new ItemInfoPanel(this, "", 11, i, info, i, item));
        }
        return vector;
    }

    public final void openStorage(Object[] args) {
        if (DebugToDeath.player.id != levelId) {
            GameCanvas.showMessage(new Object[]{StringTable.textNotYourFarm});
        } else {
            Vector vector = new Vector();
            for (int i = 0; i < backpack.size(); i++) {
                Item item = (Item) backpack.elementAt(i);
                if (SpriteData.findSeed(new Object[]{new Integer(item.key)}) != null) {
                    vector.addElement(new BackpackRow(this, "", 12, i, item, i));
                }
            }
            for (int i = 0; i < carried.size(); i++) {
                vector.addElement(new LevelItemRenderer(this, "", 13, i, i));
            }
            MenuScreen6.getInstance(new Object[0]).reset(new Object[0]);
            MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
            String[] titles = {StringTable.textTabStorage, StringTable.textTabBackpack};
            Vector[] tabs = {buildSortedEntries(new Object[0]), vector};
            menu.setTabs(new Object[]{titles, tabs, (Vector) null});
            for (int i = 0; i < shopStock.size(); i++) {
                shopStock.elementAt(i);
            }
        }
    }

    public final void showPriceDialog(Object[] args) {
        int id = (Integer) args[0];
        int kind = (Integer) args[1];
        if (kind != 3 && !MenuScreen6.isEditing(new Object[0])) {
            MenuScreen6.stopEditing(new Object[0]);
            if (GameCanvas.tutorialActive) {
                GameCanvas.dialogScreen = new MenuScreen5();
                if (MenuScreen5.step > 2) {
                    MenuScreen5.step--;
                }
                MenuScreen5 overlay = GameCanvas.dialogScreen;
                overlay.attach(new Object[]{MenuScreen6.current});
                return;
            }
        } else {
            int quantity = MenuScreen6.getQuantity(new Object[0]);
            int buyPrice = 0;
            int sellPrice = 0;
            if (kind == 0) {
                Seed seed;
                buyPrice = (seed = SpriteData.getSeed(new Object[]{new Integer(id)})).prices[0];
                sellPrice = seed.prices[1];
            } else if (kind == 2) {
                buyPrice = SpriteData.findDecoration(new Object[]{new Integer(id)}).prices[0];
                sellPrice = SpriteData.findDecoration(new Object[]{new Integer(id)}).prices[1];
            } else {
                Sprite info;
                if (kind == 4 && (info = findItemInfo(new Object[]{new Integer(id)})) != null) {
                    buyPrice = info.coinPrice;
                    sellPrice = info.gemPrice;
                }
            }
            ValueSetter buyAction = new ValueSetter(this, id, quantity, buyPrice);
            SetModeAction sellAction = new SetModeAction(this, id, quantity, sellPrice);
            GameCanvas.showTradeDialog(new Object[]{new Integer(buyPrice * quantity), new Integer(sellPrice * quantity), buyAction, sellAction, (TaskHandler) null});
        }
    }

    public final void onCommand(Object[] args) {
        int command = (Integer) args[0];
        ((Integer) args[1]).intValue();
        switch (command) {
            case 0:
                onTileTapped(new Object[0]);
                return;
            case 1:
                {
                    if (GameCanvas.dialogScreen != null && !MenuScreen5.blocking) {
                        break;
                    }
                    ItemListView.getInstance(new Object[0]).showMenu(new Object[]{menuEntries, new Integer(0)});
                    return;
                }
            case 2:
                {
                    Vector vector = new Vector();
                    int unitId = ((Avatar) Config3.selectedUnit).id;
                    TimerWidget unit;
                    ItemDef def = SpriteData.findAnimal(new Object[]{new Integer((unit = findUnit(new Object[]{new Integer(unitId)})).typeId)});
                    for (int i = 0; i < carried.size(); i++) {
                        Item item = (Item) carried.elementAt(i);
                        Sprite info;
                        if ((info = findItemInfo(new Object[]{new Integer(item.key)})).target == def.category && info.kind == 5 && (def.category == 4 || def.category == 1)) {
                            int available = item.value;
                            if (def.category == 4) {
                                available -= queues[1].size();
                            } else if (def.category == 1) {
                                available -= queues[0].size();
                            }
                            vector.addElement(new ArrowEntry(this,
                                    new StringBuffer().append(info.name).append("").append(available).append("").toString(),
                                    new ArrowAction(this, item, def), info));
                        }
                    }
                    for (int i = 0; i < carried.size(); i++) {
                        Item item = (Item) carried.elementAt(i);
                        Sprite info;
                        if ((info = findItemInfo(new Object[]{new Integer(item.key)})).kind != 5 && info.target != 0
                                && (info.target == def.category || info.target == 101 || info.target == 100 && def.category != 4)
                                && (info.kind != 4 || unit.arrowPressed[0] || unit.arrowPressed[1]) && (info.kind != 6 || unit.progressPercent < 100)) {
                            vector.addElement(new UseItemEntry(this,
                                    new StringBuffer().append(info.name).append("").append(item.value).append("").toString(),
                                    new UseItemAction(this, info, item), info));
                        }
                    }
                    if (levelId == DebugToDeath.player.id) {
                        vector.addElement(new BackEntry(this, StringTable.textSell, 2));
                    }
                    showMenu(new Object[]{vector});
                    return;
                }
            case 3:
                buildAttackList(new Object[0]);
                return;
            case 4:
                initEntries(new Object[0]);
                return;
            case 5:
                leftCommand = defaultMenu;
                rightCommand = null;
                menuOpen = false;
                ScrollController.autoScroll = false;
                fastMode = false;
                moveQueue.removeAllElements();
                for (int i = 0; i < tiles.size(); i++) {
                    ((ProgressTimer) tiles.elementAt(i)).visible = false;
                }
                selectedIndex = -1;
                pendingLevel = -1;
                dragging = false;
                return;
            case 6:
                buildInventoryList(new Object[0]);
                return;
            case 7:
                {
                    Vector vector = new Vector();
                    CommonMenu.addEntries(new Object[]{vector});
                    vector.addElement(new ActionItem(StringTable.textTendAll, 10));
                    vector.addElement(new ActionItem(StringTable.textPlant, 8));
                    vector.addElement(new ActionItem(StringTable.textHarvestMode, 9));
                    vector.addElement(new ActionItem(StringTable.textExit, 20));
                    ItemListView.getInstance(new Object[0]).showMenu(new Object[]{vector, new Integer(0)});
                    return;
                }
            case 8:
                actionsQueued = false;
                rightCommand = null;
                fireCommand = null;
                leftCommand = defaultMenu;
                entityIndex = 0;
                ScrollController.autoScroll = false;
                return;
            case 9:
                entityIndex++;
                onOption(new Object[]{new Integer(10), new Integer(-1)});
                return;
            case 51:
                PacketWriter.getInstance(new Object[0]).sendVote(new Object[]{new Integer(levelId), new Integer(1)});
                lastTickMs = System.currentTimeMillis();
                requestLevel(new Object[]{new Integer(levelId), new Boolean(true)});
                return;
            case 52:
                PacketWriter.getInstance(new Object[0]).sendVote(new Object[]{new Integer(levelId), new Integer(2)});
                lastTickMs = System.currentTimeMillis();
                requestLevel(new Object[]{new Integer(levelId), new Boolean(true)});
                return;
            case 53:
                startMove(new Object[]{new Integer(0), new Integer(-1)});
                GameCanvas.closeDialog(new Object[0]);
                return;
            case 54:
                restart(new Object[0]);
                break;
            default:
                break;
        }
    }

    public final void showAnimalPrices(Object[] args) {
        ItemDef def = (ItemDef) args[0];
        int buyPrice = def.prices[0];
        int sellPrice = def.prices[1];
        BuyAction buyAction = new BuyAction(this, def);
        SellAction sellAction = new SellAction(this, def);
        GameCanvas.showTradeDialog(new Object[]{new Integer(buyPrice), new Integer(sellPrice), buyAction, sellAction, (TaskHandler) null});
    }

    public static void openMain(Object[] args) {
        if (Config3.state == 24 || Config3.state == 53) {
            GameCanvas.pendingDialog = null;
            GameCanvas.showMessageDialog(new Object[]{StringTable.textConfirmLeave, new Integer(54), (MenuView) null});
        }
    }

    public static boolean useCarriedItem(Object[] args) {
        int key = (Integer) args[0];
        int index = (Integer) args[1];
        if (Item.findByKey(new Object[]{carried, new Integer(key)}) == null) {
            return false;
        }
        PacketWriter.getInstance(new Object[0]).useItem(new Object[]{new Integer(levelId), new Integer(index), new Integer(key)});
        return false;
    }

    public final void buildOffers(Object[] args) {
        int target = (Integer) args[0];
        ((Integer) args[1]).intValue();
        Vector vector = new Vector();
        for (int i = 0; i < carried.size(); i++) {
            Item item = (Item) carried.elementAt(i);
            Sprite info;
            if (((info = findItemInfo(new Object[]{new Integer(item.key)})).target == target || info.target == 101) && info.kind == 5) {
                vector.addElement(new ActionIcon(this,
                        new StringBuffer().append(info.name).append("").append(item.value).append("").toString(),
                        new ModeApplier(this, (byte) target, item), info));
            }
        }
        ItemListView listView = ItemListView.getInstance(new Object[0]);
        int size = Config3.tileSize * MenuView.scale;
        listView.showItems(new Object[]{vector, new Integer(GameCanvas.centerX), new Integer(size), new Integer(size)});
    }

    private static void onEntityUse(Object[] args) {
        TimerWidget unit = (TimerWidget) args[0];
        PacketWriter.getInstance(new Object[0]).feedUnit(new Object[]{new Integer(levelId), new Integer(unit.id)});
    }

    public final void collectProduct(Object[] args) {
        int category = (Integer) args[0];
        int index = (Integer) args[1];
        Vector slots = (Vector) args[2];
        if (DebugToDeath.player.id == levelId && index >= 0 && index < slots.size()) {
            Position slot = (Position) slots.elementAt(index);
            for (int i = 0; i < entities.size(); i++) {
                TimerWidget unit = (TimerWidget) entities.elementAt(i);
                ItemDef def = SpriteData.findAnimal(new Object[]{new Integer(unit.typeId)});
                if (unit.pendingCount > 0 && slot.index == unit.typeId) {
                    unit.pendingCount = 0;
                    if (category == 1 && def.category == category) {
                        onEntityUse(new Object[]{unit});
                        removeMarker(new Object[]{new Integer(-50)});
                    }
                    if (category == 2 && def.category == category) {
                        onEntityUse(new Object[]{unit});
                        removeMarker(new Object[]{new Integer(-51)});
                    }
                }
            }
        }
    }

    public final void onSold(Object[] args) {
        int earned = (Integer) args[0];
        int money = (Integer) args[1];
        int key = (Integer) args[2];
        DebugToDeath.player.money[0] = money;
        MenuScreen6.moneyDirty = true;
        String text = new StringBuffer().append(StringTable.textEarned).append(earned).append(StringTable.textCoinsSuffix).toString();
        GameCanvas.showMessage(new Object[]{text});
        Item item;
        if ((item = Item.findByKey(new Object[]{shopStock, new Integer(key)})) == null) {
            Item stored = Item.findByKey(new Object[]{reserve, new Integer(key)});
            reserve.removeElement(stored);
        } else {
            shopStock.removeElement(item);
        }
        if (GameCanvas.currentScreen == MenuScreen6.getInstance(new Object[0])) {
            MenuScreen6.getInstance(new Object[0]).close(new Object[0]);
            if (Config3.state == 25) {
                openShop(new Object[0]);
                MenuScreen6.getInstance(new Object[0]).selectTab(new Object[]{new Integer(2)});
            } else {
                openStorage(new Object[0]);
            }
        }
        GameCanvas.closeDialog(new Object[0]);
    }

    public static void spawnEffect(Object[] args) {
        int unitId = (Integer) args[0];
        int money = (Integer) args[1];
        TimerWidget unit;
        if ((unit = findUnit(new Object[]{new Integer(unitId)})) != null) {
            int gained = money - DebugToDeath.player.money[0];
            Config3.selectedUnit = null;
            short iconId = SpriteData.findAnimal(new Object[]{new Integer(unit.typeId)}).stageIcons[unit.growthStage];
            Image image = IconStore.getIcon(new Object[]{new Integer(iconId)}).image;
            entities.removeElement(unit);
            Config3.units.removeElement(unit);
            if (image != null && unit.frameHeight > 0) {
                int top = unit.frameIndex * unit.frameHeight;
                if (top + unit.frameHeight <= image.getHeight()) {
                    Image cropped = MathUtils.crop(new Object[]{new Integer(0), new Integer(top), new Integer(image.getWidth()), new Integer(unit.frameHeight), image});
                    GameCanvas.addImageEffect(new Object[]{new Integer(gained), new Integer(unit.posX), new Integer(unit.posY - 7), new Integer(-1), cropped, new Integer(-1)});
                }
            }
        }
        MenuScreen6.moneyDirty = true;
        DebugToDeath.player.money[0] = money;
    }

    public final void confirmCommand(Object[] args) {
        int command = (Integer) args[0];
        String text = (String) args[1];
        ByteCommand action = new ByteCommand(this, (byte) command);
        GameCanvas.showConfirm(new Object[]{text, action});
    }

    public final void restart(Object[] args) {
        loaded = false;
        pendingExit = false;
        SpriteEntity.selectedIndex = -1;
        Stage.selectedIndex = -1;
        pendingList = null;
        rightCommand = null;
        actionsQueued = false;
        dragging = false;
        pendingLevel = -1;
        selectedIndex = -1;
        mode = -1;
        fastMode = false;
        menuOpen = false;
        moveQueue.removeAllElements();
        pendingActions.removeAllElements();
        SceneManager manager = SceneManager.getInstance(new Object[0]);
        manager.changeScene(new Object[]{new Integer(25), new Integer(0)});
    }

    public static TimerWidget findUnit(Object[] args) {
        int id = (Integer) args[0];
        for (int i = 0; i < entities.size(); i++) {
            TimerWidget unit;
            if ((unit = (TimerWidget) entities.elementAt(i)).id == id) {
                return unit;
            }
        }
        return null;
    }

    public final void showBonusMenu(Object[] args) {
        if (DebugToDeath.player.id == levelId) {
            Vector vector = new Vector();
            if (levelInfo.reward > 0) {
                vector.addElement(new InfoIcon(this,
                        new StringBuffer().append(StringTable.textReward).append("").append(levelInfo.reward).append("").toString(), 12));
            }
            vector.addElement(new LevelIconDrawer(this, levelInfo.bonus > 0 ? StringTable.textBonus : StringTable.textCollect, 13));
            vector.addElement(new HelpIcon(this, StringTable.textHelp, 14));
            showMenu(new Object[]{vector});
        }
    }

    private static void removeMarker(Object[] args) {
        int id = (Integer) args[0];
        for (int i = 0; i < Config3.objects.size(); i++) {
            MapObject object;
            if ((object = (MapObject) Config3.objects.elementAt(i)).kind == 8 && object.id == id) {
                Config3.objects.removeElement(object);
                return;
            }
        }
    }

    public final void openPackages(Object[] args) {
        if (levelId == DebugToDeath.player.id) {
            Vector vector = new Vector();
            for (int i = 0; i < SpriteData.packages.size(); i++) {
                ItemRecord record = (ItemRecord) SpriteData.packages.elementAt(i);
                vector.addElement(new ItemAction2(this, StringTable.textTabPackages, new ResetHandler(this, record), record, i));
            }
            Vector extras = new Vector();
            if (extraSlots > 0) {
                extras.addElement(null);
                extras.addElement(new TimeRow(this, cooldown == 0 ? StringTable.textReady : StringTable.textWait, 2, this));
            }
            MenuScreen6.getInstance(new Object[0]).reset(new Object[0]);
            MenuScreen6.getInstance(new Object[0]).pendingRefresh = true;
            if (extraSlots > 0) {
                MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
                String[] titles = {StringTable.textTabPackages, StringTable.textTabSpecial};
                Vector[] tabs = {vector, null};
                menu.setTabs(new Object[]{titles, tabs, extras});
                MenuScreen6 commandMenu = MenuScreen6.getInstance(new Object[0]);
                ActionItem buyItem = new ActionItem(StringTable.textBuy, 0, this);
                commandMenu.setCommand(new Object[]{buyItem, new Integer(1)});
                MenuScreen6.selectedTab = 1;
                MenuScreen6.getInstance(new Object[0]).layout(new Object[0]);
                MenuScreen6.getInstance(new Object[0]).refresh(new Object[0]);
            } else {
                MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
                String[] titles = {StringTable.textTabPackages};
                Vector[] tabs = {vector};
                menu.setTabs(new Object[]{titles, tabs, (Vector) null});
            }
        }
    }

    public static void onBonus(Object[] args) {
        int key = (Integer) args[0];
        int amount = (Integer) args[1];
        if (levelInfo.offsetsX != null && levelInfo.offsetsY != null) {
            for (int i = 0; i < levelInfo.offsetsX.length; i++) {
                int x = levelInfo.posX + levelInfo.offsetsX[i];
                int y = levelInfo.posY - 45 + levelInfo.offsetsY[i];
                short frame = levelInfo.frame;
                GameCanvas.addEffect(new Object[]{new Integer(0), new Integer(x), new Integer(y), new Integer(-1), new Integer(0), new Integer(frame), new Integer(-1)});
            }
        }
        int x = DebugToDeath.player.posX;
        int y = DebugToDeath.player.posY - DebugToDeath.player.height;
        GameCanvas.addScoreText(new Object[]{new Integer(amount), new Integer(x), new Integer(y), new Integer(-1), new Integer(10)});
        levelInfo.reward = 0;
        Item stored;
        if ((stored = findItemByCode(new Object[]{new Integer(key)})) != null) {
            stored.value += amount;
        } else {
            Item item = new Item();
            item.key = (short) key;
            item.value = amount;
            reserve.addElement(item);
        }
        GameCanvas.closeDialog(new Object[0]);
    }

    public static Item findItemByCode(Object[] args) {
        int key = (Integer) args[0];
        for (int i = 0; i < reserve.size(); i++) {
            Item item;
            if ((item = (Item) reserve.elementAt(i)).key == key) {
                return item;
            }
        }
        return null;
    }

    public static Item findStockItem(Object[] args) {
        int key = (Integer) args[0];
        for (int i = 0; i < shopStock.size(); i++) {
            Item item;
            if ((item = (Item) shopStock.elementAt(i)).key == key) {
                return item;
            }
        }
        return null;
    }

    public static void openFriends(Object[] args) {
        FriendList.getInstance(new Object[0]).open(new Object[]{new Boolean(true)});
    }

    public static void onSelect(Object[] args) {
        GameScreen screen = (GameScreen) args[0];
        int newMode = (Integer) args[1];
        int action = (Integer) args[2];
        screen.startMove(new Object[]{new Integer(newMode), new Integer(action)});
    }

    static void confirmClear(Object[] args) {
        GameScreen screen = (GameScreen) args[0];
        ProgressTimer plot = (ProgressTimer) args[1];
        if (plot.queueSlot != -1 && plot.listIndex < 6) {
            GameCanvas.showYesNo(new Object[]{StringTable.textConfirmClear, new Integer(53)});
        } else {
            screen.startMove(new Object[]{new Integer(0), new Integer(-1)});
            GameCanvas.closeDialog(new Object[0]);
        }
    }

    static void useTile(Object[] args) {
        int itemIndex = (Integer) args[1];
        int tileIndex = (Integer) args[2];
        selectItem(new Object[]{new Integer(itemIndex), new Integer(tileIndex)});
    }

    static void retryOpen(Object[] args) {
        ((GameScreen) args[0]).callDefault(new Object[0]);
    }

    static Vector getBackpack(Object[] args) {
        return backpack;
    }

    static void onUse(Object[] args) {
        GameScreen screen = (GameScreen) args[0];
        Sprite info = (Sprite) args[1];
        int key = (Integer) args[2];
        TimerWidget unit = (TimerWidget) args[3];
        screen.applyTileSprite(new Object[]{info, new Integer(key), unit});
    }

    private static Exception wrap(Exception exception) {
        return exception;
    }

    // Looks up an int constant from the decoded key table.
    private static int decodeInt(int id, long key) {
        int index = id ^ (int) (key & 0x7fffL) ^ 0x4637;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (intKeys[index] ^ key));
        }
        return intCache[index];
    }

    // Looks up a long constant from the decoded key table.
    private static long decodeLong(int id, long key) {
        int index = (id ^ (int) key ^ 0x1ef9) & 0x7fff;
        if (longCache[index] == null) {
            longCache[index] = new Long(longKeys[index] ^ key);
        }
        return longCache[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
