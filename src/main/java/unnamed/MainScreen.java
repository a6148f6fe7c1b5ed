package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * The world screen: the walk-around map that the hub opens, with the selected player, the world menu
 * (built by ItemListScreen) and the quick-chat bar.
 */
public class MainScreen extends BaseScreen implements Lifecycle {
    public static MainScreen instance;
    public static Image arrowImage;
    public static Image bannerImage;
    public static Image logoImage;
    public static boolean battleRunning;
    public static boolean gameOver;
    public static boolean soundEnabled;
    public static Slot selectedUnit;
    public static int selectedTarget = -1;
    public static byte currentRow;
    public static byte levelIndex;
    public static byte[] decodeKey;
    public static int menuState;
    public static int subState;
    public static String titleText;
    public static Vector tileList = new Vector();
    public static Vector unitList = new Vector();
    public static Slot cachedUnit;

    public ActionItem menuCommand;
    public ActionItem settingsMenuItem;
    public ActionItem entry;
    public ActionItem centerCommand;

    /** Opens the settings screen over the screen that is current when the item is chosen. */
    private static final class SettingsOpener implements TaskHandler {
        public void execute(Object[] args) {
            SettingsCanvas.getInstance(new Object[0]).onShow(new Object[0]);
        }
    }

    /** Leaves the current screen for the world. */
    private static final class WorldReturn implements TaskHandler {
        public void execute(Object[] args) {
            MineActionWorker.getInstance(new Object[0]).returnToMenu(new Object[0]);
        }
    }

    /** Opens the world map. */
    private static final class MapOpener implements TaskHandler {
        public void execute(Object[] args) {
            getInstance(new Object[0]).openMap(new Object[0]);
        }
    }

    /**
     * Goes home: asks for the tileset version (-67 0) with the player as the house to enter, which openPalette (or
     * saveLevelData, once a new tileset is in) asks for (-69) when the tileset is ready.
     */
    private static final class HomeOpener implements TaskHandler {
        public void execute(Object[] args) {
            MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
            selectedTarget = DebugToDeath.player.id;
            PacketWriter3.getInstance(new Object[0]).writeDirectAction(new Object[]{new Integer(0)});
        }
    }

    /** Opens the action menu of the selected player. */
    private static final class UnitMenuOpener implements TaskHandler {
        public void execute(Object[] args) {
            if (selectedUnit != null) {
                ItemListScreen.getInstance(new Object[0]).buildMenu(new Object[0]);
            }
        }
    }

    /** Orders a shop piece once its purchase is confirmed. */
    private static final class PieceOrder implements TaskHandler {
        private final Item item;

        PieceOrder(Item item) {
            this.item = item;
        }

        public void execute(Object[] args) {
            PacketWriter4.getInstance(new Object[0]).writeByteAndInt(new Object[]{new Integer(1), new Integer(this.item.key)});
            GameCanvas.openHelp(new Object[0]);
        }
    }

    /** A player of the world in a target list: picking it selects that player, or uses the list's command on it. */
    private static final class TargetRow extends ActionItem implements TaskHandler {
        private final Slot unit;
        private final int command;
        private final int index;

        /**
         * The row is its own listener, so picking it runs execute below.
         */
        TargetRow(Slot unit, int command, int index) {
            super(unit.getName(new Object[0]), (TaskHandler) null);
            this.listener = this;
            this.unit = unit;
            this.command = command;
            this.index = index;
        }

