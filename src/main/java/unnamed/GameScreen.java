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
    public Position[] spawnPoints = {new Position()};
    private Vector pendingList;
    public static int viewOffsetX;
    public static int viewOffsetY;
    private byte[] shotCodes = {33, 34, 35, 36, 37};
    private byte[] codesA = {};
    private byte[] codesB = {};
    private Vector pendingActions = new Vector();
    public static boolean actionsQueued;
    public static boolean flagA;
    public static Position cursor = new Position();
    public static Position headerPos = new Position();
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
    public static TimedUnit levelInfo;
    private ActionItem pageMenuOne;
    private ActionItem pageMenuTwo;
    public Vector menuEntries = new Vector();
    private boolean menuOpen = false;
    private boolean fastMode = false;
    public static int pendingLevel;
    Building activeUnit;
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
                String part = packed.substring(offset, Math.min(offset + partLength, packed.length()));
                int round = -1;
                while (true) {
                    int currentRound = round;
                    char[] chars = part.toCharArray();
                    int charCount = chars.length;
                    int charIndex = 0;
                    int checking;
                    if (charCount == 1) {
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
                                                byte[] bytes = (intSource.length() == 0 ? new byte[8] : intSource.substring(intStart, intOffset).getBytes(""));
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
                                                                    byte[] longBytes = (longSource.length() == 0 ? new byte[8] : longSource.substring(longStart, longOffset)
                                                                            .getBytes(""));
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
                                                                                    gridCols = 12;
                                                                                    gridRows = 4;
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
                                                                        byte[] nextLongBytes = (longSource.length() == 0 ? new byte[8] : longSource.substring(nextLongStart, longOffset)
                                                                                .getBytes(""));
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
                                                    byte[] nextBytes = (intSource.length() == 0 ? new byte[8] : intSource.substring(nextIntStart, intOffset).getBytes(""));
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
                                part = packed.substring(offset, Math.min(offset + partLength, packed.length()));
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

    /** Opens the farm's shop (seeds, items, storage) or its storage panel over the farm, from the farm menu. */
    private static final class PanelOpener implements TaskHandler {
        private final boolean shop;

        PanelOpener(boolean shop) {
            this.shop = shop;
        }

        public void execute(Object[] args) {
            MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
            if (shop) {
                getInstance(new Object[0]).openShop(new Object[0]);
            } else {
                getInstance(new Object[0]).openStorage(new Object[0]);
            }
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
            ScrollController.paused = true;
            GameCanvas.clearPressed(new Object[0]);
            GameCanvas.clearHeldKeys(new Object[0]);
            GameCanvas.clearReleasedKeys(new Object[0]);
            GameCanvas.pointerPressedFlag = false;
            GameCanvas.closeDialog(new Object[0]);
        }
    }

    public final void onShow(Object[] args) {
        super.onShow(new Object[0]);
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
            // The cursor arrow's picture is hidden (nothing loads it): a blank placeholder.
            MainScreen.arrowImage = Image.createImage(1, 1);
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
        leftItem = defaultMenu;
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
                vector.addElement(new ActionIcon(this, info.label, new DispatchAction(this, item), info));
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
        GameCanvas.openHelp(new Object[0]);
        DebugReporter.getInstance(new Object[0]).sendIntEvent(new Object[]{new Integer(8)});
    }

    private void onTileTapped(Object[] args) {
        int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
        if (index - tiles.size() == 0) {
            GameCanvas.openHelp(new Object[0]);
            PacketWriter.getInstance(new Object[0]).sendPartyFlag(new Object[]{new Integer(0), new Integer(levelId)});
        } else if (index >= 0 && index < tiles.size()) {
            ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
            if (plot.listIndex == 5) {
                reportTile(new Object[0]);
                return;
            }
            if (plot.queueSlot == -1 && (plot.code == 1 && plot.flagW == shotCodes[1] || plot.code == 2 && plot.flagW == codesA[1])) {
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
                        if (levelId == DebugToDeath.player.id && (current.code == 1 && tileIndex == 0 || tileIndex > 0 && current.code < previous.code)) {
                            vector.addElement(new IconRenderer(this, StringTable.textCollect, 11));
                        }
                        showMenu(new Object[]{vector});
                    }
                    return;
                }
                GameCanvas.openFile(new Object[]{StringTable.textNoSeeds});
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
        vector.addElement(GameCanvas.defaultAction);
        GameCanvas.openMenu(new Object[]{text, vector});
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
            GameCanvas.openFile(new Object[]{StringTable.textNoTool});
        }
        return started;
    }

    private boolean allIdle(Object[] args) {
        for (int i = 0; i < tiles.size(); i++) {
            if (((ProgressTimer) tiles.elementAt(i)).code != 2) {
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
        if (levelId == DebugToDeath.player.id && (current.code == 1 && index == 0 || index > 0 && current.code < previous.code || idle && current.code == 2)) {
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
                vector.addElement(new SecondIconDrawer(this, StringTable.textClear, bind));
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
                    String label = new StringBuffer().append(info.label).append("").append(item.value).append("").toString();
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

    public final void onScrollChanged(Object[] args) {
        switch ((Integer) args[0]) {
            case 0:
                GameCanvas.showInput(new Object[]{StringTable.textInput, new Integer(1), this});
                return;
            case 1:
                PacketWriter.getInstance(new Object[0]).sendBuy(new Object[]{new Integer(-1)});
                MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
                return;
            case 2:
                MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
                if (cooldown == 0) {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.begin(new Object[]{new Integer(92)});
                    writer.end(new Object[0]);
                    return;
                }
                PacketWriter.getInstance(new Object[0]).sendEmote(new Object[]{new Integer(0)});
                return;
            case 3:
                PacketWriter.getInstance(new Object[0]).sendPartyFlag(new Object[]{new Integer(1), new Integer(0)});
                return;
            case 4:
                PacketWriter.getInstance(new Object[0]).sendPartyFlag(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 5:
                PacketWriter.getInstance(new Object[0]).sendPartyLeave(new Object[]{new Integer(1), new Integer(0)});
                return;
            case 6:
                PacketWriter.getInstance(new Object[0]).sendPartyLeave(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 7:
                PacketWriter.getInstance(new Object[0]).sendAlly(new Object[]{new Integer(1)});
                return;
            case 8:
                PacketWriter.getInstance(new Object[0]).sendGuild(new Object[]{new Integer(1)});
                return;
            case 9:
                PacketWriter.getInstance(new Object[0]).sendMail(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 10:
                PacketWriter.getInstance(new Object[0]).sendMail(new Object[]{new Integer(1), new Integer(2)});
                return;
            case 11:
                PacketWriter.getInstance(new Object[0]).sendEmote(new Object[]{new Integer(1)});
                return;
            case 12:
                {
                    CancelAction action = new CancelAction(this);
                    GameCanvas.openSubMenu(new Object[]{StringTable.textConfirm, action});
                    return;
                }
            case 13:
                PacketWriter.getInstance(new Object[0]).sendShop(new Object[]{new Integer(1), new Integer(1)});
                return;
            case 14:
                PacketWriter.getInstance(new Object[0]).sendShop(new Object[]{new Integer(1), new Integer(2)});
                return;
            case 15:
                ItemListScreen2.getInstance(new Object[0]).activate(new Object[]{new Boolean(true)});
                return;
            case 16:
                PacketWriter.getInstance(new Object[0]).sendRest(new Object[]{new Integer(0)});
                return;
            case 17:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.begin(new Object[]{new Integer(95)});
                    writer.end(new Object[0]);
                    return;
                }
            case 18:
                getInstance(new Object[0]).restart(new Object[0]);
                return;
            case 19:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.begin(new Object[]{new Integer(98)});
                    writer.end(new Object[0]);
                    return;
                }
            case 20:
                pendingExit = true;
                leftItem = null;
                return;
            default:
                return;
        }
    }

    public final void handleAction(Object[] args) {
        int option = (Integer) args[0];
        int choice = (Integer) args[1];
        switch (option) {
            case 1:
                startMove(new Object[]{new Integer(1), new Integer(selectedAction)});
                return;
            case 2:
                if (Config3.selectedUnit != null) {
                    GameCanvas.closeDialog(new Object[0]);
                    int unitId = ((Constants) Config3.selectedUnit).height;
                    PacketWriter.getInstance(new Object[0]).sendAction(new Object[]{new Integer(levelId), new Integer(unitId)});
                    return;
                }
                break;
            case 3:
                if (Config3.selectedUnit != null) {
                    int unitId = ((Constants) Config3.selectedUnit).height;
                    byte typeId = findUnit(new Object[]{new Integer(unitId)}).levelIndex;
                    ItemDef def = SpriteData.findInfo(new Object[]{new Integer(typeId)});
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
                            applyTileSprite(new Object[]{info, new Integer(item.key), (Building) Config3.selectedUnit});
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
                                if ((kind = (byte) info.kind) != 7) {
                                    if (kind == 1) {
                                        startMove(new Object[]{new Integer(2), new Integer(info.id)});
                                    } else {
                                        startMove(new Object[]{new Integer((byte) kind), new Integer(info.id)});
                                    }
                                }
                                PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(levelId), new Integer(index), new Integer(info.id)});
                            }
                        } else {
                            String text = new StringBuffer().append(StringTable.textEmpty).append(item.label).toString();
                            GameCanvas.openFile(new Object[]{text});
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
                showItem(new Object[]{new Integer(5), new Integer(-1)});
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
                        Building unit = (Building) entities.elementAt(i);
                        boolean found;
                        if (unit.arrowPressed[1]) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.setScrollPosition(new Object[]{new Integer(unit.offsetY * MenuView.scale), new Integer(unit.offsetX * MenuView.scale)});
                            ScrollController.paused = true;
                            downItem = new ActionItem(StringTable.textTend, new ServerEventHandler(this, unit));
                            leftItem = actionMenu;
                            rightItem = cancelMenu;
                            found = true;
                        } else if (unit.arrowPressed[0]) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.setScrollPosition(new Object[]{new Integer(unit.offsetY * MenuView.scale), new Integer(unit.offsetX * MenuView.scale)});
                            ScrollController.paused = true;
                            downItem = new ActionItem(StringTable.textTend, new EntryUpdater(this, unit));
                            leftItem = actionMenu;
                            rightItem = cancelMenu;
                            found = true;
                        } else if (unit.active && !(unit instanceof Stage) && !(unit instanceof SpriteEntity)) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.setScrollPosition(new Object[]{new Integer(unit.offsetY * MenuView.scale), new Integer(unit.offsetX * MenuView.scale)});
                            ScrollController.paused = true;
                            downItem = new ActionItem(StringTable.textCare, new SlotScanTask(this, unit));
                            leftItem = actionMenu;
                            rightItem = cancelMenu;
                            found = true;
                        } else if (unit.progressPercent < 50) {
                            Config3.selectedUnit = unit;
                            ScrollController scroller = ScrollController.getInstance(new Object[0]);
                            scroller.setScrollPosition(new Object[]{new Integer(unit.offsetY * MenuView.scale), new Integer(unit.offsetX * MenuView.scale)});
                            ScrollController.paused = true;
                            downItem = new ActionItem(StringTable.textFeed, new TaskStarter(this, unit));
                            leftItem = actionMenu;
                            rightItem = cancelMenu;
                            found = true;
                        } else {
                            found = false;
                        }
                        if (found) {
                            return;
                        }
                        entityIndex++;
                    }
                    showItem(new Object[]{new Integer(8), new Integer(-1)});
                    GameCanvas.openFile(new Object[]{StringTable.textAllDone});
                    return;
                }
            case 11:
                PacketWriter.getInstance(new Object[0]).sendMail(new Object[]{new Integer(0), new Integer(0)});
                return;
            case 12:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.begin(new Object[]{new Integer(85)});
                    writer.end(new Object[0]);
                    return;
                }
            case 13:
                if (levelInfo.bonus > 0) {
                    PacketWriter.getInstance(new Object[0]).sendGuild(new Object[]{new Integer(0)});
                    return;
                }
                PacketWriter.getInstance(new Object[0]).sendAlly(new Object[]{new Integer(0)});
                return;
            case 14:
                {
                    PacketWriter writer = PacketWriter.getInstance(new Object[0]);
                    writer.begin(new Object[]{new Integer(87)});
                    writer.end(new Object[0]);
                    return;
                }
            case 15:
            case 16:
            case 17:
            case 18:
                return;
            case 19:
                ItemListScreen3.getInstance(new Object[0]).open(new Object[]{this});
                return;
            case 20:
                openMenu(new Object[0]);
                return;
            default:
                MenuRegistry.dispatchCommand(new Object[]{new Integer(option)});
                break;
        }
    }

    private void startWave(Object[] args) {
        int level = (Integer) args[0];
        selectedIndex = 0;
        leftItem = new ActionItem(StringTable.textStop, 5);
        rightItem = null;
        ScrollController.paused = true;
        downItem = null;
        menuOpen = true;
        pendingLevel = level;
    }

    private void applyTileSprite(Object[] args) {
        Sprite info = (Sprite) args[0];
        int key = (Integer) args[1];
        Building unit = (Building) args[2];
        ConnectionStep step = new ConnectionStep(this, info, (short) key, unit);
        queueAction(new Object[]{step});
    }

    protected final void spawnArrows(Object[] args) {
        Item item = (Item) args[0];
        int side = (Integer) args[1];
        int direction = DebugToDeath.player.direction == 0 ? 1 : -1;
        int queued = queues[side].size();
        if (item.value - queued <= 0) {
            GameCanvas.openFile(new Object[]{StringTable.textNoArrows});
        } else {
            for (int i = 0; i < 3 && i < item.value - queued; i++) {
                Unit unit = new Unit(DebugToDeath.player.posX, DebugToDeath.player.posY - 40);
                Sprite info = findItemInfo(new Object[]{new Integer(item.key)});
                unit.itemKey = item.key;
                unit.column = 2;
                unit.row = 2;
                unit.cost = -(4 + ColorUtil.randomInt(new Object[]{new Integer(3)}));
                unit.size = direction * (2 + ColorUtil.randomInt(new Object[]{new Integer(3)}));
                unit.height = DebugToDeath.player.posY - 20 + ColorUtil.randomInt(new Object[]{new Integer(4)}) * 5;
                if (info.target == 4) {
                    int cell = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX), new Integer(DebugToDeath.player.posY + 23)});
                    if (Config3.cells[cell] == 14) {
                        unit.height = 50 + ColorUtil.randomInt(new Object[]{new Integer(50)});
                        unit.size = direction * ColorUtil.randomInt(new Object[]{new Integer(3)});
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
        Building unit = (Building) args[3];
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
                x = unit.offsetY;
                y = unit.offsetX - 30;
            }
            String text = new StringBuffer().append(prefix).append(newValue - oldValue).toString();
            GameCanvas.addTextEffect(new Object[]{text, new Integer(x), new Integer(y), new Integer(-1), new Integer(0), new Integer(-1)});
        }
    }

    private void reportTile(Object[] args) {
        if (DebugToDeath.player.id == levelId) {
            int index = findTileIndex(new Object[]{new Integer(cursor.x), new Integer(cursor.y)});
            PacketWriter.getInstance(new Object[0]).sendWindowUpdate(new Object[]{new Integer(levelId), new Integer(index)});
        }
    }

    private static void selectItem(Object[] args) {
        int itemIndex = (Integer) args[0];
        int tileIndex = (Integer) args[1];
        if (GameCanvas.tutorialActive) {
            GameMenu.dismiss(new Object[0]);
        }
        Item item = (Item) backpack.elementAt(itemIndex);
        PacketWriter.getInstance(new Object[0]).sendTarget(new Object[]{new Integer(levelId), new Integer(tileIndex), new Integer(item.key)});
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
            selectedTile = new Position(Config3.selectedUnit.offsetY / Config3.tileSize, Config3.selectedUnit.offsetX / Config3.tileSize);
        } else {
            selectedTile = new Position(cursor.x, cursor.y);
        }
        DebugToDeath.player.targetY = selectedTile.y * Config3.tileSize + Config3.tileSize / 2;
        DebugToDeath.player.targetX = selectedTile.x * Config3.tileSize;
        if (DebugToDeath.player.direction == Constants.DEFAULT_FLAG_B) {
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
                    plot.index = (short) (block * gridCols + slot);
                    plot.tileX = column;
                    plot.tileY = row;
                    plot.offsetY = column * Config3.tileSize + Config3.tileSize / 2;
                    plot.offsetX = row * Config3.tileSize + 18;
                    int index = block * gridCols + slot;
                    selectTile(new Object[]{new Integer(index)});
                    Config3.objects.addElement(plot);
                } else {
                    if (block * gridCols + slot == tiles.size()) {
                        Config3.objects.addElement(new MapObject(-3, column * Config3.tileSize + 20, row * Config3.tileSize + 20, tileImage.getWidth()));
                        Config3.setCell(new Object[]{new Integer(column), new Integer(row), new Integer(51)});
                        Config3.sortObjects(new Object[]{Config3.objects});
                    }
                    if (Config3.cells[row * Config3.mapWidth + column] == shotCodes[0]) {
                        Config3.sortObjects(new Object[]{Config3.objects});
                        return;
                    }
                    if (column == spawnPoints[block].x && row == spawnPoints[block].y) {
                        Config3.cells[row * Config3.mapWidth + column] = 4;
                    }
                }
            }
        }
        Config3.sortObjects(new Object[]{Config3.objects});
    }

    public final void onHide(Object[] args) {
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
        if ((Config3.state == 24 || Config3.state == 53)
                && (System.currentTimeMillis() - lastTickMs) / decodeLong(3769, 6521206624721768514L) > decodeLong(16883, 2300098395046665995L)) {
            lastTickMs = System.currentTimeMillis();
            requestLevel(new Object[]{new Integer(levelId), new Boolean(true)});
        }
        GameCanvas.layoutManager.updateBegin(new Object[0]);
        if (!actionsQueued && !dragging && pendingLevel == -1) {
            updateCursor(new Object[0]);
        }
        movement: {
            if (mode != -1 && nextRedrawMs == decodeLong(13271, 3978658320901451048L) && DebugToDeath.player.action == 0) {
                nextRedrawMs = System.currentTimeMillis() / 1000L;
                int index = -1;
                if (selectedTile != null) {
                    index = findTileIndex(new Object[]{new Integer(selectedTile.x), new Integer(selectedTile.y)});
                }
                if (mode == 4) {
                    index = 0;
                }
                if (selectedTile.x * Config3.tileSize < DebugToDeath.player.posX) {
                    DebugToDeath.player.direction = Constants.DEFAULT_FLAG_B;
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
                    marker.offsetX = DebugToDeath.player.posY - 8;
                }
                if (DebugToDeath.player.direction == 0) {
                    marker.offsetY = DebugToDeath.player.posX + 10 + shift;
                } else {
                    marker.offsetY = DebugToDeath.player.posX - 10 - shift;
                }
            }
            if (nextRedrawMs != decodeLong(13271, 3978658320901451048L) && (mode == 1 || mode == 0 || mode == 2)
                    && System.currentTimeMillis() / 1000L - nextRedrawMs > 0L) {
                nextRedrawMs = System.currentTimeMillis() / 1000L;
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
            int pick = ColorUtil.randomInt(new Object[]{new Integer(size)});
            Building unit = (Building) entities.elementAt(pick);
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
                unit.target = new Spell(25, status, (byte) 0);
                Spell bubble = (Spell) unit.target;
                bubble.setPosition(new Object[]{new Integer(unit.offsetY), new Integer(unit.offsetX - 45)});
            }
        }
        if (System.currentTimeMillis() / 1000L - lastRefreshMs / 1000L >= 1L) {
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
                        plot.listIndex = 5;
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
                        Config3.cells[plot.tileY * Config3.mapWidth + plot.tileX] = (short) plot.flagW;
                        if (plot.queueSlot != -1) {
                            PacketWriter.getInstance(new Object[0]).sendTarget(new Object[]{new Integer(levelId), new Integer(index), new Integer(-1)});
                        }
                        plot.queueSlot = -1;
                        if (GameCanvas.tutorialActive) {
                            GameMenu.dismiss(new Object[0]);
                        }
                        break;
                    case 1:
                        applyEffect(new Object[]{plot, new Integer(4)});
                        plot.ready = false;
                        Config3.cells[plot.tileY * Config3.mapWidth + plot.tileX] = (short) plot.flagW;
                        PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(levelId), new Integer(index), new Integer(100)});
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
            handleAction(new Object[]{new Integer(10), new Integer(-1)});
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
            if (DebugToDeath.player.direction == Constants.DEFAULT_FLAG_B) {
                x = DebugToDeath.player.posX - 23;
            } else {
                x = DebugToDeath.player.posX + 23;
            }
            int column = x / Config3.tileSize;
            int row = DebugToDeath.player.posY / Config3.tileSize;
            short cell = Config3.overlayCells[row * Config3.mapWidth + column];
            int index = findTileIndex(new Object[]{new Integer(column), new Integer(row)});
            if (cell == 51 && index <= tiles.size()) {
                cursor.x = column;
                cursor.y = row;
                if (mode != 0 && mode != 1) {
                    downItem = cursorMenu;
                } else {
                    downItem = null;
                }
            } else {
                if (downItem == cursorMenu || downItem == blockedMenu) {
                    downItem = null;
                }
                cursor.x = -1;
                cursor.y = -1;
                if (Config3.selectedUnit == null) {
                    int front = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX + 12), new Integer(DebugToDeath.player.posY)});
                    int below = Config3.indexAt(new Object[]{new Integer(DebugToDeath.player.posX), new Integer(DebugToDeath.player.posY + 12)});
                    boolean blocked;
                    if (Config3.cells[front] == 100 && DebugToDeath.player.direction == 0 || Config3.cells[below] == 14) {
                        downItem = blockedMenu;
                        blocked = true;
                    } else {
                        downItem = null;
                        blocked = false;
                    }
                    if (blocked) {
                        return;
                    }
                }
                if (Config3.selectedUnit != null && downItem == null) {
                    if (rightItem == null) {
                        rightItem = Config3.backCommand;
                    }
                    downItem = selectMenu;
                }
                if (Config3.selectedUnit == null) {
                    rightItem = null;
                }
                if (Config3.selectedUnit == null && downItem == selectMenu) {
                    downItem = null;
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
                            ProgressTimer plot = (ProgressTimer) tiles.elementAt(step.z);
                            plot.visible = false;
                            cursor.x = plot.offsetY / Config3.tileSize;
                            cursor.y = plot.offsetX / Config3.tileSize;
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
                                        if (step.z >= tiles.size() && skip) {
                                            break resume;
                                        }
                                        if (plot.hasLeft) {
                                            if (startBuild(new Object[]{new Integer(step.z), new Integer(7)})) {
                                                queued = 1;
                                            }
                                        }
                                        if (plot.hasUpper) {
                                            if (startBuild(new Object[]{new Integer(step.z), new Integer(3)})) {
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
                                                    PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(levelId), new Integer(step.z), new Integer(info.id)});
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
                                                GameCanvas.openFile(new Object[]{StringTable.textNoFertilizer});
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
                                RefreshAction next = new RefreshAction(this, step);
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
                    GameCanvas.pressedKeys[2] = false;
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
                    GameCanvas.pressedKeys[4] = false;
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
                    GameCanvas.pressedKeys[6] = false;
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
                    GameCanvas.pressedKeys[8] = false;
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
                            GameCanvas.openFile(new Object[]{StringTable.textBusy});
                            break keys;
                        }
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(plot.offsetY / size, plot.offsetX / size, selectedIndex));
                        }
                        plot.visible = true;
                        callDefault(new Object[0]);
                        if (skip) {
                            break keys;
                        }
                    }
                    if (!fastMode) {
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(plot.offsetY / size, plot.offsetX / size, selectedIndex));
                        }
                        plot.visible = true;
                        callDefault(new Object[0]);
                        if (!skip) {
                            GameCanvas.openFile(new Object[]{StringTable.textBusy});
                        }
                    } else {
                        GameCanvas.openFile(new Object[]{StringTable.textBusy});
                    }
                }
            }
            if (GameCanvas.stateIndex == 0) {
                ProgressTimer plot = (ProgressTimer) tiles.elementAt(selectedIndex);
                ScrollController.getInstance(new Object[0]).setScrollPosition(new Object[]{new Integer(plot.offsetY), new Integer(plot.offsetX)});
            }
        }
        if (GameCanvas.pointerPressedFlag) {
            int x = GameCanvas.pointerX + ScrollController.getInstance(new Object[0]).scrollX;
            int y = GameCanvas.pointerY + ScrollController.getInstance(new Object[0]).scrollY;
            int cellSize = Config3.tileSize * MenuView.scale;
            if (y / cellSize * Config3.mapWidth + x / cellSize >= 0 && y / cellSize * Config3.mapWidth + x / cellSize < Config3.overlayCells.length
                    && Config3.overlayCells[y / cellSize * Config3.mapWidth + x / cellSize] == 51) {
                touchHeld = true;
                dragging = true;
                int index = findTileIndex(new Object[]{new Integer(x / cellSize), new Integer(y / cellSize)});
                if (index < tiles.size()) {
                    ProgressTimer plot = (ProgressTimer) tiles.elementAt(index);
                    cursor.x = plot.offsetY / Config3.tileSize;
                    cursor.y = plot.offsetX / Config3.tileSize;
                } else {
                    cursor.x = x / cellSize;
                    cursor.y = y / cellSize;
                }
            }
        }
        release: {
            if (touchHeld && GameCanvas.pointerReleasedFlag) {
                touchHeld = false;
                dragging = false;
                int x = GameCanvas.pointerX + ScrollController.getInstance(new Object[0]).scrollX;
                int y = GameCanvas.pointerY + ScrollController.getInstance(new Object[0]).scrollY;
                int cellSize = Config3.tileSize * MenuView.scale;
                if (!menuOpen && downItem != null && cursor != null && x / cellSize == cursor.x && y / cellSize == cursor.y) {
                    downItem.execute(new Object[0]);
                    if (skip) {
                        break release;
                    }
                }
                if (y / cellSize * Config3.mapWidth + x / cellSize >= 0 && y / cellSize * Config3.mapWidth + x / cellSize < Config3.overlayCells.length
                        && Config3.overlayCells[y / cellSize * Config3.mapWidth + x / cellSize] == 51) {
                    int index = findTileIndex(new Object[]{new Integer(x / cellSize), new Integer(y / cellSize)});
                    ProgressTimer plot = null;
                    if (index < tiles.size()) {
                        plot = (ProgressTimer) tiles.elementAt(index);
                        cursor.x = plot.offsetY / Config3.tileSize;
                        cursor.y = plot.offsetX / Config3.tileSize;
                    } else {
                        cursor.x = x / cellSize;
                        cursor.y = y / cellSize;
                    }
                    if (menuOpen && index >= 0 && index < tiles.size()) {
                        selectedIndex = index;
                        if (plot.queueSlot != -1 && plot.listIndex != 5 && plot.listIndex < 6) {
                            GameCanvas.pointerReleasedFlag = false;
                            if (fastMode) {
                                if (!plot.visible) {
                                    moveQueue.addElement(new Position(x / cellSize, y / cellSize, index));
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
                            GameCanvas.openFile(new Object[]{StringTable.textNotReady});
                            if (skip) {
                                break release;
                            }
                        }
                        GameCanvas.pointerReleasedFlag = false;
                        if (fastMode && plot.listIndex != 5) {
                            GameCanvas.openFile(new Object[]{StringTable.textHarvestFirst});
                            if (skip) {
                                break release;
                            }
                        }
                        if (!plot.visible) {
                            moveQueue.addElement(new Position(x / cellSize, y / cellSize, index));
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
        if (GameCanvas.heldKeys[5] && (Config3.state == 24 || Config3.state == 53) && leftItem != null && downItem == null) {
            leftItem.execute(new Object[0]);
        }
        super.update(new Object[0]);
        GameCanvas.layoutManager.updateEnd(new Object[0]);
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
        if (GameCanvas.dialogScreen == null || !GameMenu.visible) {
            super.paint(new Object[]{graphics});
        }
        GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    public final void paintHud(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        GameCanvas.layoutManager.paintBackground(new Object[]{graphics});
        GameCanvas.layoutManager.paintObjects(new Object[]{graphics});
        if (selectedIndex >= 0) {
            if (spriteFrame >= 8) {
                spriteFrame = 0;
            }
            ProgressTimer plot = (ProgressTimer) tiles.elementAt(selectedIndex);
            graphics.drawImage(MainScreen.arrowImage, plot.offsetY * MenuView.scale, (plot.offsetX - 24 + spriteFrame / 2) * MenuView.scale, 3);
            spriteFrame++;
        } else if (GameCanvas.stateIndex == 0 && cursor != null && cursor.x != -1 && Config3.state != 25) {
            if (spriteFrame >= 8) {
                spriteFrame = 0;
            }
            graphics.drawImage(MainScreen.arrowImage, (cursor.x * Config3.tileSize + Config3.tileSize / 2) * MenuView.scale,
                    (cursor.y * Config3.tileSize - 4 + spriteFrame / 2) * MenuView.scale, 3);
            spriteFrame++;
        }
        if (Config3.state != 25) {
            RecordSource font = GameCanvas.font;
            int x = (headerPos.x + 26) * MenuView.scale;
            int y = (headerPos.y - 14) * MenuView.scale + (MenuView.scale - 1) * 7;
            font.open(new Object[]{graphics, statusText, new Integer(x), new Integer(y), new Integer(2)});
        }
        GameCanvas.paintMessages(new Object[]{graphics});
        Config3.drawOverlay(new Object[]{graphics});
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

    public static void refreshItemText(Object[] args) {
        Item item = (Item) args[0];
        if (item.key < 50) {
            item.coords[0] = SpriteData.findSeed(new Object[]{new Integer(item.key)}).value;
            item.label = SpriteData.findSeed(new Object[]{new Integer(item.key)}).name;
        } else if (item.key < 100) {
            item.coords[0] = SpriteData.findInfo(new Object[]{new Integer(item.key)}).value;
            if (SpriteData.findInfo(new Object[]{new Integer(item.key)}).category == 1) {
                StringBuffer buffer = new StringBuffer().append(StringTable.textAnimalProduct).append(" ");
                item.label = buffer.append(SpriteData.findInfo(new Object[]{new Integer(item.key)}).name).toString();
                return;
            }
            if (SpriteData.findInfo(new Object[]{new Integer(item.key)}).category == 2) {
                if (item.key == 55) {
                    StringBuffer buffer = new StringBuffer().append(StringTable.textSpecialProduct).append(" ");
                    item.label = buffer.append(SpriteData.findInfo(new Object[]{new Integer(item.key)}).name).toString();
                    return;
                }
                StringBuffer buffer = new StringBuffer().append(StringTable.textOtherProduct).append(" ");
                item.label = buffer.append(SpriteData.findInfo(new Object[]{new Integer(item.key)}).name).toString();
            }
        }
    }

    public static Sprite findItemInfo(Object[] args) {
        int id = (Integer) args[0];
        for (int i = 0; i < SpriteData.effects.size(); i++) {
            Sprite info;
            if ((info = (Sprite) SpriteData.effects.elementAt(i)).id == id) {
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
        Slot player = DebugToDeath.player;
        player.applyState(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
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
                    item.label = findItemInfo(new Object[]{new Integer(item.key)}).label;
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
        Context.selectedId = levelId = level;
        if (level != DebugToDeath.player.id) {
            Slot owner;
            if (ItemListScreen2.cachedItems == null) {
                owner = null;
            } else {
                owner = ItemListScreen2.findItemById(new Object[]{new Integer(level)});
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
        if (entities.size() == 0) {
            entities = units;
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
                    GameCanvas.layoutManager.setMap(new Object[]{new Integer(25)});
                    GameCanvas.transitionState = 0;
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
                    short[] widened = new short[Config3.cells.length + Config3.mapHeight * (left + right)];
                    int out = 0;
                    for (int i = 0; i < Config3.cells.length; i++) {
                        widened[out] = Config3.cells[i];
                        out++;
                        if (i % Config3.mapWidth == leftColumn) {
                            for (int j = 0; j < left; j++) {
                                widened[out] = Config3.cells[i];
                                out++;
                            }
                        }
                        if (i % Config3.mapWidth == rightColumn) {
                            for (int j = 0; j < right; j++) {
                                widened[out] = Config3.cells[i];
                                out++;
                            }
                        }
                    }
                    Config3.mapWidth = (short) (Config3.mapWidth + left + right);
                    Config3.cells = widened;
                    Config3.objects.removeAllElements();
                    Config3 levelMap = GameCanvas.layoutManager;
                    levelMap.load(new Object[]{(InputStream) null, new Integer(Config3.state + 1), new Boolean(true)});
                    DebugToDeath.player.posX += right * 24;
                    int x = entryPos.x + 12 + ColorUtil.randomInt(new Object[]{new Integer(viewOffsetY - 2)}) * 24;
                    int y = entryPos.y + 12 + ColorUtil.randomInt(new Object[]{new Integer(3)}) * 24;
                    Config3.placeObject(new Object[]{new Integer(849), new Integer(x), new Integer(y)});
                    towers = new Vector();
                    walls = new Vector();
                    spawnSlots(new Object[]{new Integer(1), PositionedSprite.pen, new Integer(87), new Integer(-8), towers});
                    spawnSlots(new Object[]{new Integer(2), SpriteEntity.pen, new Integer(86), new Integer(-7), walls});
                    int count = entities.size();
                    for (int i = 0; i < count; i++) {
                        Building unit = (Building) entities.elementAt(i);
                        if (unit instanceof Ripple) {
                            ((Ripple) unit).onHide(new Object[0]);
                        } else if (unit instanceof PositionedSprite) {
                            ((PositionedSprite) unit).onHide(new Object[0]);
                        } else if (unit instanceof Stage) {
                            ((Stage) unit).onHide(new Object[0]);
                        } else if (unit instanceof SpriteEntity) {
                            ((SpriteEntity) unit).onHide(new Object[0]);
                        } else {
                            unit.onHide(new Object[0]);
                        }
                        Config3.entities.addElement(unit);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                } finally {
                    GameCanvas.transitionState = 1;
                    GameCanvas.closeDialog(new Object[0]);
                }
            }
            GameCanvas.closeDialog(new Object[0]); // also where the rebuild from the map record is skipped (the blank-map farm)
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
                onShow(new Object[0]);
            }
            if (GameCanvas.tutorialActive) {
                GameMenu.dismiss(new Object[0]);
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
        leftItem = defaultMenu;
        rightItem = null;
        downItem = null;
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
            Building unit = (Building) entities.elementAt(i);
            ItemDef def = SpriteData.findInfo(new Object[]{new Integer(unit.levelIndex)});
            if (def.category == category && def.iconId != -1) {
                int present = 0;
                for (int j = 0; j < slots.size(); j++) {
                    if (((Position) slots.elementAt(j)).z == unit.levelIndex) {
                        present = 1;
                        break;
                    }
                }
                if (present == 0) {
                    int x = origin.x + placed * 24;
                    slots.addElement(new Position(x, origin.y, unit.levelIndex));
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
            Building unit = (Building) entities.elementAt(i);
            ItemDef def = SpriteData.findInfo(new Object[]{new Integer(unit.levelIndex)});
            if (unit instanceof Actor) {
                int found = 0;
                for (int j = 0; j < leaders.size(); j++) {
                    Position leader;
                    if ((leader = (Position) leaders.elementAt(j)).z == unit.levelIndex) {
                        ((Actor) unit).groupLeaderId = leader.x;
                        found = 1;
                        break;
                    }
                }
                if (found == 0) {
                    ((Actor) unit).groupLeaderId = unit.height;
                    leaders.addElement(new Position(unit.height, 0, unit.levelIndex));
                }
            }
            int period;
            if ((period = def.produceTime * 60 / 3) > 0) {
                unit.growthStage = unit.elapsedSeconds / period;
            }
            if (unit.growthStage > 2) {
                unit.growthStage = decodeInt(1464, 6552440169189753741L);
            }
            if (unit.elapsedSeconds == -1 || def.category == 3) {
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
                Config3.cells[plot.tileY * Config3.mapWidth + plot.tileX] = (short) plot.flagW;
                plot.listIndex = 0;
                plot.hasUpper = false;
                plot.hasLeft = false;
                plot.durationSeconds = 0;
                plot.accumulated = 0L;
                plot.progressPercent = (byte) decodeInt(13699, 1926938642336969652L);
                plot.state = 0;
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
        Config3.cells[plot.tileY * Config3.mapWidth + plot.tileX] = (short) plot.flagW;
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
        Seed seed = SpriteData.findSeed(new Object[]{new Integer(plot.queueSlot)});
        if (seed == null) {
            return;
        }
        int period = seed.growHours * 60 / 5;
        if (period < 1) {
            period = 1;
        }
        plot.listIndex = plot.durationSeconds / period;
        if (plot.listIndex >= 5) {
            plot.listIndex = 5;
        }
        if (plot.durationSeconds < 0 || seed.witherHours != -1 && plot.durationSeconds - seed.growHours * 60 > seed.witherHours * 60 || plot.state == 100 || plot.listIndex < 0) {
            plot.listIndex = 6;
        }
    }

    public void applyEffect(Object[] args) {
        ProgressTimer plot = (ProgressTimer) args[0];
        int index = (Integer) args[1];
        if (plot.code == 2) {
            plot.flagW = codesA[index];
        } else if (plot.code == 3) {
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
                SpriteFrame frame = SpriteData.tileInfos[seed.stageFrames[plot.listIndex]];
                int x = plot.tileX * Config3.tileSize + 11;
                int y = plot.tileY * Config3.tileSize;
                Image image = SpriteData.images[frame.imageId];
                Image cropped = ColorUtil.cropImage(new Object[]{new Integer(frame.srcX * MenuView.scale), new Integer(frame.srcY * MenuView.scale),
                        new Integer(frame.srcWidth * MenuView.scale), new Integer(frame.srcHeight * MenuView.scale), image});
                GameCanvas.addImageEffect(new Object[]{new Integer(amount), new Integer(x), new Integer(y), new Integer(-1), cropped, new Integer(-1)});
            }
        }
        if (levelId == DebugToDeath.player.id) {
            plot.listIndex = decodeInt(21429, 8413816774189487489L);
            plot.state = (byte) decodeInt(28704, 617118659303388694L);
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
        Building unit = findUnit(new Object[]{new Integer(unitId)});
        if (amount > 0 && unit != null) {
            ItemDef def = SpriteData.findInfo(new Object[]{new Integer(unit.levelIndex)});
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
            if (GameStore.getEntity(new Object[]{new Integer(def.iconId)}) != null) {
                Position slot = null;
                if (def.category == 1) {
                    slot = findPosition(new Object[]{towers, new Integer(unit.levelIndex)});
                } else if (def.category == 2) {
                    slot = findPosition(new Object[]{walls, new Integer(unit.levelIndex)});
                }
                if (slot != null) {
                    Image image = GameStore.getEntity(new Object[]{new Integer(def.iconId)}).image;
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
            if ((position = (Position) vector.elementAt(i)).z == index) {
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
            Slot player = DebugToDeath.player;
            player.applyState(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
            GameCanvas.openFile(new Object[]{message});
        }
    }

    public final void requestLevel(Object[] args) {
        int level = (Integer) args[0];
        saveEnabled = (Boolean) args[1];
        PacketWriter.getInstance(new Object[0]).sendSelect(new Object[]{new Integer(level)});
    }

    public final void confirmSell(Object[] args) {
        int id = (Integer) args[0];
        String name = (String) args[1];
        String text = new StringBuffer().append(StringTable.textSellPrompt).append(" ").append(name).append("").toString();
        TargetAction action = new TargetAction(this, id);
        GameCanvas.openSubMenu(new Object[]{text, action});
    }

    public final void openShop(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < SpriteData.seeds.length; i++) {
            vector.addElement(new AbilityItem(this, StringTable.textSelect, 7, SpriteData.seeds[i].id, i));
        }
        int size = SpriteData.itemDefs.size();
        for (int i = 0; i < size; i++) {
            ItemDef def = (ItemDef) SpriteData.itemDefs.elementAt(i);
            vector.addElement(new ItemRow(this, StringTable.textSelect, 8, i, def, i));
        }
        MenuScreen6.getInstance(new Object[0]).reset(new Object[0]);
        MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
        String[] titles = {StringTable.textTabSeeds, StringTable.textTabItems, StringTable.textTabStorage};
        Vector[] tabs = {vector, buildSkillEntries(new Object[0]), buildSortedEntries(new Object[0])};
        menu.setTabs(new Object[]{titles, tabs, (Vector) null});
        if (GameCanvas.tutorialActive && !GameMenu.completed) {
            GameMenu overlay = GameCanvas.dialogScreen = new GameMenu();
            overlay.showBody(new Object[]{MenuScreen6.instance});
        }
    }

    private Vector buildSkillEntries(Object[] args) {
        Vector vector = new Vector();
        for (int i = 0; i < SpriteData.effects.size(); i++) {
            Sprite info;
            if ((info = (Sprite) SpriteData.effects.elementAt(i)).sellable && (info.gemPrice > 0 || info.coinPrice > 0)) {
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
            GameCanvas.openFile(new Object[]{StringTable.textNotYourFarm});
        } else {
            Vector vector = new Vector();
            for (int i = 0; i < backpack.size(); i++) {
                Item item = (Item) backpack.elementAt(i);
                if (SpriteData.findSeed(new Object[]{new Integer(item.key)}) != null) {
                    vector.addElement(new ItemRow(this, "", 12, i, item, i));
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
        if (kind != 3 && !MenuScreen6.isSuspended(new Object[0])) {
            MenuScreen6.suspend(new Object[0]);
            if (GameCanvas.tutorialActive) {
                GameCanvas.dialogScreen = new GameMenu();
                if (GameMenu.bodyIndex > 2) {
                    GameMenu.bodyIndex--;
                }
                GameMenu overlay = GameCanvas.dialogScreen;
                overlay.showBody(new Object[]{MenuScreen6.instance});
                return;
            }
        } else {
            int quantity = MenuScreen6.getCount(new Object[0]);
            int buyPrice = 0;
            int sellPrice = 0;
            if (kind == 0) {
                Seed seed;
                buyPrice = (seed = SpriteData.findSeed(new Object[]{new Integer(id)})).prices[0];
                sellPrice = seed.prices[1];
            } else if (kind == 2) {
                buyPrice = SpriteData.findInfo(new Object[]{new Integer(id)}).stats[0];
                sellPrice = SpriteData.findInfo(new Object[]{new Integer(id)}).stats[1];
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

    public final void showItem(Object[] args) {
        int command = (Integer) args[0];
        ((Integer) args[1]).intValue();
        switch (command) {
            case 0:
                onTileTapped(new Object[0]);
                return;
            case 1:
                {
                    if (GameCanvas.dialogScreen != null && !GameMenu.visible) {
                        break;
                    }
                    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{menuEntries, new Integer(0)});
                    return;
                }
            case 2:
                {
                    Vector vector = new Vector();
                    int unitId = ((Constants) Config3.selectedUnit).height;
                    Building unit;
                    ItemDef def = SpriteData.findInfo(new Object[]{new Integer((unit = findUnit(new Object[]{new Integer(unitId)})).levelIndex)});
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
                            vector.addElement(new ActionIcon(this,
                                    new StringBuffer().append(info.label).append("").append(available).append("").toString(),
                                    new ArrowAction(this, item, def), info));
                        }
                    }
                    for (int i = 0; i < carried.size(); i++) {
                        Item item = (Item) carried.elementAt(i);
                        Sprite info;
                        if ((info = findItemInfo(new Object[]{new Integer(item.key)})).kind != 5 && info.target != 0
                                && (info.target == def.category || info.target == 101 || info.target == 100 && def.category != 4)
                                && (info.kind != 4 || unit.arrowPressed[0] || unit.arrowPressed[1]) && (info.kind != 6 || unit.progressPercent < 100)) {
                            vector.addElement(new ActionIcon(this,
                                    new StringBuffer().append(info.label).append("").append(item.value).append("").toString(),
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
                leftItem = defaultMenu;
                rightItem = null;
                menuOpen = false;
                ScrollController.paused = false;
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
                    MenuRegistry.addBaseEntries(new Object[]{vector});
                    vector.addElement(new ActionItem(StringTable.textTendAll, 10));
                    vector.addElement(new ActionItem(StringTable.textPlant, 8));
                    vector.addElement(new ActionItem(StringTable.textHarvestMode, 9));
                    vector.addElement(new ActionItem(StringTable.textTabPackages, new ResetAction2()));
                    vector.addElement(new ActionItem(StringTable.textBonus, new Refresher()));
                    vector.addElement(new ActionItem(Strings.listTitle, 15, this));
                    vector.addElement(new ActionItem(StringTable.textExit, 20));
                    vector.addElement(new ActionItem(StringTable.textTabSeeds, new PanelOpener(true)));
                    vector.addElement(new ActionItem(StringTable.textTabStorage, new PanelOpener(false)));
                    vector.addElement(new ActionItem(StringTable.titles[1], 19));
                    ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{vector, new Integer(0)});
                    return;
                }
            case 8:
                actionsQueued = false;
                rightItem = null;
                downItem = null;
                leftItem = defaultMenu;
                entityIndex = 0;
                ScrollController.paused = false;
                return;
            case 9:
                entityIndex++;
                handleAction(new Object[]{new Integer(10), new Integer(-1)});
                return;
            case 51:
                PacketWriter.getInstance(new Object[0]).sendLevel(new Object[]{new Integer(levelId), new Integer(1)});
                lastTickMs = System.currentTimeMillis();
                requestLevel(new Object[]{new Integer(levelId), new Boolean(true)});
                return;
            case 52:
                PacketWriter.getInstance(new Object[0]).sendLevel(new Object[]{new Integer(levelId), new Integer(2)});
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
        int buyPrice = def.stats[0];
        int sellPrice = def.stats[1];
        BuyAction buyAction = new BuyAction(this, def);
        SellAction sellAction = new SellAction(this, def);
        GameCanvas.showTradeDialog(new Object[]{new Integer(buyPrice), new Integer(sellPrice), buyAction, sellAction, (TaskHandler) null});
    }

    public static void openMain(Object[] args) {
        if (Config3.state == 24 || Config3.state == 53) {
            GameCanvas.pendingDialog = null;
            GameCanvas.openMenuIconCheck(new Object[]{StringTable.textConfirmLeave, new Integer(54), (MenuView) null});
        }
    }

    public static boolean useCarriedItem(Object[] args) {
        int key = (Integer) args[0];
        int index = (Integer) args[1];
        if (Item.findByKey(new Object[]{carried, new Integer(key)}) == null) {
            return false;
        }
        PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{new Integer(levelId), new Integer(index), new Integer(key)});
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
                        new StringBuffer().append(info.label).append("").append(item.value).append("").toString(),
                        new ModeApplier(this, (byte) target, item), info));
            }
        }
        ItemListView listView = ItemListView.getInstance(new Object[0]);
        int size = Config3.tileSize * MenuView.scale;
        listView.showItems(new Object[]{vector, new Integer(GameCanvas.centerX), new Integer(size), new Integer(size)});
    }

    private static void onEntityUse(Object[] args) {
        Building unit = (Building) args[0];
        PacketWriter.getInstance(new Object[0]).sendNotice(new Object[]{new Integer(levelId), new Integer(unit.height)});
    }

    public final void collectProduct(Object[] args) {
        int category = (Integer) args[0];
        int index = (Integer) args[1];
        Vector slots = (Vector) args[2];
        if (DebugToDeath.player.id == levelId && index >= 0 && index < slots.size()) {
            Position slot = (Position) slots.elementAt(index);
            for (int i = 0; i < entities.size(); i++) {
                Building unit = (Building) entities.elementAt(i);
                ItemDef def = SpriteData.findInfo(new Object[]{new Integer(unit.levelIndex)});
                if (unit.counter > 0 && slot.z == unit.levelIndex) {
                    unit.counter = 0;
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
        GameCanvas.openFile(new Object[]{text});
        Item item;
        if ((item = Item.findByKey(new Object[]{shopStock, new Integer(key)})) == null) {
            Item stored = Item.findByKey(new Object[]{reserve, new Integer(key)});
            reserve.removeElement(stored);
        } else {
            shopStock.removeElement(item);
        }
        if (GameCanvas.currentScreen == MenuScreen6.getInstance(new Object[0])) {
            MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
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
        Building unit;
        if ((unit = findUnit(new Object[]{new Integer(unitId)})) != null) {
            int gained = money - DebugToDeath.player.money[0];
            Config3.selectedUnit = null;
            short iconId = SpriteData.findInfo(new Object[]{new Integer(unit.levelIndex)}).slots[unit.growthStage];
            Image image = GameStore.getEntity(new Object[]{new Integer(iconId)}).image;
            entities.removeElement(unit);
            Config3.entities.removeElement(unit);
            if (image != null && unit.frameHeight > 0) {
                int top = unit.frameIndex * unit.frameHeight;
                if (top + unit.frameHeight <= image.getHeight()) {
                    Image cropped = ColorUtil.cropImage(new Object[]{new Integer(0), new Integer(top), new Integer(image.getWidth()), new Integer(unit.frameHeight), image});
                    GameCanvas.addImageEffect(new Object[]{new Integer(gained), new Integer(unit.offsetY), new Integer(unit.offsetX - 7), new Integer(-1), cropped, new Integer(-1)});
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
        GameCanvas.openSubMenu(new Object[]{text, action});
    }

    public final void restart(Object[] args) {
        loaded = false;
        pendingExit = false;
        SpriteEntity.selectedIndex = -1;
        Stage.selectedIndex = -1;
        pendingList = null;
        rightItem = null;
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

    public static Building findUnit(Object[] args) {
        int id = (Integer) args[0];
        for (int i = 0; i < entities.size(); i++) {
            Building unit;
            if ((unit = (Building) entities.elementAt(i)).height == id) {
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
            for (int i = 0; i < SpriteData.groups.size(); i++) {
                ItemRecord record = (ItemRecord) SpriteData.groups.elementAt(i);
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
                commandMenu.setTabFocus(new Object[]{buyItem, new Integer(1)});
                MenuScreen6.currentTab = 1;
                MenuScreen6.getInstance(new Object[0]).layoutRows(new Object[0]);
                MenuScreen6.getInstance(new Object[0]).refreshSelection(new Object[0]);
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
        if (levelInfo.offsetX2 != null && levelInfo.offsetY2 != null) {
            for (int i = 0; i < levelInfo.offsetX2.length; i++) {
                int x = levelInfo.offsetY + levelInfo.offsetX2[i];
                int y = levelInfo.offsetX - 45 + levelInfo.offsetY2[i];
                short frame = levelInfo.iconId;
                GameCanvas.addEffect(new Object[]{new Integer(0), new Integer(x), new Integer(y), new Integer(-1), new Integer(0), new Integer(frame), new Integer(-1)});
            }
        }
        int x = DebugToDeath.player.posX;
        int y = DebugToDeath.player.posY - DebugToDeath.player.height;
        GameCanvas.addEffect(new Object[]{new Integer(amount), new Integer(x), new Integer(y), new Integer(-1), new Integer(10)});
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
        ItemListScreen2.getInstance(new Object[0]).activate(new Object[]{new Boolean(true)});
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
            GameCanvas.openMenuInt(new Object[]{StringTable.textConfirmClear, new Integer(53)});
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
        Building unit = (Building) args[3];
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
