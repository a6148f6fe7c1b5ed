package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;
import main.GameCanvas;

public final class MenuScreen6
extends BaseScreen {
    public static MenuScreen6 instance;
    private static String[] itemNames;
    public static int listX;
    public static int listY;
    public static int listWidth;
    public static int listHeight;
    public static int cellSize;
    public static int columns;
    public static int rowCount;
    public static int visibleRows;
    private static int rowSpacing;
    public static int headerOffset;
    public static int currentTab;
    private int tabCount;
    public Vector[] tabs;
    private Vector defaultItems;
    private ActionItem[] tabFocus;
    private boolean[] tabFlags;
    private String[] tabTitles;
    public static String currentTitle;
    public static String label;
    public static boolean moneyDirty;
    public static int selectedIndex;
    public static boolean suspended;
    private static int count;
    public static int scrollOffset;
    private static Vector popups;
    private static BaseScreen parentScreen;
    private int scrollSpeed;
    private int lastTime = 0;
    public boolean pendingRefresh = false;
    public static boolean visible;
    public static boolean expanded;
    private static boolean wrapped;
    private static int popupHeight;
    private static int panelHeight;
    private static String popupText;
    private int upFlash;
    private int downFlash;
    private boolean hideCursor = false;
    private int titleScroll = 0;
    private int popupWidth = 80 * MenuView.scale;
    private static final String[] stringTable;
    private static final long[] keyTable;
    private static final Integer[] cache;

    public static MenuScreen6 getInstance(Object[] arrobject) {
        if (instance == null) {
            instance = new MenuScreen6();
        }
        return instance;
    }

    public final void onShow(Object[] arrobject) {
        parentScreen = GameCanvas.currentScreen;
        GameCanvas.resetInput(new Object[0]);
        this.scrollSpeed = GameCanvas.screenHeight + 52;
        lastTime = GameCanvas.currentSeconds(new Object[0]);
        visible = true;
        popupHeight = 86;
        if (GameCanvas.stateIndex != 0) {
            popupHeight = 86 + 40 * GameCanvas.stateIndex;
        }
        expanded = false;
        super.onShow(new Object[0]);
    }

    public final void handleAction(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        int n2 = (Integer)arrobject[1];
        switch (n) {
            case 1: {
                if (MenuScreen6.selectedIndex >= this.tabs[MenuScreen6.currentTab].size()) break;
                ((ActionItem)this.tabs[MenuScreen6.currentTab].elementAt(MenuScreen6.selectedIndex)).listener.execute(new Object[0]);
                this.refreshSelection(new Object[0]);
                break;
            }
            case 8: {
                if (n2 >= SpriteData.itemDefs.size()) break;
                ItemDef itemDef = (ItemDef)SpriteData.itemDefs.elementAt(n2);
                GameScreen.getInstance(new Object[0]).showAnimalPrices(new Object[]{itemDef});
                break;
            }
            case 9: {
                if (n2 >= SpriteData.effects.size()) break;
                Sprite sprite = (Sprite)SpriteData.effects.elementAt(n2);
                GameScreen.getInstance(new Object[0]).showPriceDialog(new Object[]{new Integer(sprite.id), new Integer(4)});
                break;
            }
            case 10: {
                if (n2 >= GameScreen.shopStock.size()) break;
                Item item = (Item)GameScreen.shopStock.elementAt(n2);
                GameScreen.getInstance(new Object[0]).confirmSell(new Object[]{new Integer(item.key), item.label});
                break;
            }
            case 11: {
                if (n2 >= GameScreen.reserve.size()) break;
                Item item = (Item)GameScreen.reserve.elementAt(n2);
                Sprite sprite = GameScreen.findItemInfo(new Object[]{new Integer(item.key)});
                GameScreen.getInstance(new Object[0]).confirmSell(new Object[]{new Integer(sprite.id), sprite.label});
                break;
            }
            case 12: 
            case 13: {
                break;
            }
            case 15: {
                byte[] arrby = new byte[]{0, 102};
                if (n2 != 0 || Config3.saveSlot != -1) {
                    MainScreen.getInstance(new Object[0]);
                    MainScreen.sendSelectTile(new Object[]{new Integer(arrby[n2])});
                }
                MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
                break;
            }
            case 0: {
                this.onTick(new Object[0]);
                break;
            }
            case 7: {
                GameScreen.getInstance(new Object[0]).showPriceDialog(new Object[]{new Integer(n2), new Integer(0)});
                break;
            }
            default: {
                MenuScreen6.parentScreen.showItem(new Object[]{new Integer(n), new Integer(n2)});
                break;
            }
        }
    }

    public final void showItem(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        int n2 = (Integer)arrobject[1];
        this.handleAction(new Object[]{new Integer(n), new Integer(n2)});
    }

    public final void onTick(Object[] arrobject) {
        if (suspended) {
            suspended = false;
            return;
        }
        GameCanvas.gridSelector.dirty = false;
        this.pendingRefresh = false;
        parentScreen.onShow(new Object[0]);
        if (GameCanvas.pauseFlag) {
            if (Config3.state == 25 && GameMenu.bodyIndex != 0) {
                GameCanvas.popupScreen = new GameMenu();
                if (GameMenu.bodyIndex == 2) {
                    GameMenu.bodyIndex = MenuScreen6.decodeConstant(17503, 8525386883134333050L);
                }
                ((GameMenu) GameCanvas.popupScreen).showBody(new Object[]{MainScreen.instance});
                DebugToDeath.player.status = Constants.DEFAULT_FLAG_B;
                return;
            }
            if (Config3.state == 57) {
                GameCanvas.popupScreen = new GameMenu();
                ((GameMenu) GameCanvas.popupScreen).showQuestion(new Object[]{MainScreen.instance});
                return;
            }
        }
    }

    public final void initButtons(Object[] arrobject) {
        this.leftItem = new ActionItem(StringTable.firstLabel, 0);
        this.downItem = new ActionItem(StringTable.secondLabel, 1);
    }

    public MenuScreen6() {
        MenuScreen6.rowSpacing = MenuView.rowHeight;
        MenuScreen6.cellSize = 30 * MenuView.scale;
        if (GameCanvas.screenWidth < 150) {
            MenuScreen6.cellSize = MenuScreen6.decodeConstant(27500, 2020483813321412426L);
        }
        if (GameCanvas.stateIndex == 1) {
            MenuScreen6.cellSize = MenuScreen6.decodeConstant(19294, 3913061782654857078L);
        }
        MenuScreen6.computeLayout(new Object[0]);
        this.initButtons(new Object[0]);
        panelHeight = 25 * (2 - MenuView.scale) + 40 * (GameCanvas.stateIndex + 1) + 10 * (MenuView.scale - 1);
    }

    public static void computeLayout(Object[] arrobject) {
        Settings.gridColumns = GameCanvas.screenWidth / (MenuScreen6.cellSize + 2);
        if (Settings.gridColumns < 5) {
            Settings.gridColumns = MenuScreen6.decodeConstant(17188, 2330171493112162058L);
        }
        if (Settings.gridColumns > 7) {
            Settings.gridColumns = MenuScreen6.decodeConstant(15977, 5231403149758650958L);
        }
        Settings.gridRows = (GameCanvas.screenHeight - BaseScreen.footerHeight - 100) / MenuScreen6.cellSize;
        if (Settings.gridRows < 3) {
            Settings.gridRows = MenuScreen6.decodeConstant(20944, 6056130571479528957L);
        }
        if (Settings.gridRows > 5) {
            Settings.gridRows = MenuScreen6.decodeConstant(17188, 2330171493112162058L);
        }
        Settings.bottomPadding = (Settings.gridRows - 3) * 45;
        listWidth = MenuScreen6.cellSize * Settings.gridColumns + 11 + MenuView.itemCount + 2;
        listHeight = MenuScreen6.cellSize * 6 + 10 + MenuView.itemCount + Settings.bottomPadding;
        listX = GameCanvas.centerX - MenuScreen6.cellSize * Settings.gridColumns / 2;
        listY = Math.max((GameCanvas.screenHeight - BaseScreen.footerHeight) / 2 - listHeight / 2, 10);
    }

    public static int getCount(Object[] arrobject) {
        return count;
    }

    public static void suspend(Object[] arrobject) {
        suspended = true;
        GameCanvas.gridSelector.dirty = false;
        MenuScreen6.clearPopups(new Object[0]);
    }

    public static boolean isSuspended(Object[] arrobject) {
        return suspended;
    }

    public static void addMessage(Object[] arrobject) {
        String string = (String)arrobject[0];
        if (string != null) {
            popups.addElement(new Cycler(string, GameCanvas.fontSmall.count(new Object[]{string})));
        }
    }

    public final void setTabs(Object[] arrobject) {
        String[] arrstring = (String[])arrobject[0];
        Vector[] arrvector = (Vector[])arrobject[1];
        Vector vector = (Vector)arrobject[2];
        int n = MenuScreen6.currentTab;
        boolean bl = this == GameCanvas.currentScreen && MenuScreen6.itemNames != null && arrstring != null && MenuScreen6.itemNames.length == arrstring.length;
        if (bl) {
            for (int i = 0; i < arrstring.length; ++i) {
                if (MenuScreen6.itemNames[i] != null ? MenuScreen6.itemNames[i].equals(arrstring[i]) : arrstring[i] == null) continue;
                bl = false;
                break;
            }
        }
        MenuScreen6.currentTab = bl && n < arrvector.length ? n : 0;
        this.tabs = arrvector;
        this.tabFocus = new ActionItem[arrvector.length];
        this.tabFlags = new boolean[arrvector.length];
        this.tabTitles = new String[arrvector.length];
        this.defaultItems = vector;
        MenuScreen6.itemNames = arrstring;
        this.tabCount = this.tabs.length;
        suspended = false;
        FontMetrics.getInstance(new Object[0]).configure(new Object[]{MenuScreen6.itemNames[MenuScreen6.currentTab], new Integer(MenuScreen6.listWidth), new Integer(MenuScreen6.listHeight), new Integer(this.tabCount)});
        this.layoutRows(new Object[0]);
    }

    public final void layoutRows(Object[] arrobject) {
        int n = MenuScreen6.selectedIndex;
        headerOffset = 0;
        if (expanded || this.tabFlags[MenuScreen6.currentTab]) {
            headerOffset = MenuView.rowHeight;
        }
        if (this.tabs[MenuScreen6.currentTab] != null) {
            rowCount = this.tabs[MenuScreen6.currentTab].size() / Settings.gridColumns;
            // both cases use the configured row count
            if (rowCount >= 3 && !this.pendingRefresh && !expanded && !this.tabFlags[MenuScreen6.currentTab]) {
                visibleRows = Settings.gridRows;
            } else {
                visibleRows = Settings.gridRows;
            }
            if (this.tabs[MenuScreen6.currentTab].size() % Settings.gridColumns != 0) {
                ++rowCount;
            }
            if (rowCount < visibleRows) {
                rowCount = visibleRows;
            }
        }
        int n4 = 1;
        if (this.tabs[MenuScreen6.currentTab] == null) {
            columns = 1;
            MenuScreen6.selectedIndex = 0;
        } else {
            n4 = this.tabs[MenuScreen6.currentTab].size();
            columns = Settings.gridColumns;
            int n5 = n;
            if (n5 >= n4) {
                n5 = n4 - 1;
            }
            if (n5 < 0) {
                n5 = 0;
            }
            MenuScreen6.selectedIndex = n5;
        }
        scrollOffset = -MenuScreen6.cellSize / 2;
        if (visibleRows > 2 || expanded || this.tabFlags[MenuScreen6.currentTab]) {
            scrollOffset = 0;
        }
        GameCanvas.gridSelector.configure(new Object[]{new Integer(MenuScreen6.listX), new Integer(FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.itemCount + (expanded || this.tabFlags[MenuScreen6.currentTab] ? headerOffset : 0)), new Integer(MenuScreen6.cellSize), new Integer(MenuScreen6.cellSize), new Integer(MenuScreen6.cellSize * MenuScreen6.columns), new Integer(MenuScreen6.cellSize * MenuScreen6.rowCount), new Integer(MenuScreen6.cellSize * Settings.gridColumns), new Integer(MenuScreen6.visibleRows * MenuScreen6.cellSize - MenuScreen6.scrollOffset), new Integer(n4)});
        GameCanvas.gridSelector.setIndex(new Object[]{new Integer(MenuScreen6.selectedIndex)});
        this.refreshSelection(new Object[0]);
        FontMetrics.getInstance(new Object[0]).setSelection(new Object[]{MenuScreen6.itemNames[MenuScreen6.currentTab], new Integer(MenuScreen6.currentTab)});
    }

    public final void onHide(Object[] arrobject) {
        int n;
        MenuScreen6.parentScreen.onHide(new Object[0]);
        if (this.scrollSpeed != 0) {
            this.scrollSpeed += - this.scrollSpeed >> 1;
        }
        if (this.scrollSpeed == -1) {
            this.scrollSpeed = 0;
        }
        if (this.tabs[MenuScreen6.currentTab] != null && (n = this.tabs[MenuScreen6.currentTab].size()) != 0) {
            int n3 = 0;
            while (n3 < n) {
                if (MenuScreen6.visible) {
                    ((ActionItem)this.tabs[MenuScreen6.currentTab].elementAt(n3)).showDetails(new Object[0]);
                }
                ++n3;
            }
        }
        if (this.tabFocus[MenuScreen6.currentTab] != null) {
            this.rightItem = this.tabFocus[MenuScreen6.currentTab];
            return;
        }
        this.rightItem = null;
    }

    public static void initLabels(Object[] arrobject) {
        DebugToDeath.message = stringTable[1];
        ColorUtil.resourceName = stringTable[0];
        FontMetrics.debugLabel = GameCanvas.encodeShift(new Object[]{DebugToDeath.message, new Integer(-2)});
    }

    public final void setTabFocus(Object[] arrobject) {
        ActionItem actionItem = (ActionItem)arrobject[0];
        int n = (Integer)arrobject[1];
        this.tabFocus[n] = actionItem;
    }

    public final void update(Object[] arrobject) {
        if (suspended) {
            if (GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
                this.adjustCount(new Object[]{new Integer(-1)});
                this.upFlash = 5;
            } else if (GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
                this.adjustCount(new Object[]{new Integer(1)});
                this.downFlash = 5;
            }
            if (GameCanvas.isPointerInRect(new Object[]{new Integer(0), new Integer(0), new Integer(GameCanvas.screenWidth), new Integer(GameCanvas.screenHeight - GameCanvas.extraHeight)})) {
                GameCanvas.pointerPressedFlag = false;
            }
            if (GameCanvas.pointerReleasedFlag) {
                int n = MenuScreen6.selectedIndex % MenuScreen6.columns * MenuScreen6.cellSize;
                int n2 = (MenuScreen6.selectedIndex / MenuScreen6.columns + 1) * MenuScreen6.cellSize;
                if (n + MenuScreen6.cellSize / 2 - popupHeight / 2 + MenuScreen6.listX + 5 < 0) {
                    n = - MenuScreen6.cellSize / 2 + popupHeight / 2 - MenuScreen6.listX - 5;
                } else if (n + MenuScreen6.cellSize / 2 - popupHeight / 2 + popupHeight > GameCanvas.screenWidth) {
                    n = GameCanvas.screenWidth - popupHeight - MenuScreen6.cellSize / 2 + popupHeight / 2;
                }
                int n3 = n + MenuScreen6.listX;
                int n4 = 8 + (n2 = n2 + (MenuScreen6.listY + FontMetrics.colorIndex + MenuView.itemCount)) + MenuView.itemCount;
                int n5 = (panelHeight - (MenuView.itemCount << 1)) / 4;
                n4 += n5 / 2 + n5;
                n4 += MenuView.fontHeight / 2;
                // minus button, plus button, then the area between them
                if (GameCanvas.isPointerInRect(new Object[]{new Integer(n3 + MenuScreen6.cellSize / 2 - 35 * (GameCanvas.stateIndex + 1) / 2 - 2 - 10 - 10 * MenuView.scale), new Integer(n4 - 15 * MenuView.scale - 5), new Integer(20 + 20 * MenuView.scale), new Integer(30 * MenuView.scale)})) {
                    this.adjustCount(new Object[]{new Integer(-1)});
                    this.upFlash = MenuScreen6.decodeConstant(17188, 2330171493112162058L);
                } else if (GameCanvas.isPointerInRect(new Object[]{new Integer(n3 + MenuScreen6.cellSize / 2 - 35 * (GameCanvas.stateIndex + 1) / 2 - 2 - 10 - 10 * MenuView.scale + 35 * (GameCanvas.stateIndex + 1)), new Integer(n4 - 15 * MenuView.scale - 5), new Integer(20 + 20 * MenuView.scale), new Integer(30 * MenuView.scale)})) {
                    this.adjustCount(new Object[]{new Integer(1)});
                    this.downFlash = MenuScreen6.decodeConstant(17188, 2330171493112162058L);
                } else if (GameCanvas.isPointerInRect(new Object[]{new Integer(n3 + MenuScreen6.cellSize / 2 - 35 * (GameCanvas.stateIndex + 1) / 2 - 2 - 10 - 10 * MenuView.scale + 20 + 20 * MenuView.scale), new Integer(n4 - 15 * MenuView.scale - 5), new Integer(n3 + MenuScreen6.cellSize / 2 - 35 * (GameCanvas.stateIndex + 1) / 2 - 2 - 10 - 10 * MenuView.scale + 35 * (GameCanvas.stateIndex + 1) - (n3 + MenuScreen6.cellSize / 2 - 35 * (GameCanvas.stateIndex + 1) / 2 - 2 - 10 - 10 * MenuView.scale + 20 + 20 * MenuView.scale)), new Integer(30 * MenuView.scale)})) {
                    this.downItem.execute(new Object[0]);
                }
            }
            if (this.upFlash > 0) {
                --this.upFlash;
            }
            if (this.downFlash > 0) {
                --this.downFlash;
            }
        } else {
            if (GameCanvas.consumeKey(new Object[]{new Integer(6)})) {
                if (MenuScreen6.selectedIndex % MenuScreen6.columns != MenuScreen6.columns - 1 && MenuScreen6.columns != 1 && !wrapped) {
                    ++MenuScreen6.selectedIndex;
                } else {
                    this.moveTab(new Object[]{new Integer(1)});
                }
                GameCanvas.gridSelector.setIndex(new Object[]{new Integer(MenuScreen6.selectedIndex)});
                this.refreshSelection(new Object[0]);
            } else if (GameCanvas.consumeKey(new Object[]{new Integer(4)})) {
                if (MenuScreen6.selectedIndex % MenuScreen6.columns != 0 && MenuScreen6.columns != 1 && !wrapped) {
                    --MenuScreen6.selectedIndex;
                } else {
                    this.moveTab(new Object[]{new Integer(-1)});
                }
                GameCanvas.gridSelector.setIndex(new Object[]{new Integer(MenuScreen6.selectedIndex)});
                this.refreshSelection(new Object[0]);
            } else if (GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
                if (this.tabs[MenuScreen6.currentTab] != null && this.tabs[MenuScreen6.currentTab].size() > 0 && !wrapped) {
                    if (MenuScreen6.selectedIndex / MenuScreen6.columns > 0) {
                        MenuScreen6.selectedIndex -= MenuScreen6.columns;
                    } else {
                        int n = 0;
                        while (n < this.tabs.length) {
                            if (n != MenuScreen6.currentTab) {
                                FontMetrics.getInstance(new Object[0]).setItemValue(new Object[]{new Integer(4), new Integer(n)});
                            }
                            ++n;
                        }
                        wrapped = true;
                    }
                }
                GameCanvas.gridSelector.setIndex(new Object[]{new Integer(MenuScreen6.selectedIndex)});
                this.refreshSelection(new Object[0]);
            } else if (GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
                if (wrapped) {
                    wrapped = false;
                    int n = 0;
                    while (n < this.tabs.length) {
                        if (n != MenuScreen6.currentTab) {
                            FontMetrics.getInstance(new Object[0]).setItemValue(new Object[]{new Integer(0), new Integer(n)});
                        }
                        ++n;
                    }
                } else if (MenuScreen6.columns > 1 && MenuScreen6.selectedIndex / MenuScreen6.columns + 1 < MenuScreen6.rowCount) {
                    MenuScreen6.selectedIndex += MenuScreen6.columns;
                }
                GameCanvas.gridSelector.setIndex(new Object[]{new Integer(MenuScreen6.selectedIndex)});
                this.refreshSelection(new Object[0]);
            }
            int n;
            if (GameCanvas.pointerPressedFlag && (n = FontMetrics.getInstance(new Object[0]).findNextMatch(new Object[0])) != 0) {
                this.moveTab(new Object[]{new Integer(n)});
                GameCanvas.pointerPressedFlag = false;
            }
        }
        super.update(new Object[0]);
    }

    private void adjustCount(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        count += n;
        if (count < 0) {
            count = 99;
        }
        if (count > 99) {
            count = 0;
        }
        this.refreshSelection(new Object[0]);
        MenuScreen6.updatePopupText(new Object[0]);
    }

    public final void selectIndex(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        boolean bl = (Boolean)arrobject[1];
        if (suspended) {
            return;
        }
        if (MenuScreen6.selectedIndex == n && this.downItem != null && !bl) {
            this.downItem.execute(new Object[0]);
        }
        MenuScreen6.selectedIndex = n;
        this.refreshSelection(new Object[0]);
    }

    private static void updatePopupText(Object[] arrobject) {
        if (MenuScreen6.currentTab == 1) {
            Sprite sprite = (Sprite)SpriteData.effects.elementAt(MenuScreen6.selectedIndex);
            popupText = GameCanvas.buildTimeStringBool(new Object[]{new Integer(sprite.width * count), new Integer(sprite.height * count), new Boolean(true)});
        } else {
            popupText = GameCanvas.buildTimeStringBool(new Object[]{new Integer(SpriteData.sprites[MenuScreen6.selectedIndex].originX * count), new Integer(SpriteData.sprites[MenuScreen6.selectedIndex].originY * count), new Boolean(true)});
        }
        if ((MenuScreen6.popupHeight = 16 + GameCanvas.fontSmall.count(new Object[]{popupText}) + GameCanvas.stateIndex * 30) < 86 * MenuView.scale) {
            MenuScreen6.popupHeight = 86 * MenuView.scale;
        }
        if (GameCanvas.stateIndex != 0) {
            MenuScreen6.popupHeight = 86 + 40 * GameCanvas.stateIndex;
        }
    }

    public final void moveTab(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        MenuScreen6.currentTab += n;
        if (MenuScreen6.currentTab == this.tabCount) {
            MenuScreen6.currentTab = 0;
        }
        if (MenuScreen6.currentTab < 0) {
            MenuScreen6.currentTab = this.tabCount - 1;
        }
        this.layoutRows(new Object[0]);
    }

    public final void refreshSelection(Object[] arrobject) {
        if (this.tabs[MenuScreen6.currentTab] != null && MenuScreen6.selectedIndex < this.tabs[MenuScreen6.currentTab].size()) {
            this.downItem = (ActionItem)this.tabs[MenuScreen6.currentTab].elementAt(MenuScreen6.selectedIndex);
        } else if (this.defaultItems != null && MenuScreen6.currentTab < this.defaultItems.size()) {
            ActionItem item;
            if ((item = (ActionItem)this.defaultItems.elementAt(MenuScreen6.currentTab)) != null) {
                this.downItem = item;
            }
        } else {
            this.downItem = null;
        }
        MenuScreen6.visible = true;
        this.lastTime = GameCanvas.currentSeconds(new Object[0]);
    }

    public final void setScrolling(Object[] arrobject) {
        this.hideCursor = (Boolean)arrobject[0];
    }

    public final void paint(Object[] arrobject) {
        Graphics graphics = (Graphics)arrobject[0];
        boolean bl2 = BaseScreen.isBusy();
        MenuScreen6.parentScreen.paint(new Object[]{graphics});
        GameCanvas.resetClip(new Object[]{graphics});
        boolean bl = bl2;
        FontMetrics.getInstance(new Object[0]).draw(new Object[]{graphics});
        graphics.setColor(0);
        graphics.translate(MenuScreen6.listX, FontMetrics.getInstance(new Object[0]).originY + FontMetrics.colorIndex + MenuView.itemCount);
        if (expanded) {
            int n2 = DebugToDeath.player.stats[0];
            int n3 = DebugToDeath.player.stats[2];
            int n4 = DebugToDeath.player.score;
            String string = GameCanvas.formatStats(new Object[]{new Integer(n2), new Integer(n3), new Integer(n4), new Boolean(true)});
            int n5 = GameCanvas.fontTiny.count(new Object[]{string});
            int n = this.titleScroll;
            if (ColorUtil.abs(new Object[]{new Integer(n)}) > n5 + 20 - (MenuScreen6.listWidth - 20)) {
                n = 0;
            }
            graphics.setClip(0, 0, MenuScreen6.listWidth - 20, 20);
            RecordSource recordSource = GameCanvas.fontTiny;
            recordSource.open(new Object[]{graphics, string, new Integer(n), new Integer(0), new Integer(0)});
            if (n5 > MenuScreen6.listWidth - 20) {
                int n8 = this.titleScroll;
                if (ColorUtil.abs(new Object[]{new Integer(n8)}) > n5 + 50 - (MenuScreen6.listWidth - 20)) {
                    this.titleScroll = 0;
                }
                --this.titleScroll;
            }
            graphics.translate(0, headerOffset);
        }
        paintTab: {
            if (this.tabs[MenuScreen6.currentTab] != null) {
                if (this.tabFlags[MenuScreen6.currentTab]) {
                    GameCanvas.fontTiny.open(new Object[]{graphics, this.tabTitles[MenuScreen6.currentTab], new Integer(0), new Integer(0), new Integer(0)});
                    graphics.translate(0, headerOffset);
                }
                graphics.setClip(0, 0, Settings.gridColumns * MenuScreen6.cellSize, MenuScreen6.visibleRows * MenuScreen6.cellSize - MenuScreen6.scrollOffset);
                graphics.translate(0, - GridSelector.lastScrollX);
                int n = 0;
                while (n < MenuScreen6.rowCount * MenuScreen6.columns) {
                    FontMetrics.drawFrame(new Object[]{graphics, new Integer(MenuScreen6.cellSize * (n % MenuScreen6.columns)), new Integer(MenuScreen6.cellSize * (n / MenuScreen6.columns)), new Integer(MenuScreen6.cellSize), new Integer(MenuScreen6.cellSize)});
                    if (bl) break;
                    ++n;
                }
                if (!this.hideCursor && !wrapped) {
                    FontMetrics.fillRectColor(new Object[]{new Integer(3 + MenuScreen6.selectedIndex % MenuScreen6.columns * MenuScreen6.cellSize), new Integer(MenuScreen6.selectedIndex / MenuScreen6.columns * MenuScreen6.cellSize + 3), new Integer(MenuScreen6.cellSize - 5), new Integer(MenuScreen6.cellSize - 5), new Integer(MenuScreen6.decodeConstant(456, 3100666063131403756L)), graphics});
                }
                int n13 = this.tabs[MenuScreen6.currentTab].size();
                int n14 = GridSelector.lastScrollX / MenuScreen6.cellSize * MenuScreen6.columns;
                if (n14 < 0) {
                    n14 = 0;
                }
                int n15 = GridSelector.lastScrollX / MenuScreen6.cellSize * MenuScreen6.columns + (MenuScreen6.visibleRows + 1) * MenuScreen6.columns;
                if (n15 > this.tabs[MenuScreen6.currentTab].size()) {
                    n15 = this.tabs[MenuScreen6.currentTab].size();
                }
                int n16 = n14;
                while (n16 < n15 && n16 < n13) {
                    ((ActionItem)this.tabs[MenuScreen6.currentTab].elementAt(n16)).paint(new Object[]{graphics, new Integer(MenuScreen6.cellSize * (n16 % MenuScreen6.columns)), new Integer(MenuScreen6.cellSize * (n16 / MenuScreen6.columns))});
                    ++n16;
                    if (bl) break;
                }
                graphics.translate(0, GridSelector.lastScrollX - MenuScreen6.scrollOffset);
                graphics.setClip(0, 0, MenuScreen6.listWidth - 9, MenuScreen6.listHeight);
                // with a message list below the grid, the corner unit and the tooltip are skipped
                overlay: {
                    if (MenuScreen6.visibleRows > 2) {
                        if (expanded && MainScreen.cachedUnit != null) {
                            graphics.translate(0, headerOffset);
                            graphics.setColor(MenuScreen6.decodeConstant(21840, 2584187343875780985L));
                            graphics.fillTriangle(30 * MenuView.scale, MenuScreen6.visibleRows * MenuScreen6.cellSize - (MenuView.scale == 2 ? 10 : 0), 8 * MenuView.scale, MenuScreen6.visibleRows * MenuScreen6.cellSize + 40 * MenuView.scale, 30 * MenuView.scale + 22 * MenuView.scale, MenuScreen6.visibleRows * MenuScreen6.cellSize + 40 * MenuView.scale);
                            graphics.setColor(MenuScreen6.decodeConstant(25470, 6635660775698794324L));
                            graphics.fillArc(8 * MenuView.scale, MenuScreen6.visibleRows * MenuScreen6.cellSize + 40 * MenuView.scale - 10 * MenuView.scale, 44 * MenuView.scale, 20 * MenuView.scale, 0, 360);
                            MainScreen.cachedUnit.draw(new Object[]{graphics, new Integer(30 * MenuView.scale), new Integer(MenuScreen6.visibleRows * MenuScreen6.cellSize + 45 * MenuView.scale), new Boolean(false)});
                            graphics.translate(60 * MenuView.scale, 0);
                        }
                        if (popups == null || MenuScreen6.selectedIndex >= this.tabs[MenuScreen6.currentTab].size()) break overlay;
                        int n17 = expanded ? 80 : 0;
                        graphics.setClip(0, MenuScreen6.visibleRows * MenuScreen6.cellSize, MenuScreen6.listWidth - n17 + 5, MenuScreen6.listHeight);
                        int n18 = 0;
                        do {
                            if (n18 >= popups.size()) break overlay;
                            Cycler cycler = (Cycler)popups.elementAt(n18);
                            int n19 = 0;
                            if (cycler.limit > MenuScreen6.listWidth + 5 - n17) {
                                cycler.tick(new Object[]{new Integer(MenuScreen6.listWidth + 5 - n17)});
                                if (cycler.count >= 0) {
                                    n19 = cycler.count;
                                }
                            }
                            GameCanvas.fontTiny.open(new Object[]{graphics, cycler.label, new Integer(2 - n19), new Integer(MenuScreen6.visibleRows * MenuScreen6.cellSize + n18 * rowSpacing), new Integer(0)});
                            ++n18;
                        } while (!bl);
                    }
                    if (MainScreen.cachedUnit != null && (!MenuScreen6.itemNames[MenuScreen6.currentTab].equalsIgnoreCase(stringTable[3]) || !MenuScreen6.itemNames[MenuScreen6.currentTab].equalsIgnoreCase(stringTable[2]))) {
                        GameCanvas.resetClip(new Object[]{graphics});
                        MainScreen.cachedUnit.draw(new Object[]{graphics, new Integer(MenuScreen6.listX + MenuScreen6.listWidth - 20 * MenuView.scale), new Integer(FontMetrics.getInstance(new Object[0]).originY + 24 * MenuView.scale), new Boolean(false)});
                    }
                    if (GameCanvas.currentSeconds(new Object[0]) - this.lastTime > 0 && !suspended && popups != null && MenuScreen6.selectedIndex < this.tabs[MenuScreen6.currentTab].size()) {
                        int n21 = MenuScreen6.selectedIndex % MenuScreen6.columns * MenuScreen6.cellSize - this.popupWidth / 2 + MenuScreen6.cellSize / 2;
                        int n22 = (MenuScreen6.selectedIndex / MenuScreen6.columns + 1) * MenuScreen6.cellSize - GridSelector.lastScrollX + 5;
                        int n23 = popups.size() * MenuView.rowHeight + (MenuView.itemCount << 1) + 8;
                        if (n22 + n23 + MenuScreen6.listY + 12 > GameCanvas.screenHeight) {
                            n22 -= n23 + MenuScreen6.cellSize + 10;
                        }
                        if (n22 + MenuScreen6.listY < 0) {
                            n22 = - MenuScreen6.listY;
                        }
                        if (n21 + MenuScreen6.listX + 5 + this.popupWidth > GameCanvas.screenWidth) {
                            n21 = GameCanvas.screenWidth - (MenuScreen6.listX + 5 + this.popupWidth);
                            if (bl && n21 + MenuScreen6.listX < 0) {
                                n21 = -MenuScreen6.listX;
                            }
                        } else if (n21 + MenuScreen6.listX < 0) {
                            n21 = -MenuScreen6.listX;
                        }
                        graphics.setClip(n21, n22, this.popupWidth, n23 * MenuView.scale);
                        GameCanvas.resourceLoader.start(new Object[]{graphics, new Integer(n21), new Integer(n22), new Integer(this.popupWidth), new Integer(n23), new Integer(FontMetrics.colors[2]), new Integer(FontMetrics.colors[3]), new Integer(1)});
                        int n24 = n21 + MenuView.itemCount;
                        int n25 = n22 + (MenuView.itemCount - MenuView.rowHeight / 2);
                        int n26 = 0;
                        while (n26 < popups.size()) {
                            Cycler cycler = (Cycler)popups.elementAt(n26);
                            int n27 = 0;
                            if (cycler.limit > this.popupWidth + 5) {
                                cycler.tick(new Object[]{new Integer(this.popupWidth)});
                                if (cycler.count >= 0) {
                                    n27 = cycler.count;
                                }
                            }
                            GameCanvas.fontTiny.open(new Object[]{graphics, cycler.label, new Integer(n24 - n27), new Integer(n25 + 5 + n26 * rowSpacing), new Integer(0)});
                            ++n26;
                            if (bl) break;
                        }
                    }
                }
                if (suspended) {
                    GameCanvas.resetClip(new Object[]{graphics});
                    graphics.translate(MenuScreen6.listX, GameCanvas.gridSelector.viewWidth);
                    GameCanvas.resourceLoader.query(new Object[]{graphics, new Integer(MenuScreen6.selectedIndex), new Integer(MenuScreen6.columns), new Integer(MenuScreen6.cellSize), new Integer(popupHeight), new Integer(MenuScreen6.listX), new Integer(panelHeight), new Integer(currentTab), new Integer(count), popupText, new Integer(upFlash), new Integer(downFlash)});
                }
                if (!bl) break paintTab;
            }
            graphics.setClip(-5, 0, MenuScreen6.listWidth - 10, MenuScreen6.listHeight);
            ((ActionItem)this.defaultItems.elementAt(MenuScreen6.currentTab)).paint(new Object[]{graphics, new Integer(0), new Integer(0)});
        }
        if (GameCanvas.popupScreen == null || GameMenu.completed || !GameMenu.visible) {
            super.paint(new Object[]{graphics});
        }
        GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    public final void selectTab(Object[] arrobject) {
        int n = (Integer)arrobject[0];
        if (n >= 0 && n < this.tabCount) {
            MenuScreen6.currentTab = n;
            this.layoutRows(new Object[0]);
        }
    }

    public final void reset(Object[] arrobject) {
        MenuScreen6.currentTab = 0;
        MenuScreen6.selectedIndex = 0;
        MenuScreen6.scrollOffset = 0;
    }

    public static void clearPopups(Object[] arrobject) {
        visible = false;
        popups.removeAllElements();
        if (suspended) {
            MenuScreen6.updatePopupText(new Object[0]);
        }
    }

    // looks up a constant from the decoded key table, caching the result
    private static int decodeConstant(int n, long l) {
        int n2 = n ^ (int)(l & 32767L) ^ 25644;
        if (MenuScreen6.cache[n2] == null) {
            MenuScreen6.cache[n2] = new Integer((int)(MenuScreen6.keyTable[n2] ^ l));
        }
        return MenuScreen6.cache[n2];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        try {
            // two packed blocks of length-prefixed strings, each xor-encoded with its own key
            String[] arrstring = new String[4];
            int stored = 0;
            String string = "";
            int n2 = "".length();
            char c = '\u0006';
            int n3 = -1;
            int n4 = 82;
            boolean secondBlock = false;
            while (string.length() > 0) {
                ++n3;
                char[] arrc = string.substring(n3, n3 + c).toCharArray();
                for (int i = 0; i < arrc.length; ++i) {
                    int charKey;
                    switch (i % 7) {
                        case 0: {
                            charKey = 90;
                            break;
                        }
                        case 1: {
                            charKey = 22;
                            break;
                        }
                        case 2: {
                            charKey = 110;
                            break;
                        }
                        case 3: {
                            charKey = 66;
                            break;
                        }
                        case 4: {
                            charKey = 86;
                            break;
                        }
                        case 5: {
                            charKey = 94;
                            break;
                        }
                        default: {
                            charKey = 10;
                            break;
                        }
                    }
                    arrc[i] = (char)(arrc[i] ^ (n4 ^ charKey));
                }
                arrstring[stored++] = new String(arrc).intern();
                if ((n3 += c) < n2) {
                    c = string.charAt(n3);
                    continue;
                }
                if (secondBlock) {
                    break;
                }
                secondBlock = true;
                string = "";
                n2 = "".length();
                c = '\b';
                n3 = -1;
                n4 = 64;
            }
            // two packed blocks of 8-byte big-endian values, each masked with the same long
            long l = 2085807430900018498L;
            long[] arrl = new long[12];
            int n9 = 0;
            String string4 = "";
            int n10 = "".length();
            int n11 = 0;
            boolean secondLongBlock = false;
            while (string4.length() > 0) {
                byte[] arrby = string4.substring(n11, n11 += 8).getBytes("");
                long l2 = (arrby[0] & 0xffL) << 56 | (arrby[1] & 0xffL) << 48 | (arrby[2] & 0xffL) << 40 | (arrby[3] & 0xffL) << 32 | (arrby[4] & 0xffL) << 24 | (arrby[5] & 0xffL) << 16 | (arrby[6] & 0xffL) << 8 | arrby[7] & 0xffL;
                arrl[n9++] = l2 ^ l;
                if (n11 >= n10) {
                    if (secondLongBlock) {
                        break;
                    }
                    secondLongBlock = true;
                    string4 = "";
                    n10 = "".length();
                    n11 = 0;
                }
            }
            stringTable = arrstring;
            keyTable = arrl;
            cache = new Integer[12];
            MenuScreen6.columns = MenuScreen6.decodeConstant(15640, 797243883799927095L);
            MenuScreen6.visibleRows = MenuScreen6.decodeConstant(17188, 2330171493112162058L);
            MenuScreen6.selectedIndex = 0;
            MenuScreen6.suspended = false;
            MenuScreen6.count = 0;
            MenuScreen6.scrollOffset = 0;
            popups = new Vector();
            MenuScreen6.visible = false;
            MenuScreen6.expanded = false;
            wrapped = false;
            MenuScreen6.popupHeight = 0;
            MenuScreen6.popupText = "";
        }
        catch (Throwable throwable) {
            throw MenuScreen6.sneakyThrow(throwable);
        }
    }
}