        /**
         * Command 1 selects the player on the world screen; any other command is sent with the
         * player's id, and the menu selection is refreshed.
         */
        public void execute(Object[] args) {
            if (this.command == 1) {
                MainScreen screen = getInstance(new Object[0]);
                screen.onShow(new Object[0]);
                screen.applyTarget(new Object[]{this.unit});
                return;
            }
            DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(this.command), new Integer(this.unit.id)});
            MenuScreen6.getInstance(new Object[0]).refreshSelection(new Object[0]);
        }

        public void paint(Object[] args) {
            Graphics g = (Graphics) args[0];
            int x = ((Integer) args[1]).intValue();
            int y = ((Integer) args[2]).intValue();
            // Drawn horizontally centred, 4 pixels above the bottom of the cell.
            this.unit.draw(new Object[]{g, new Integer(x + MenuScreen6.cellSize / 2), new Integer(y + MenuScreen6.cellSize - 4), Boolean.FALSE});
        }

        public void showDetails(Object[] args) {
            // Details show only while the menu is visible and this row is selected.
            if (MenuScreen6.visible && MenuScreen6.selectedIndex == this.index) {
                MenuScreen6.clearPopups(new Object[0]);
                MenuScreen6.addMessage(new Object[]{this.unit.getName(new Object[0])});
                MenuScreen6.addMessage(new Object[]{this.unit.title});
            }
        }
    }

    /**
     * Created on first use; onShow also makes the shown screen the instance.
     */
    public static MainScreen getInstance(Object[] args) {
        if (instance == null) {
            instance = new MainScreen();
        }
        return instance;
    }

    public MainScreen() {
        // The action menu's icon sheet: its image's name and frame size are hidden, a blank 1x1 sheet.
        ItemListView.activeView = TileSheet.create(new Object[]{"", new Integer(1), new Integer(1)});
        // onShow reads menuCommand, so the items must exist before the first show.
        buildMenu(new Object[0]);
    }

    public void buildMenu(Object[] args) {
        this.menuCommand = new ActionItem(StringTable.labelMenu, 0);
        this.settingsMenuItem = new ActionItem(StringTable.settingsLabel, new SettingsOpener());
        this.entry = new ActionItem(StringTable.homeTitle, new WorldReturn());
        this.centerCommand = new ActionItem(Texts.selectLabel, new UnitMenuOpener());
        this.leftItem = this.menuCommand;
        this.rightItem = new ActionItem(Texts.pageLabel, new MapOpener());
    }

    /**
     * Each show restores the left soft key and its label, and clears the centre key when no player
     * is selected.
     */
    public void onShow(Object[] args) {
        instance = this;
        this.leftItem = this.menuCommand;
        this.menuCommand.name = StringTable.labelMenu;
        if (selectedUnit == null) {
            this.downItem = null;
        }
        super.onShow(new Object[0]);
    }

    /**
     * Dialogs close first, so the screen is not shown under one.
     */
    public void showMenu(Object[] args) {
        GameCanvas.closeDialog(new Object[0]);
        onShow(new Object[0]);
    }

    /**
     * The old selection loses its highlight before it is cleared.
     */
    public void reload(Object[] args) {
        if (selectedUnit != null) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = null;
        selectedTarget = -1;
        gameOver = false;
        onShow(new Object[0]);
    }

    /**
     * Only code 0 does anything: it opens the map-piece menu.
     */
    public void showItem(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        switch (code) {
            case 0:
                ItemListScreen.getInstance(new Object[0]).buildMapPieceMenu(new Object[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Only the previous selection loses its highlight; the new one is not highlighted here, as
     * applyTarget would do. A null unit clears the selection without opening the menu.
     */
    public void onUnitSelected(Object[] args) {
        Slot unit = (Slot) args[0];
        if (selectedUnit != null && selectedUnit != unit) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = unit;
        GameCanvas.closeDialog(new Object[0]);
        if (unit != null) {
            ItemListScreen.getInstance(new Object[0]).buildMenu(new Object[0]);
        }
    }

    /**
     * Battle, selection and dialog state are cleared before MenuScreen3 is shown.
     */
    public static void resetBattleState(Object[] args) {
        battleRunning = false;
        gameOver = false;
        if (selectedUnit != null) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = null;
        selectedTarget = -1;
        GameCanvas.closeDialog(new Object[0]);
        BaseScreen.resetDialogs(new Object[0]);
        MenuScreen3.getInstance(new Object[0]).onShow(new Object[0]);
    }

    public static void placeUnit(Object[] args) {
        Slot unit = (Slot) args[0];
        Slot player = DebugToDeath.player;
        // A unit matching the local player by id or by name is merged into the player object, so
        // the list keeps one object for the player. A player without a name matches by id only.
        if (unit.id == player.id || (player.name != null && player.name.equals(unit.name))) {
            player.id = unit.id;
            player.mapId = unit.id;
            player.posX = unit.posX;
            player.posY = unit.posY;
            player.mode = unit.mode;
            unit = player;
        }
        // A unit whose id is already known updates that entity's name, position and facing in
        // place and is not added again.
        for (int i = 0; i < DebugToDeath.entities.size(); i++) {
            Slot known = (Slot) DebugToDeath.entities.elementAt(i);
            if (known.id == unit.id) {
                // When the known entity is the unit itself, there is nothing to copy.
                if (known != unit) {
                    known.name = unit.name;
                    known.posX = unit.posX;
                    known.posY = unit.posY;
                    known.facing = unit.facing;
                }
                return;
            }
        }
        DebugToDeath.entities.addElement(unit);
        // The first added unit that is not the player becomes the default target when none is set.
        if (DebugToDeath.defaultTarget == null && unit != player) {
            DebugToDeath.defaultTarget = unit;
        }
    }

    public static void onSpawnMessage(Object[] args) {
        String text = (String) args[0];
        if (text != null) {
            GameCanvas.openConfirm(new Object[]{text});
        }
    }

    /**
     * Draws the label followed by the number, anchored top-left: "HP" and 12 give "HP12". A null
     * label draws the number alone.
     */
    public static void drawText(Object[] args) {
        Graphics g = (Graphics) args[0];
        String label = (String) args[1];
        int x = ((Integer) args[2]).intValue();
        int y = ((Integer) args[3]).intValue();
        int value = ((Integer) args[4]).intValue();
        GameCanvas.fontSmall.open(new Object[]{g, (label == null ? "" : label) + value, new Integer(x), new Integer(y), new Integer(0)});
    }

    /**
     * Every field must hold non-blank text, and one blank field fails the whole set. An empty
     * array passes.
     */
    public static boolean validatePlayers(Object[] args) {
        TextInput[] inputs = (TextInput[]) args[0];
        for (int i = 0; i < inputs.length; i++) {
            String text = inputs[i].getText(new Object[0]);
            if (Buffers.isBlank(new Object[]{text}) || text.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The key goes to the quick-chat bar and then also to the base screen.
     */
    public void onKey(Object[] args) {
        int key = ((Integer) args[0]).intValue();
        OptionsCanvas.getInstance(new Object[0]).open(new Object[]{new Integer(key), this});
        super.onKey(new Object[]{new Integer(key)});
    }

    /**
     * Blank or whitespace-only text is not sent.
     */
    public void onInput(Object[] args) {
        String text = (String) args[0];
        if (!Buffers.isBlank(new Object[]{text}) && text.trim().length() > 0) {
            PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[]{text});
        }
    }

    public void update(Object[] args) {
        // The layout manager updates every tick, even while the chat bar takes input.
        GameCanvas.layoutManager.update(new Object[0]);
        if (OptionsCanvas.active) {
            // The quick-chat bar, once a typed key opened it, takes the keys and soft keys until it is sent or cleared.
            OptionsCanvas.getInstance(new Object[0]).update(new Object[0]);
            return;
        }
        super.update(new Object[0]);
    }

    public void paintOverlays(Object[] args) {
        Graphics g = (Graphics) args[0];
        GameCanvas.paintMessages(new Object[]{g});
        Config3.drawOverlay(new Object[]{g});
    }

    /**
     * Paints the map, the objects and the overlays, then either the chat bar or the base screen's
     * own painting, never both.
     */
    public void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        GameCanvas.layoutManager.paintBackground(new Object[]{g});
        GameCanvas.layoutManager.paintObjects(new Object[]{g});
        paintOverlays(new Object[]{g});
        if (OptionsCanvas.active) {
            OptionsCanvas.getInstance(new Object[0]).paint(new Object[]{g});
        } else {
            super.paint(new Object[]{g});
        }
        GameCanvas.drawEmptyA(new Object[]{g});
    }

    /**
     * Builds a new Slot with copies of the source's records, so later part swaps in findUnitOfType
     * change only the copy. Replaces cachedUnit and recomputes its score.
     */
    public static void copyUnitState(Object[] args) {
        Slot source = (Slot) args[0];
        Slot copy = new Slot();
        copy.id = source.id;
        copy.name = source.name;
        copy.mode = source.mode;
        copy.kind = source.kind;
        copy.facing = source.facing;
        copy.defaultFacing = source.defaultFacing;
        copy.transform = source.transform;
        copy.baseTransform = source.baseTransform;
        for (int i = 0; i < source.records.size(); i++) {
            SaveRecord record = (SaveRecord) source.records.elementAt(i);
            SaveRecord part = new SaveRecord(record.height);
            part.flags = record.flags;
            part.name = record.name;
            copy.addRecord(new Object[]{part});
        }
        copy.refresh(new Object[0]);
        cachedUnit = copy;
        sumParts(new Object[0]);
    }

    /**
     * The copy of the local player is made on first use; later calls keep editing that copy until
     * loadBattleData clears it.
     */
    public static void findUnitOfType(Object[] args) {
        Drawable2 tile = (Drawable2) args[0];
        if (cachedUnit == null) {
            copyUnitState(new Object[]{DebugToDeath.player});
        }
        // A null tile or an id of -1 only makes sure the copy exists.
        if (tile == null || tile.id == -1) {
            return;
        }
        // A part in the same group as the tile takes the tile's id; otherwise a new part is added.
        SaveRecord record = GameStore.findEntryByObjectType(new Object[]{new Integer(tile.group), cachedUnit.records});
        if (record == null) {
            cachedUnit.addRecord(new Object[]{new SaveRecord(tile.id)});
        } else {
            record.height = tile.id;
        }
        cachedUnit.refresh(new Object[0]);
        sumParts(new Object[0]);
    }

    /**
     * The score is the sum of flags of each part's tile, following one link when link >= 0. Parts
     * whose tile is not a TileDrawer2 add nothing.
     */
    private static void sumParts(Object[] args) {
        int total = 0;
        for (int i = 0; i < cachedUnit.records.size(); i++) {
            SaveRecord record = (SaveRecord) cachedUnit.records.elementAt(i);
            Drawable2 part = GameStore.getTile(new Object[]{new Integer(record.height)});
            Drawable2 shown = part != null && part.link >= 0 ? GameStore.getTile(new Object[]{new Integer(part.link)}) : part;
            if (shown instanceof TileDrawer2) {
                total += ((TileDrawer2) shown).flags;
            }
        }
        cachedUnit.score = total;
    }

    /**
     * The balance is counter 0, formatted, between the two labels.
     */
    public static String getStatusText(Object[] args) {
        return StringTable.balanceLabel + GameCanvas.formatNumber(new Object[]{new Integer(DebugToDeath.instance.counters[0])}) + StringTable.priceSuffix;
    }

    public void sendCurrentState(Object[] args) {
        Slot player = DebugToDeath.player;
        // Negative deltaX gives 2 and positive gives 3; only with no horizontal movement does
        // negative deltaY give 0 and positive give 1. Example: deltaX -1 and deltaY 1 give 2. With
        // no movement, the last direction is kept.
        int direction = player.deltaX < 0 ? 2 : player.deltaX > 0 ? 3 : player.deltaY < 0 ? 0 : player.deltaY > 0 ? 1 : player.direction;
        player.direction = (byte) direction;
        // The start position is sent, not the current one.
        PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[]{new Integer(player.startX), new Integer(player.startY), new Integer(direction), new Integer(player.state2)});
    }

    public void loadBattleData(Object[] args) {
        GameCanvas.closeDialog(new Object[0]);
        // Dropping the copy makes the next findUnitOfType copy the player afresh; the splash
        // restarts at frame 0.
        cachedUnit = null;
        SplashScreen.getInstance(new Object[0]).frame = 0;
        SplashScreen.getInstance(new Object[0]).onShow(new Object[0]);
    }

    public void showAboutDialog(Object[] args) {
        GameCanvas.openFile(new Object[]{StringTable.versionLabel + DebugToDeath.config.version});
    }

    public void initPlayerSlots(Object[] args) {
        ItemListScreen.getInstance(new Object[0]).handleAction(new Object[]{new Integer(2), new Integer(0)});
    }

    public static void selectSlot(Object[] args) {
        int slotType = ((Integer) args[0]).intValue();
        // The slot type is sent unchanged.
        PacketWriter4.getInstance(new Object[0]).writeHealth(new Object[]{new Integer(slotType)});
    }

    public static void sendSelectUnit(Object[] args) {
        int code = ((Integer) args[0]).intValue();
        DebugReporter.getInstance(new Object[0]).sendIntCode(new Object[]{new Integer(code)});
    }

    public static void sendSelectTile(Object[] args) {
        int tileId = ((Integer) args[0]).intValue();
        PacketWriter4.getInstance(new Object[0]).writeDelay(new Object[]{new Integer(tileId)});
    }

    public static void selectUnitType(Object[] args) {
        int tileId = ((Integer) args[0]).intValue();
        DebugReporter.getInstance(new Object[0]).sendVersion(new Object[]{new Integer(tileId), new Integer(-1)});
    }

    public static void sendDeselectUnit(Object[] args) {
        // The highlight is cleared before the selection is dropped.
        if (selectedUnit != null) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = null;
        selectedTarget = -1;
        getInstance(new Object[0]).onShow(new Object[0]);
    }

    public void applyTarget(Object[] args) {
        Slot target = (Slot) args[0];
        // Null or the local player cannot be selected; the screen is shown again and the selection
        // stays as it was.
        if (target == null || target == DebugToDeath.player) {
            onShow(new Object[0]);
            return;
        }
        if (selectedUnit != null && selectedUnit != target) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = target;
        selectedUnit.highlighted = true;
        selectedTarget = target.id;
        refreshTarget(new Object[0]);
        // Switches screens only when another screen is current.
        if (GameCanvas.currentScreen != this) {
            onShow(new Object[0]);
        }
        // Set after onShow, which clears the centre key only when nothing is selected.
        this.downItem = this.centerCommand;
    }

    public void refreshTarget(Object[] args) {
        // A selection that is neither the default target nor in either entity list has left the
        // world, so it is dropped. The centre key then follows whether a unit is still selected.
        if (selectedUnit != null && selectedUnit != DebugToDeath.defaultTarget
                && !DebugToDeath.entities.contains(selectedUnit) && !Config3.entities.contains(selectedUnit)) {
            selectedUnit.highlighted = false;
            selectedUnit = null;
            selectedTarget = -1;
        }
        this.downItem = selectedUnit != null ? this.centerCommand : null;
    }

    public void refresh(Object[] args) {
        refreshTarget(new Object[0]);
        // While the action menu is current, it is rebuilt for the unit still selected instead of
        // returning to the world.
        if (GameCanvas.currentScreen == ItemListScreen.getInstance(new Object[0]) && selectedUnit != null) {
            ItemListScreen.getInstance(new Object[0]).buildMenu(new Object[0]);
            return;
        }
        onShow(new Object[0]);
        // Set after onShow, which clears the centre key only when nothing is selected.
        this.downItem = selectedUnit != null ? this.centerCommand : null;
    }

    public void prepareMap(Object[] args) {
        Config3.objects.removeAllElements();
        Config3.highlight = -1;
        // The player is set on Config3 again after its objects are cleared.
        Config3.setPlayer(new Object[]{DebugToDeath.player});
        if (selectedUnit != null) {
            selectedUnit.highlighted = false;
        }
        selectedUnit = null;
        selectedTarget = -1;
        this.downItem = null;
    }

    public void moveToTarget(Object[] args) {
        // Does nothing with no selection; otherwise the local path starts and the target position
        // is sent.
        if (selectedUnit == null) {
            return;
        }
        Slot player = DebugToDeath.player;
        player.destination = new Position(selectedUnit.posX, selectedUnit.posY);
        player.startPath(new Object[0]);
        PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[]{new Integer(selectedUnit.posX), new Integer(selectedUnit.posY), new Integer(player.direction), new Integer(1)});
        onShow(new Object[0]);
    }

    public void onSoftKeyLeft(Object[] args) {
        // Does nothing with no selection.
        if (selectedUnit == null) {
            return;
        }
        MenuScreen2.getInstance(new Object[0]).selectItem(new Object[]{new Integer(selectedUnit.id), selectedUnit.getName(new Object[0])});
        MenuScreen2.getInstance(new Object[0]).enter(new Object[]{this});
    }

    public void onSoftKeyRight(Object[] args) {
        // Does nothing with no selection; otherwise the unit's id is sent and the screen is shown
        // again.
        if (selectedUnit == null) {
            return;
        }
        PacketWriter4.getInstance(new Object[0]).writeSingle(new Object[]{new Integer(selectedUnit.id)});
        onShow(new Object[0]);
    }

    /**
     * Rows are the unit commands, then one button per decodeKey byte carrying that byte's value.
     * With no rows at all, the world screen is shown instead of an empty list.
     */
    public static void showCommandMenu(Object[] args) {
        ItemListScreen list = ItemListScreen.getInstance(new Object[0]);
        Vector items = new Vector();
        for (int i = 0; i < unitList.size(); i++) {
            Cycler command = (Cycler) unitList.elementAt(i);
            items.addElement(new ValueRenderer(list, command.label, 17, i, command));
        }
        if (decodeKey != null) {
            MainScreen screen = getInstance(new Object[0]);
            for (int i = 0; i < decodeKey.length; i++) {
                items.addElement(list.createButtonItem(new Object[]{Texts.commandsLabel, new ByteSender(screen, i), new Integer(decodeKey[i])}));
            }
        }
        if (items.size() == 0) {
            getInstance(new Object[0]).onShow(new Object[0]);
            return;
        }
        list.position = null;
        list.setItems(new Object[]{items});
    }

    /**
     * Lists the unit's parts that have height > 0 and a tile, and also copies the unit into
     * cachedUnit. A null unit does nothing.
     */
    public static void showTargetInfo(Object[] args) {
        Slot unit = (Slot) args[0];
        if (unit == null) {
            return;
        }
        MainScreen screen = getInstance(new Object[0]);
        copyUnitState(new Object[]{unit});
        Vector rows = new Vector();
        for (int i = 0; i < unit.records.size(); i++) {
            SaveRecord record = (SaveRecord) unit.records.elementAt(i);
            if (record.height <= 0) {
                continue;
            }
            Drawable2 tile = GameStore.getTile(new Object[]{new Integer(record.height)});
            if (tile == null) {
                continue;
            }
            CommandTask task = new CommandTask(screen, tile, record.height, 0, tile.label, -1, 0);
            rows.addElement(new UnitSprite(screen, GameStore.getTileName(new Object[]{tile}), task, tile, record.height, rows.size(), 0, 0));
        }
        MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
        menu.reset(new Object[0]);
        menu.pendingRefresh = true;
        // One tab, titled with the unit's name.
        menu.setTabs(new Object[]{new String[]{unit.getName(new Object[0])}, new Vector[]{rows}, null});
        // Code 0 gives a Back key. needsRows is false, so the key is made even with no rows.
        menu.setTabFocus(new Object[]{screen.createSplitMenu(new Object[]{rows, new Integer(0), new Integer(0), Boolean.FALSE}), new Integer(0)});
        // Shown only when not already current; the menu is reset either way.
        if (GameCanvas.currentScreen != menu) {
            menu.onShow(new Object[0]);
        }
    }

    public static void showUnitInfo(Object[] args) {
        Drawable2 tile = (Drawable2) args[0];
        if (tile == null || tile.id == -1) {
            return;
        }
        findUnitOfType(new Object[]{tile});
        GameCanvas.openConfirm(new Object[]{GameStore.getTileName(new Object[]{tile})});
    }

    public void onShowTargets(Object[] args) {
        int command = ((Integer) args[0]).intValue();
        // Targets exclude the local player by id. The menu is filled but not shown here.
        Vector rows = buildTargetItems(new Object[]{DebugToDeath.entities, new Integer(DebugToDeath.player.id), new Integer(command)});
        MenuScreen6 menu = MenuScreen6.getInstance(new Object[0]);
        menu.reset(new Object[0]);
        menu.pendingRefresh = true;
        menu.setTabs(new Object[]{new String[]{Texts.targetsLabel}, new Vector[]{rows}, null});
        // needsRows is true, so an empty target list gets no key.
        menu.setTabFocus(new Object[]{createSplitMenu(new Object[]{rows, new Integer(1), new Integer(0), Boolean.TRUE}), new Integer(0)});
    }

    public Vector buildTargetItems(Object[] args) {
        Vector units = (Vector) args[0];
        int ownId = ((Integer) args[1]).intValue();
        int command = ((Integer) args[2]).intValue();
        Vector rows = new Vector();
        if (units != null) {
            for (int i = 0; i < units.size(); i++) {
                Object entry = units.elementAt(i);
                if (entry instanceof Slot && ((Slot) entry).id != ownId) {
                    // rows.size() keeps row indices contiguous after skipped entries, matching
                    // MenuScreen6.selectedIndex.
                    rows.addElement(new TargetRow((Slot) entry, command, rows.size()));
                }
            }
        }
        return rows;
    }

    public Vector buildMoveTargets(Object[] args) {
        Slot owner = (Slot) args[0];
        int mode = ((Integer) args[1]).intValue();
        return filterItems(new Object[]{owner.entries, new Integer(owner.id), new Integer(mode)});
    }

    /**
     * Only the local player's own records get an action; other rows only show. Records with height
     * <= 0 are skipped. The row index is a byte, so past 127 it wraps negative.
     */
    public Vector filterItems(Object[] args) {
        Vector records = (Vector) args[0];
        int ownerId = ((Integer) args[1]).intValue();
        int mode = ((Integer) args[2]).intValue();
        Vector rows = new Vector();
        if (records == null) {
            return rows;
        }
        ItemDispatcher dispatcher = new ItemDispatcher(this);
        for (int i = 0; i < records.size(); i++) {
            SaveRecord record = (SaveRecord) records.elementAt(i);
            if (record.height <= 0) {
                continue;
            }
            Drawable2 tile = GameStore.getTile(new Object[]{new Integer(record.height)});
            TaskHandler action = ownerId == DebugToDeath.player.id
                    ? new DispatchTask(dispatcher, tile, 1, rows, records, record, mode) : null;
            rows.addElement(new EntityPanel(this, GameStore.getTileName(new Object[]{tile}), action, tile, (byte) rows.size()));
        }
        return rows;
    }

    /**
     * Returns null when rows are needed but missing or empty. Code 0 gives the Back label and any
     * other code gives Select.
     */
    public ActionItem createSplitMenu(Object[] args) {
        Vector rows = (Vector) args[0];
        int code = ((Integer) args[1]).intValue();
        int param = ((Integer) args[2]).intValue();
        boolean needsRows = ((Boolean) args[3]).booleanValue();
        if (needsRows && (rows == null || rows.size() == 0)) {
            return null;
        }
        return new ActionItem(code == 0 ? Texts.backLabel : Texts.selectLabel, code, param);
    }

    /**
     * Two rows: level select for levelIndex, and home. The menu is shown before its tab is set.
     */
    public void buildPageMenu(Object[] args) {
        Vector rows = new Vector();
        rows.addElement(new ActionItem(Texts.selectLabel, new LevelSelectTask(this, (short) levelIndex)));
        rows.addElement(new ActionItem(StringTable.homeTitle, new HomeOpener()));
        MenuScreen6.getInstance(new Object[0]).onShow(new Object[0]);
        MenuScreen6.getInstance(new Object[0]).setTabs(new Object[]{new String[]{titleText}, new Vector[]{rows}, null});
    }

    /**
     * The world map: one place per map area of the synced data (its column, row and icon); choosing a place sends its
     * travel event (StatusReporter), whose answer brings the world screen back in the new place.
     */
    public void openMap(Object[] args) {
        Vector places = new Vector();
        for (int i = 0; GameStore.areas != null && i < GameStore.areas.size(); i++) {
            MapObject2 area = (MapObject2) GameStore.areas.elementAt(i);
            ItemData2 place = new ItemData2();
            place.kind = (byte) area.kind;
            place.flags = area.transform;
            place.count = area.objectId;
            places.addElement(place);
        }
        // With no areas, nothing opens.
        if (places.size() == 0) {
            return;
        }
        MapScreen map = MapScreen.getInstance(new Object[0]);
        map.loadLevel(new Object[]{Config3.tileSheet, new byte[0], places, new Integer(0), new Integer(Config3.tileSize),
                new ActionItem(Texts.selectLabel, new StatusReporter(this))});
        map.onShow(new Object[0]);
    }

    public void selectItem(Object[] args) {
        Item item = (Item) args[0];
        // A balance below item.coords[0] shows the balance text instead of the purchase prompt; an
        // equal balance is enough.
        if (DebugToDeath.instance.counters[0] < item.coords[0]) {
            GameCanvas.openFile(new Object[]{getStatusText(new Object[0])});
            return;
        }
        GameCanvas.openSubMenu(new Object[]{item.label, new PieceOrder(item)});
    }
}
