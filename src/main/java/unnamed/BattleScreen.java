package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class BattleScreen extends BaseScreen implements Lifecycle {

    private static final int ROW_COUNT = 6;
    private static final int NUM_SPELLS = 9;
    private static final byte ACTION_RUN = 0;
    private static final byte MODE_DEFAULT = 1;
    private static final byte MARK_ITEM = 2;
    private static final byte ACTION_MENU = 3;
    private static final byte ACTION_EXIT = 5;
    private static final byte ACTION_SELECT = 6;
    private static final byte ACTION_USE_SUB = 7;
    private static final byte ACTION_CANCEL = 8;
    private static final byte OPTION_KIND_NONE = 0;
    private static final byte ITEM_CAT_MY_ITEMS = 10;
    private static final byte ITEM_CAT_BAN = 20;
    private static final byte ITEM_CAT_CASTING = 30;
    private static final byte ITEM_CAT_BASIC = 40;
    private static final byte ITEM_CAT_BATTLE = 50;

    public static BattleScreen instance;

    private ActionItem menuState;
    private ActionItem battleState;
    public ActionItem itemState;
    private ActionItem defaultState;
    private ActionItem selectState;
    private ActionItem targetState;

    public Tile[] units;
    private short turnsLeft;
    private boolean spectating;
    public boolean autoPlay;
    private boolean rewardsPending;
    private long lastTickTime;
    public byte countdown = 0;
    public byte phase = 1;
    public byte currentUnitIndex;

    public static Image barBackground;
    public static Image panelImage;
    public static Image[] cardImages;
    public static Image[] frameImages;
    private Popup messageBox;
    public DetailPanel pendingAction;

    public static byte[][] layoutTable;

    private int panelWidth;
    private int panelHeight;
    private int originX;
    private int originY;
    private int marginX;
    private int headerY;
    private int listWidth;
    private int cardHeight;
    private int infoWidth;
    private int rowStartY;
    private int sideWidth;
    private int listHeight;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private TileSheet backIcon;
    private TileSheet selectIcon;
    private TileSheet upgradeIcon;
    private TileSheet slotIcon;
    private boolean inSubmenu = false;
    private byte hoverFlag = 0;
    private byte rowSpacing;
    public short alertCount = 0;
    public long lastAlertTime;
    public Vector slotList = new Vector();
    private int lastSelectedId;
    private int ticksSinceSync;
    private int hoverRow = -1;
    private int selectedIndex = 0;
    private int subIndex = 0;
    private byte delayTicks;
    private boolean touched = false;
    private long frameCounter;
    private long touchFrame;

    private int[] spellIds = new int[NUM_SPELLS];
    private boolean hasInfo = false;
    private short infoLevel;
    private short infoValue;
    private String infoText;
    private byte infoCount;
    private byte infoStage;
    private byte infoKind;

    private static final String[] STRINGS;
    private static final long[] ENCODED_INTS;
    private static final Integer[] INT_CACHE;
    private static final long[] ENCODED_LONGS;
    private static final Long[] LONG_CACHE;

    // Decodes the string table and the tables behind decodeInt/decodeLong.
    static {
        try {
            String[] decoded = new String[10];
            int count = 0;
            String source = "";
            int sourceLength = "".length();
            char chunkLength = '\f';
            int position = -1;
            int key = 122;
            boolean secondSource = false;
            while (source.length() > 0) {
                position++;
                char[] chars = source.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 126;
                            break;
                        case 1:
                            mask = 92;
                            break;
                        case 2:
                            mask = 69;
                            break;
                        case 3:
                            mask = 8;
                            break;
                        case 4:
                            mask = 85;
                            break;
                        case 5:
                            mask = 26;
                            break;
                        default:
                            mask = 45;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue;
                }
                if (secondSource) {
                    break;
                }
                source = "";
                sourceLength = "".length();
                chunkLength = '\u0004';
                position = -1;
                key = 89;
                secondSource = true;
            }
            STRINGS = decoded;

            long intKey = 5986808409086034413L;
            long[] encodedInts = new long[9];
            int intCount = 0;
            String intSource = "";
            int intSourceLength = "".length();
            int intOffset = 0;
            boolean secondIntSource = false;
            while (intSource.length() > 0) {
                int start = intOffset;
                intOffset += 8;
                byte[] bytes = intSource.substring(start, intOffset).getBytes("");
                encodedInts[intCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ intKey;
                if (intOffset < intSourceLength) {
                    continue;
                }
                if (secondIntSource) {
                    break;
                }
                intSource = "";
                intSourceLength = "".length();
                intOffset = 0;
                secondIntSource = true;
            }
            ENCODED_INTS = encodedInts;
            INT_CACHE = new Integer[9];

            long longKey = 5222850537708836315L;
            long[] encodedLongs = new long[3];
            int longCount = 0;
            String longSource = "";
            int longSourceLength = "".length();
            int longOffset = 0;
            if (longSource.length() > 0) do {
                int start = longOffset;
                longOffset += 8;
                byte[] bytes = longSource.substring(start, longOffset).getBytes("");
                encodedLongs[longCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ longKey;
            } while (longOffset < longSourceLength);
            ENCODED_LONGS = encodedLongs;
            LONG_CACHE = new Long[3];
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static BattleScreen getInstance(Object[] params) {
        if (instance == null) {
            instance = new BattleScreen();
        }
        return instance;
    }

    public BattleScreen() {
        layoutTable = new byte[3][];
        layoutTable[0] = new byte[]{
            0, 0, 0, 1, 1, 1,
            0, 0, 0, 1, 1, 1
        };
        layoutTable[1] = new byte[]{
            2, 2, 2, 3, 3, 3,
            2, 2, 2, 3, 3, 3
        };
        layoutTable[2] = new byte[]{
            4, 4, 4, 4, 4, 4,
            4, 4, 4, 4, 4, 4
        };
        menuState = new ActionItem(StringTable.labelMenu, ACTION_MENU, this);
        defaultState = new ActionItem(StringTable.defaultLabel, MODE_DEFAULT, this);
        battleState = new ActionItem(StringTable.labelBattle, ACTION_USE_SUB, this);
        selectState = new ActionItem(StringTable.labelSelect, ACTION_SELECT, this);
        targetState = new ActionItem(StringTable.labelTarget, ACTION_CANCEL, this);
        this.itemState = new ActionItem(StringTable.labelItem, MARK_ITEM, this);
        panelWidth = 220 * MenuView.scale;
        panelHeight = 240 * MenuView.scale;
        marginX = 8 * MenuView.scale;
        headerY = rowStartY = 23 * MenuView.scale;
        listWidth = 105 * MenuView.scale;
        cardHeight = listHeight = 211 * MenuView.scale;
        sideWidth = 95 * MenuView.scale;
        infoWidth = panelWidth - sideWidth - 8 * MenuView.scale;
        menuWidth = 180 * MenuView.scale + 10 * MenuView.scale + 10 * MenuView.scale;
        menuHeight = 110 * MenuView.scale;
        menuX = (GameCanvas.screenWidth - menuWidth) / 2;
        menuY = (GameCanvas.screenHeight - menuHeight) / 2;
    }

    public final void onShow(Object[] params) {
        super.onShow(new Object[0]);
    }

    /** The picture of this name, or a blank one where none comes (the names are hidden). */
    private static Image picture(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return Image.createImage(1, 1);
        }
    }

    public final void enter(Object[] args) {
        Tile[] loadedUnits = (Tile[]) args[0];
        int turnCount = ((Integer) args[1]).intValue();
        boolean auto = ((Boolean) args[2]).booleanValue();
        boolean spectate = ((Boolean) args[3]).booleanValue();

        rewardsPending = false;
        phase = 1;
        lastSelectedId = -1;
        GameCanvas.overlayScreen = null;
        GameCanvas.popupScreen = null;
        inSubmenu = false;
        if (barBackground == null) {
            try {
                backIcon = new TileSheet(picture(StringTable.lookupName(new Object[0]) + STRINGS[2]),
                        20 * MenuView.scale, 20 * MenuView.scale);

                selectIcon = new TileSheet(picture(StringTable.lookupName(new Object[0]) + STRINGS[3]),
                        31 * MenuView.scale, 31 * MenuView.scale);

                slotIcon = new TileSheet(picture(StringTable.lookupName(new Object[0]) + STRINGS[7]),
                        60 * MenuView.scale, 24 * MenuView.scale);

                upgradeIcon = new TileSheet(picture(StringTable.lookupName(new Object[0]) + STRINGS[4]),
                        14 * MenuView.scale, 14 * MenuView.scale);

                barBackground = picture(StringTable.lookupName(new Object[0]) + STRINGS[6]);

                panelImage = picture(StringTable.lookupName(new Object[0]) + STRINGS[0]);

                cardImages = new Image[5];

                for (int i = 0; i < 5; i++) {
                    cardImages[i] = picture(
                            StringTable.lookupName(new Object[0]) + STRINGS[1] + i + STRINGS[8]);
                }

                Config3.edgeTiles = new TileSheet(Image.createImage(1, 1), Config3.tileSize, Config3.tileSize);
                frameImages = new Image[3];

                for (int i = 0; i < 3; i++) {
                    frameImages[i] = picture(
                            StringTable.lookupName(new Object[0]) + STRINGS[5] + i + STRINGS[9]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!auto) {
            if (spectate) {
                for (int j = 0; j < Config3.entities.size(); j++) {
                    Object zombie = Config3.entities.elementAt(j);
                    if (zombie instanceof Tile && ((Tile) zombie).kind == 10) {
                        Config3.removeEntity(new Object[] {zombie});
                    }
                }
            }
            if (instance != GameCanvas.currentScreen) {
                Config3.clearEntities(new Object[] {Config3.entities});
                getInstance(new Object[0]).onShow(new Object[0]);
                Config3.stageId = -1;
                buildOptionRows(new Object[] {new Integer(1)});
                buildOptionRows(new Object[] {new Integer(2)});
                GameCanvas.layoutManager.setMap(new Object[] {new Integer(108)});
                Config3.setPlayer(new Object[] {DebugToDeath.player});

                BattleScreen bs = getInstance(new Object[0]);

                ScrollController.getInstance(new Object[0]).updateBounds(new Object[] {new Integer(Config3.difficulty)});
                bs.originX = (GameCanvas.screenWidth - bs.panelWidth) / 2;
                bs.originY = (GameCanvas.screenHeight - bs.panelHeight) / 2;
                bs.rowSpacing = (byte) (35 * MenuView.scale);
                if (GameCanvas.instance.getHeight() <= 240) {
                    bs.rowSpacing = 30;
                    bs.panelHeight = 214;
                    bs.listHeight = 185;
                    bs.cardHeight = 185;
                }

                ScrollController.paused = false;
            }
            units = null;
            units = loadedUnits;

            if (loadedUnits != null) {
                for (int i = 0; i < ROW_COUNT; i++) {
                    loadedUnits[i].offsetY = decodeInt(13431, 5260751271121865770L);
                    loadedUnits[i].offsetX = 80 + i * 12;
                    Config3.entities.addElement(loadedUnits[i]);
                }
                ScrollController.getInstance(new Object[0]).followTarget = loadedUnits[2];
                currentUnitIndex = 2;
            }
            DebugToDeath.player.speed = 0;
            DebugToDeath.player.posX = 0;
        }
        DebugToDeath.player.posY = DebugToDeath.player.groundY = 96 * MenuView.scale;
        this.autoPlay = auto;
        spectating = spectate;
        turnsLeft = (short) turnCount;
        lastTickTime = System.currentTimeMillis();

        if (auto) {
            this.countdown = (byte) decodeInt(5450, 3814422625145154837L);
            downItem = null;
            leftItem = menuState;
            rightItem = battleState;
        } else {
            rightItem = battleState;
            leftItem = downItem = null;
            if (spectate) {
                DebugReporter rs = DebugReporter.getInstance(new Object[0]);
                int uid = units[0].slot;
                rs.sendIntPing(new Object[] {
                    new Integer(uid) });
                downItem = defaultState;
            } else {
                leftItem = menuState;

                // Advance each unit by the ticks already elapsed in the round.
                for (int i = 0; i < ROW_COUNT; i++) {
                    int totalTime = 0;

                    for (int k = 0; k < (units[i]).holdTicks.length; k++) {
                        totalTime += (units[i]).holdTicks[k];

                        units[i].offsetY += units[i].frameSpeeds[k] * units[i].holdTicks[k];
                        units[i].stepIndex++;

                        if (totalTime >= (turnCount - 4) * 20) {
                            break;
                        }
                    }
                }
            }
        }

        messageBox = new Popup();
    }

    private void buildOptionRows(Object[] params) {
        int kind = ((Integer) params[0]).intValue();
        Vector g10 = new Vector();
        Vector g20 = new Vector();
        Vector g30 = new Vector();
        Vector g40 = new Vector();
        Vector g50 = new Vector();
        for (int i = 0; i < GameStore.objects.length; i++) {
            Drawable2 option = GameStore.objects[i];
            if (option.link == -1
                    && option.id < 2000
                    && option.weight > 0) {

                TileDrawer2 option_td = (TileDrawer2) option;
                if (option_td.kind == kind || option_td.kind == OPTION_KIND_NONE) {
                    if (option_td.group == ITEM_CAT_MY_ITEMS) g10.addElement(option_td);
                    else if (option.group == ITEM_CAT_BAN) g20.addElement(option_td);
                    else if (option.group == ITEM_CAT_CASTING) g30.addElement(option_td);
                    else if (option.group == ITEM_CAT_BASIC) g40.addElement(option_td);
                    else if (option.group == ITEM_CAT_BATTLE) g50.addElement(option_td);
                }
            }
        }

        for (int i = 0; i < 10; i++) {
            Slot slot = new Slot();
            slot.team = (byte) kind;

            SaveRecord option = null;
            option = new SaveRecord();
            option.height = ((Drawable2) g10.elementAt(ColorUtil.randomInt(new Object[] { new Integer(g10.size()) }))).id;
            slot.addRecord(new Object[] { option });

            SaveRecord op = null;
            op = new SaveRecord();
            op.height = ((Drawable2) g20.elementAt(ColorUtil.randomInt(new Object[] { new Integer(g20.size()) }))).id;
            slot.addRecord(new Object[] { op });

            SaveRecord op3 = null;
            op3 = new SaveRecord();
            op3.height = ((Drawable2) g30.elementAt(ColorUtil.randomInt(new Object[] { new Integer(g30.size()) }))).id;
            slot.addRecord(new Object[] { op3 });

            SaveRecord op4 = null;
            op4 = new SaveRecord();
            op4.height = ((Drawable2) g40.elementAt(ColorUtil.randomInt(new Object[] { new Integer(g40.size()) }))).id;
            slot.addRecord(new Object[] { op4 });

            SaveRecord op5 = null;
            op5 = new SaveRecord();
            op5.height = ((Drawable2) g50.elementAt(ColorUtil.randomInt(new Object[] { new Integer(g50.size()) }))).id;
            slot.addRecord(new Object[] { op5 });

            slot.finish(new Object[0]);
            slotList.addElement(slot);
        }
    }

    public final void onScrollChanged(Object[] params) {
        int cmd = ((Integer) params[0]).intValue();
        if (cmd == ACTION_RUN) {
            DebugReporter r = DebugReporter.getInstance(new Object[0]);
            r.begin(new Object[] { new Integer(8) });
            r.end(new Object[0]);
            GameCanvas.openHelp(new Object[0]);
        } else if (cmd == MODE_DEFAULT) {
            if (selectedIndex >= 0) {
                inSubmenu = true;
                downItem = (selectState);
                rightItem = (null);
                leftItem = (targetState);
            }
        } else if (cmd == MARK_ITEM) {
            Callback reason;

            reason = new Callback(this);
            if (autoPlay) {
                GameCanvas.openSubMenu(new Object[] { StringTable.quitPrompt, reason });
            } else {
                GameCanvas.openSubMenu(new Object[] { StringTable.retryPrompt, reason });
            }
        } else if (cmd == ACTION_MENU) {
            ScrollController.getInstance(new Object[0]).followTarget = units[currentUnitIndex++];
            if (currentUnitIndex >= 6) {
                currentUnitIndex = 0;
            }
        } else if (cmd == ACTION_EXIT) {
            if (autoPlay || !spectating) {
                rightItem = (menuState);
            }
            leftItem = null;
        } else if (cmd == ACTION_SELECT && subIndex != -1) {
            DebugReporter ds = DebugReporter.getInstance(new Object[0]);
            int action = units[selectedIndex].slot;
            int target = spellIds[subIndex];
            ds.sendIntPair(new Object[] { new Integer(action), new Integer(target) });

            onScrollChanged(new Object[] { new Integer(ACTION_CANCEL) } );
        } else if (cmd == ACTION_USE_SUB) {
            Vector acts = new Vector();
            acts.addElement(new ActionItem(StringTable.labelRun, ACTION_RUN, this));
            acts.addElement(new ActionItem(StringTable.labelItem, MARK_ITEM, this));

            ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[] { acts, new Integer(0) });
        } else if (cmd == ACTION_CANCEL) {
            downItem = (defaultState);
            rightItem = (battleState);
            leftItem = null;
            inSubmenu = false;
        }
    }

    public final void onHide(Object[] params) {
        if (delayTicks >= 0) {
            delayTicks--;
            if (delayTicks == 0) {
                applySelection(new Object[0]);
            }
        }
        if ((autoPlay || !spectating)
                && System.currentTimeMillis() - lastAlertTime >= 1000L) {
            lastAlertTime = System.currentTimeMillis();

            alertCount--;
            if (alertCount < 0) {
                alertCount = 0;
            }
        }

        DebugToDeath.player.setPosition(new Object[] {
                new Integer(ScrollController.getInstance(new Object[0]).scrollX + GameCanvas.centerX),
                new Integer(ScrollController.getInstance(new Object[0]).scrollY + GameCanvas.screenHeight
                        - 40 * MenuView.scale) });

        if (System.currentTimeMillis() - lastTickTime >= 1000L) {
            lastTickTime = System.currentTimeMillis();
            turnsLeft--;
            if (turnsLeft < 0) {
                turnsLeft = 0;
            } else {
                ticksSinceSync++;
                if (spectating && !autoPlay && ticksSinceSync > 0) {
                    ticksSinceSync = 0;
                    if (selectedIndex >= 0 && units != null
                            && selectedIndex < ROW_COUNT
                            && units[selectedIndex] != null
                            && units[selectedIndex].slot != lastSelectedId) {
                        lastSelectedId = units[selectedIndex].slot;

                        DebugReporter rs = DebugReporter.getInstance(new Object[0]);
                        int uid = lastSelectedId;
                        rs.sendIntPing(new Object[] { new Integer(uid) });
                    }
                }
            }
        }
        if (units != null) {

            int done = 0;
            for (int i = 0; i < ROW_COUNT; i++) {
                if (autoPlay || !spectating) {
                    if (units[i].stepIndex >= units[i].frameSpeeds.length) {
                        done++;
                    }
                }
            }

            if (!rewardsPending && done == ROW_COUNT) {
                rewardsPending = true;

                for (int i = 0; i < ROW_COUNT; i++) Config3.removeEntity(new Object[] { units[i] });
            }

            if (rewardsPending && pendingAction != null) {
                rewardsPending = false;
                GameCanvas.popupScreen = pendingAction;

                DebugToDeath.player.stats[0] += pendingAction.bonus;
                GameCanvas.addEffect(new Object[] { new Integer(pendingAction.bonus), new Integer(GameCanvas.centerX),
                        new Integer(GameCanvas.screenHeight - 30 * MenuView.scale), new Integer(-1), new Integer(-1) });
                pendingAction = null;
            }
        }

        GameCanvas.layoutManager.update(new Object[0]);

        if (autoPlay && countdown > 0) countdown--;

        if (messageBox != null && messageBox.isExpired(new Object[0])) {
            this.messageBox.content = null;
        }

        if (autoPlay || !spectating) {
            for (int i = 0; i < Config3.entities.size(); i++) {
                Object object = Config3.entities.elementAt(i);
                if (object instanceof Slot && ((Slot) object).kind == 9) {
                    Slot slot = (Slot) object;
                    if (System.currentTimeMillis() / 1000L - slot.lastTickSec > slot.intervalSec) {
                        slot.lastTickSec = (int) (System.currentTimeMillis() / 1000L);
                        slot.intervalSec = (short) (ColorUtil.randomInt(new Object[] {
                            new Integer(10) }) + 6);

                        int rnd = ColorUtil.randomInt(new Object[] { new Integer(6) });
                        if (rnd == 1) slot.setMode(new Object[] { new Integer(0) });
                        else if (rnd == 3)
                        { slot.setMode(new Object[] { new Integer(0) }); slot.trigger(new Object[0]); }
                        else if (rnd == 2)
                        { slot.setMode(new Object[] { new Integer(7) }); }
                        else slot.setMode(new Object[] { new Integer(2) });
                    }
                }
            }
        }
    }

    public final void onKey(Object[] params) {
        int n = ((Integer) params[0]).intValue();
        (OptionsCanvas.getInstance(new Object[0])).open(new Object[] { new Integer(n), this });
        super.onKey(new Object[] { new Integer(n) });
    }

    public final void update(Object[] params) {
        super.update(new Object[0]);
        frameCounter++;
        if (GameCanvas.dialogScreen == null
                || !GameMenu.visible) {
            super.update(new Object[0]);
        }

        if (GameCanvas.consumeKey(new Object[] { new Integer(2) })) {
            if (inSubmenu) {
                if (subIndex / 3 > 0) subIndex -= 3;
            } else {
                selectedIndex--;
                if (selectedIndex < 0) selectedIndex = 0;
            }
        } else if (GameCanvas.consumeKey(new Object[] { new Integer(8) })) {
            if (inSubmenu) {
                if (subIndex / 3 < 2) {
                    subIndex += 3;
                }
            } else {
                selectedIndex++;
                if (selectedIndex > 5) selectedIndex = 5;
            }
        } else if (GameCanvas.consumeKey(new Object[] { new Integer(4) })) {
            if (inSubmenu && subIndex % 3 > 0) subIndex--;
        } else if (GameCanvas.consumeKey(new Object[] { new Integer(6) })) {
            if (inSubmenu && subIndex % 3 < 2)
                subIndex++;
        }

        if (GameCanvas.pointerPressedFlag && units != null && !autoPlay && spectating) {

            if (!inSubmenu) {

                for (int i = 0; i < ROW_COUNT; i++) {
                    if (GameCanvas.pointInRect(new Object[] { new Integer(originX + infoWidth
                            + 32 * MenuView.scale / 2 - 15 * MenuView.scale),
                        new Integer(originY + rowStartY + 3 * MenuView.scale + 35
                            * MenuView.scale * i + 31 * MenuView.scale / 2 - 15
                            * MenuView.scale), new Integer(31 * MenuView.scale), new Integer(31 * MenuView.scale) } )) {

                        hoverRow = i;

                        touched = true;
                        GameCanvas.pointerPressedFlag = false;
                        touchFrame = frameCounter;
                        break;
                    }

                    if (GameCanvas.pointInRect(new Object[] { new Integer(originX + infoWidth + sideWidth - 1 * MenuView.scale - slotIcon.frameWidth),
                        new Integer(originY + rowStartY + 3 * MenuView.scale + 35
                            * MenuView.scale * i + 31 * MenuView.scale / 2 - 15
                            * MenuView.scale), new Integer(60 * MenuView.scale), new Integer(31 * MenuView.scale) })) {

                        selectedIndex = i;

                        touched = true;
                        GameCanvas.pointerPressedFlag = false;
                        touchFrame = frameCounter;
                        break;
                    }
                }
            } else {

                if (GameCanvas.pointInRect(new Object[] { new Integer(menuX + menuWidth - 30 * MenuView.scale), new Integer(menuY),
                    new Integer(30 * MenuView.scale), new Integer(30 * MenuView.scale) } )) {

                    GameCanvas.pointerPressedFlag = false;
                    hoverFlag = (byte) decodeInt(18634, 7827908877392818328L);

                    touched = true;
                    touchFrame = frameCounter;
                } else {
                    for (int i = 0; i < NUM_SPELLS; i++) {
                        if (GameCanvas.pointInRect(new Object[] { new Integer(menuX + 5 * MenuView.scale + (i % 3)
                                * (5 * MenuView.scale + slotIcon.frameWidth)),
                            new Integer(menuY + (menuHeight - 29 * MenuView.scale * 3) + (i / 3) * 29
                                * MenuView.scale - 1 * MenuView.scale),
                            new Integer(60 * MenuView.scale), new Integer(26 * MenuView.scale) } )) {

                            subIndex = i;

                            GameCanvas.pointerPressedFlag = false;
                            touched = true;
                            touchFrame = frameCounter;
                            break;
                        }
                    }
                }
            }
        }

        if (touched) {
            if (GameCanvas.pointerDown) {
                if (subIndex != -1) {
                    if (!GameCanvas.pointInRect(new Object[] { new Integer(menuX + 5 * MenuView.scale + (subIndex % 3)
                            * (5 * MenuView.scale + slotIcon.frameWidth)),
                        new Integer(menuY + (menuHeight - 29 * MenuView.scale
                            * 3) + (subIndex / 3) * 29
                            * MenuView.scale - 1 * MenuView.scale),
                        new Integer(60 * MenuView.scale), new Integer(26 * MenuView.scale) } )) {

                        subIndex = -1;
                    }
                } else if (hoverFlag != 0) {
                    if (!GameCanvas.pointInRect(new Object[] { new Integer(menuX + menuWidth - 30 * MenuView.scale),
                        new Integer(menuY), new Integer(30 * MenuView.scale), new Integer(30 * MenuView.scale) } )) {

                        hoverFlag = 0;
                    }
                } else if (hoverRow != -1) {
                    if (!GameCanvas.pointInRect(new Object[] { new Integer(originX + infoWidth
                            + 32 * MenuView.scale / 2 - 15 * MenuView.scale),
                        new Integer(originY + rowStartY + 3 * MenuView.scale + 35
                            * MenuView.scale * hoverRow + 31 * MenuView.scale / 2 - 15
                            * MenuView.scale), new Integer(31 * MenuView.scale), new Integer(31 * MenuView.scale) } )) {

                        hoverRow = -1;
                    }
                } else if (selectedIndex != -1 && !inSubmenu) {
                    if (!GameCanvas.pointInRect(new Object[] { new Integer(originX + infoWidth + sideWidth - 1 * MenuView.scale - slotIcon.frameWidth),
                        new Integer(originY + rowStartY + 3 * MenuView.scale + 35
                            * MenuView.scale * selectedIndex + 31 * MenuView.scale / 2 - 15
                            * MenuView.scale), new Integer(60 * MenuView.scale), new Integer(31 * MenuView.scale) } )) {

                        selectedIndex = -1;
                    }
                }
            }

            if (GameCanvas.pointerReleasedFlag) {
                // A short tap is applied after a delay, a long press at once.
                if (frameCounter - touchFrame <= decodeLong(10867, 2063913606159734091L))
                    delayTicks = (byte) decodeInt(18634, 7827908877392818328L);
                else applySelection(new Object[0]);
                touched = false;
                GameCanvas.pointerReleasedFlag = false;
            }
        }

        if (autoPlay || !spectating) GameCanvas.layoutManager.refresh(new Object[0]);
    }

    private void applySelection(Object[] params) {
        if (subIndex != -1) {

            DebugReporter rs = DebugReporter.getInstance(new Object[0]);
            int uid = units[selectedIndex].slot;
            int target = spellIds[subIndex];
            rs.sendIntPair(new Object[] { new Integer(uid), new Integer(target) } );
            subIndex = -1;
            selectedIndex = -1;
            inSubmenu = false;
            onScrollChanged(new Object[] { new Integer(ACTION_CANCEL) } );

        } else if (hoverFlag > 0) {
            hoverFlag = 0;
            inSubmenu = false;
            selectedIndex = -1;
        } else if (hoverRow != -1) {

            DebugReporter rs = DebugReporter.getInstance(new Object[0]);
            int uid = units[hoverRow].slot;
            rs.sendIntPing(new Object[] { new Integer(uid) });

            hoverRow = -1;
        } else if (selectedIndex != -1) {
            inSubmenu = true;

            downItem = (selectState);
            rightItem = null;
            leftItem = (targetState);
        }
    }

    // Draws a frame from the nine tiles of the sheet, optionally filling its inside.
    private static void drawBorderedBox(Object[] params) {
        Graphics g = (Graphics) params[0];
        int x = ((Integer) params[1]).intValue();
        int y = ((Integer) params[2]).intValue();
        int w = ((Integer) params[3]).intValue();
        int h = ((Integer) params[4]).intValue();
        TileSheet ts = (TileSheet) params[5];
        int bg = ((Integer) params[6]).intValue();

        ts.drawTile(new Object[] { new Integer(0), new Integer(x), new Integer(y), new Integer(0), g });

        int rightX = x + w - ts.frameWidth;
        ts.drawTile(new Object[] { new Integer(2), new Integer(rightX), new Integer(y), new Integer(0), g });

        int bottomY = y + h - ts.frameHeight;
        ts.drawTile(new Object[] { new Integer(5), new Integer(x), new Integer(bottomY), new Integer(0), g });

        int bottomRightX = x + w - ts.frameWidth;
        int bottomRightY = y + h - ts.frameHeight;
        ts.drawTile(new Object[] { new Integer(7), new Integer(bottomRightX), new Integer(bottomRightY), new Integer(0), g });

        int numHorizTiles = (w - (ts.frameWidth << 1)) / ts.frameWidth;
        for (int i = 0; i < numHorizTiles; i++) {
            int topTileX = (x + (i + 1) * ts.frameWidth);
            ts.drawTile(new Object[] { new Integer(1), new Integer(topTileX), new Integer(y), new Integer(0), g });

            int bottomTileX = (x + (i + 1) * ts.frameWidth);
            int bottomTileY = y + h - ts.frameHeight;
            ts.drawTile(new Object[] { new Integer(6), new Integer(bottomTileX), new Integer(bottomTileY), new Integer(0), g });
        }

        int topRightX = x + w - (ts.frameWidth << 1);
        ts.drawTile(new Object[] { new Integer(1), new Integer(topRightX), new Integer(y), new Integer(0), g });

        int bottomRightX2 = x + w - (ts.frameWidth << 1);
        int bottomRightY2 = y + h - ts.frameHeight;
        ts.drawTile(new Object[] { new Integer(6), new Integer(bottomRightX2), new Integer(bottomRightY2), new Integer(0), g });

        int numVertTiles = (h - (ts.frameHeight << 1)) / ts.frameHeight;
        for (int i = 0; i < numVertTiles; i++) {

            int leftTileY = y + (i + 1) * ts.frameHeight;
            ts.drawTile(new Object[] { new Integer(3), new Integer(x), new Integer(leftTileY), new Integer(0), g } );

            int rightTileX = x + w - ts.frameWidth;
            int rightTileY = y + (i + 1) * ts.frameHeight;
            ts.drawTile(new Object[] { new Integer(4), new Integer(rightTileX), new Integer(rightTileY), new Integer(0), g });
        }

        int bottomLeftY = y + h - (ts.frameHeight << 1);
        ts.drawTile(new Object[] { new Integer(3), new Integer(x), new Integer(bottomLeftY), new Integer(0), g });

        int bottomRightX3 = x + w - ts.frameWidth;
        int bottomRightY3 = y + h - (ts.frameHeight << 1);
        ts.drawTile(new Object[] { new Integer(4), new Integer(bottomRightX3), new Integer(bottomRightY3), new Integer(0), g });

        if (bg != -1) {
            g.setColor(bg);
            g.fillRect(x + ts.frameWidth, y + ts.frameHeight, w - (ts.frameWidth << 1), h - (ts.frameHeight << 1));
        }
    }

    public final void paint(Object[] params) {
        Graphics g = (Graphics) params[0];
        boolean touchActive = BaseScreen.isTouchActive();
        drawBackdrop(new Object[] { g });

        GameCanvas.resetClip(new Object[] { g });

        if (spectating) {
            GameCanvas.resourceLoader.start(new Object[] { g, new Integer(originX), new Integer(originY),
                    new Integer(panelWidth), new Integer(panelHeight), new Integer(FontMetrics.colors[2]),
                    new Integer(FontMetrics.colors[3]), new Integer(1) });

            g.translate(originX, originY);

            GameCanvas.fontSmall.open(new Object[] { g, StringTable.defaultLabel, new Integer(panelWidth / 2), new Integer(6 * MenuView.scale), new Integer(2) });

            drawBorderedBox(new Object[] { g, new Integer(marginX), new Integer(headerY), new Integer(listWidth), new Integer(cardHeight), backIcon, new Integer(-1) });

            drawBorderedBox(new Object[] { g, new Integer(infoWidth), new Integer(rowStartY), new Integer(sideWidth), new Integer(listHeight), PanelSkin.sideFrame, new Integer(decodeInt(6976, 8930761291763114776L)) });

            for (int i = 0; i < ROW_COUNT; i++) {

                selectIcon.drawFrame(new Object[] { new Integer(hoverRow == i ? 1 : 0),
                    new Integer(infoWidth + 32 * MenuView.scale / 2),
                    new Integer(rowStartY + 3 * MenuView.scale + rowSpacing * i + 31 * MenuView.scale / 2),
                    new Integer(0), new Integer(3), g });

                GameStore.drawIcon(new Object[] { g, new Integer(units[i].subIndex),
                    new Integer(infoWidth + 32 * MenuView.scale / 2),
                    new Integer(rowStartY + 3 * MenuView.scale + rowSpacing * i + 31 * MenuView.scale / 2),
                    new Integer(3) });

                GameCanvas.fontMedium.open(new Object[] { g, (new StringBuffer()).append("").append(units[i].level).toString(),
                    new Integer(infoWidth + 32 * MenuView.scale / 2 + selectIcon.frameWidth / 2 - 5 * MenuView.scale),
                    new Integer(rowStartY + 3 * MenuView.scale + rowSpacing * i + 31 * MenuView.scale / 2
                        + selectIcon.frameHeight / 2 - MenuView.lastKey), new Integer(2) });

                slotIcon.drawTile(new Object[] { new Integer(selectedIndex == i ? 1 : 0),
                    new Integer(infoWidth + sideWidth - 1 * MenuView.scale - slotIcon.frameWidth),
                    new Integer(rowStartY + 7 * MenuView.scale + rowSpacing * i), new Integer(0), g });

                if (units[i].badge > 0)
                    GameCanvas.fontSmall.open(new Object[] { g, (new StringBuffer()).append("").append(units[i].badge).toString(),
                        new Integer(infoWidth + sideWidth - 1 * MenuView.scale - slotIcon.frameWidth / 2),
                        new Integer(rowStartY + 7 * MenuView.scale + rowSpacing * i + slotIcon.frameHeight / 2
                            - MenuView.lineHeight / 2 - MenuView.scale - 1), new Integer(2) });
                if (units[i].badge <= 0 || touchActive)
                    GameCanvas.fontSmall.open(new Object[] { g, StringTable.defaultLabel,
                        new Integer(infoWidth + sideWidth - 1 * MenuView.scale - slotIcon.frameWidth / 2),
                        new Integer(rowStartY + 7 * MenuView.scale + rowSpacing * i + slotIcon.frameHeight / 2
                            - MenuView.lineHeight / 2 - MenuView.scale - 1), new Integer(2) });

                if (touchActive) break;
            }

            if (hasInfo && units != null) {

                GameCanvas.fontSmall.open(new Object[] { g, infoText,
                    new Integer(marginX + listWidth / 2),
                    new Integer(headerY + 6 * MenuView.scale), new Integer(2) });

                GameStore.drawIcon(new Object[] { g, new Integer(infoLevel),
                    new Integer(marginX + listWidth / 2),
                    new Integer(headerY + 40 * MenuView.scale), new Integer(3) });

                int y = headerY + 70 * MenuView.scale;

                GameCanvas.fontSmall.open(new Object[] { g, StringTable.unitLabel,
                    new Integer(marginX + 5 * MenuView.scale),
                    new Integer(y), new Integer(0) });

                GameCanvas.fontTiny.open(new Object[] { g, (new StringBuffer()).append(infoValue).append("").toString(),
                    new Integer(marginX + listWidth - 8 * MenuView.scale),
                    new Integer(y + MenuView.lineHeight / 2 - MenuView.lastKey / 2), new Integer(1) });

                y += MenuView.lineHeight;
                GameCanvas.fontSmall.open(new Object[] { g, StringTable.levelLabel,
                    new Integer(marginX + 5 * MenuView.scale),
                    new Integer(y), new Integer(0) });

                GameCanvas.fontTiny.open(new Object[] { g, (new StringBuffer()).append("").append(infoCount).toString(),
                    new Integer(marginX + listWidth - 8 * MenuView.scale),
                    new Integer(y + MenuView.lineHeight / 2 - MenuView.lastKey / 2), new Integer(1) });

                y += MenuView.lineHeight;
                GameCanvas.fontSmall.open(new Object[] { g, StringTable.xpLabel,
                    new Integer(marginX + 5 * MenuView.scale),
                    new Integer(y), new Integer(0) });

                GameCanvas.fontTiny.open(new Object[] { g, "",
                    new Integer(marginX + listWidth - 8 * MenuView.scale),
                    new Integer(y + MenuView.lineHeight / 2 - MenuView.lastKey / 2), new Integer(1) });

                y += MenuView.lineHeight;
                GameCanvas.fontSmall.open(new Object[] { g, StringTable.statusLabel,
                    new Integer(marginX + 5 * MenuView.scale),
                    new Integer(y), new Integer(0) });

                GameCanvas.fontTiny.open(new Object[] { g, "",
                    new Integer(marginX + listWidth - 8 * MenuView.scale),
                    new Integer(y + MenuView.lineHeight / 2 - MenuView.lastKey / 2), new Integer(1) });

                y = headerY + cardHeight - MenuView.bottomInset
                    - upgradeIcon.frameHeight - 8 * MenuView.scale;
                upgradeIcon.drawFrame(new Object[] { new Integer(0),
                    new Integer(marginX + upgradeIcon.frameWidth / 2 + 8 * MenuView.scale),
                    new Integer(y), new Integer(0), new Integer(3), g });

                GameCanvas.fontSmall.open(new Object[] { g, String.valueOf(turnsLeft),
                    new Integer(marginX + 8 * MenuView.scale + upgradeIcon.frameWidth
                        + 2 * MenuView.scale),
                    new Integer(y - GameCanvas.fontSmall.size(new Object[0]) / 2),
                    new Integer(0) });

                y = headerY + cardHeight - MenuView.bottomInset - MenuView.scale;
                upgradeIcon.drawFrame(new Object[] { new Integer(1),
                    new Integer(marginX + upgradeIcon.frameWidth / 2 + 8 * MenuView.scale),
                    new Integer(y), new Integer(0), new Integer(3), g });

                GameCanvas.fontSmall.open(new Object[] { g, String.valueOf(DebugToDeath.player.stats[0]),
                    new Integer(marginX + 8 * MenuView.scale + upgradeIcon.frameWidth
                        + 2 * MenuView.scale),
                    new Integer(y - MenuView.lineHeight / 2), new Integer(0) });
            }
            if (inSubmenu)
                paintSkillGrid(new Object[] { g });
        }
        if (!spectating || touchActive) {
            ImageFrame frame;
            if (autoPlay && countdown > 0
                    && (frame = GameStore.getEntity(new Object[] { new Integer(1065) })).index != -1) {
                int i = frame.height / 4;
                g.drawRegion(frame.image, 0, (3 - countdown / 12) * i, frame.width, i, 0,
                        GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
            }
        }

        GameCanvas.resetClip(new Object[] { g });

        if (messageBox != null && messageBox.content != null)
            messageBox.draw(new Object[] { g });

        if (GameCanvas.dialogScreen == null
                || !GameMenu.visible) super.paint(new Object[] { g });

        if ((autoPlay || !spectating) && GameCanvas.overlayScreen == null
                && rewardsPending) {
            GameCanvas.fontLarge.open(new Object[] { g, String.valueOf(alertCount),
                new Integer(GameCanvas.centerX), new Integer(5), new Integer(2) });
        }

        GameCanvas.drawEmptyA(new Object[] { g });
    }

    private void paintSkillGrid(Object[] params) {
        Graphics g = (Graphics) params[0];
        GameCanvas.resetClip(new Object[] { g });
        GameCanvas.resourceLoader.start(new Object[] { g, new Integer(menuX), new Integer(menuY),
                new Integer(menuWidth), new Integer(menuHeight), new Integer(FontMetrics.colors[2]),
                new Integer(FontMetrics.colors[3]), new Integer(1) });

        g.translate(menuX, menuY);
        GameCanvas.fontSmall.open(new Object[] { g, StringTable.titleText, new Integer(menuWidth / 2), new Integer(10 * MenuView.scale), new Integer(2) });

        for (int i = 0; i < NUM_SPELLS; i++) {
            slotIcon.drawTile(new Object[] { new Integer(subIndex == i ? 1 : 0),
                new Integer(5 * MenuView.scale + (i % 3) * (5 * MenuView.scale + slotIcon.frameWidth)),
                new Integer(menuHeight - 29 * MenuView.scale * 3 + (i / 3) * 29 * MenuView.scale),
                new Integer(0), g });

            GameCanvas.fontHeader.open(new Object[] { g, String.valueOf(spellIds[i]),
                new Integer(5 * MenuView.scale + (i % 3) * (5 * MenuView.scale + slotIcon.frameWidth) + slotIcon.frameWidth / 2),
                new Integer(menuHeight - 29 * MenuView.scale * 3 + (i / 3) * 29 * MenuView.scale
                    + slotIcon.frameHeight / 2 - MenuView.headerFontHeight / 2),
                new Integer(2) });
        }
    }

    public final void drawBackdrop(Object[] params) {
        Graphics g = (Graphics) params[0];
        GameCanvas.resetClip(new Object[] { g });

        GameCanvas.layoutManager.paintBackground(new Object[] { g });

        int x;
        for (int i = 0; i < ROW_COUNT; i++) {
            if ((ScrollController.getInstance(new Object[0])).scrollX <= 4 * Config3.tileSize
                    * MenuView.scale) {
                x = 3 * Config3.tileSize * MenuView.scale;
                Config3.edgeTiles.drawFrameAt(new Object[] { new Integer(0), new Integer(i % 2 == 0 ? 2 : 3),
                    new Integer(x),
                    new Integer((i + 6) * Config3.tileSize * MenuView.scale),
                    new Integer(0), g });
            }
            if ((ScrollController.getInstance(new Object[0])).scrollX + GameCanvas.screenWidth >= (Config3.mapWidth
                    - 3) * Config3.tileSize * MenuView.scale) {
                x = (Config3.mapWidth - 3) * Config3.tileSize * MenuView.scale;
                Config3.edgeTiles.drawFrameAt(new Object[] { new Integer(0), new Integer(i % 2 == 0 ? 2 : 3),
                    new Integer(x),
                    new Integer((i + 6) * Config3.tileSize * MenuView.scale),
                    new Integer(0), g });
            }
        }

        GameCanvas.layoutManager.paintObjects(new Object[] { g });
        GameCanvas.resetClip(new Object[] { g });
    }

    public final void onInput(Object[] params) {
        String msg = (String) params[0];
        if (Buffers.isBlank(new Object[] { msg }) == false) {
            if (msg.equals("") == false) {
                messageBox = new Popup(50, msg, (byte) 0);

                messageBox.posX = GameCanvas.centerX;
                messageBox.posY = GameCanvas.screenHeight - messageBox.height - BaseScreen.bottomMargin
                        - OptionsCanvas.getInstance(new Object[0]).textBox.baseY;

                DebugReporter rs = DebugReporter.getInstance(new Object[0]);
                rs.begin(new Object[] { new Integer(9) } );
                rs.writeString(new Object[] { msg });
                rs.end(new Object[0]);
            }
        }
    }

    public final void setInfo(Object[] params) {
        int level = ((Integer) params[0]).intValue();
        String name = (String) params[1];
        int hp = ((Integer) params[2]).intValue();
        int bp = ((Integer) params[3]).intValue();
        int s = ((Integer) params[4]).intValue();
        int kind = ((Integer) params[5]).intValue();

        this.hasInfo = true;

        this.infoLevel = (short) level;
        this.infoText = name;
        this.infoValue = (short) hp;
        this.infoCount = (byte) bp;
        this.infoStage = (byte) s;
        this.infoKind = (byte) kind;
    }

    public final void showPopupNearby(Object[] params) {
        String msg = (String) params[0];
        Vector list = new Vector();

        int spread = (ScrollController.getInstance(new Object[0])).targetX;
        if (autoPlay || !spectating) spread += GameCanvas.screenWidth / 3;
        for (int i = 0; i < Config3.entities.size(); i++) {
            if (!(Config3.entities.elementAt(i) instanceof Slot)) continue;
            Slot object = (Slot) Config3.entities.elementAt(i);
            if (object.kind == 9
                    && object.posX * MenuView.scale > spread
                    && object.posX * MenuView.scale < spread + GameCanvas.screenWidth) {
                list.addElement(object);
            }
        }
        if (list.size() > 0) {
            int nt = list.size();
            ((Slot) list.elementAt(ColorUtil.randomInt(new Object[] { new Integer(nt) }))).popup = new Popup(50, msg, (byte) 0);
        }
    }

    private static int decodeInt(int id, long key) {
        int index = id ^ (int) (key & 0x7fffL) ^ 0x785a;
        if (INT_CACHE[index] == null) {
            INT_CACHE[index] = new Integer((int) (ENCODED_INTS[index] ^ key));
        }
        return INT_CACHE[index].intValue();
    }

    private static long decodeLong(int id, long key) {
        int index = (id ^ (int) key ^ 0x3f39) & 0x7fff;
        if (LONG_CACHE[index] == null) {
            LONG_CACHE[index] = new Long(ENCODED_LONGS[index] ^ key);
        }
        return LONG_CACHE[index].longValue();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
