package unnamed;

import java.util.Vector;

/**
 * The tool layer's menu roots: the entries it adds to the game's menus, its tagged toggles and its numbered commands.
 */
final class MenuRegistry implements TaskHandler, MenuCommandHandler {
    private static final int KIND_COMMAND = 0;
    private static final int KIND_TOGGLE = 1;
    private static final int KIND_ENTRIES = 2;
    private static final int KIND_MACRO = 3;
    private static final int KIND_POLL = 4;
    private static final int KIND_BATCH = 5;
    private static final int KIND_RETRY = 6;
    private static final int KIND_CHAT = 7;
    /**
     * Commands 1 to 12 are handled by dispatchCommand; any other code, the form codes included,
     * ends in Config.showAlert.
     */
    private static final int COMMAND_COUNT = 12;
    private static final int TAG_COUNT = 13;

    static int[] itemCodes;
    static int[] tagCodes;
    static ActionItem utilityEntry;

    private final int kind;
    private final int code;

    /** The tool forms that ConnectionEventDispatcher opens by their form codes (ConnectionManager), listed after the commands. */
    private static final int[] FORM_CODES = {99, 100, 102, 103, 105, 106};

    static {
        // Holds 1..12 followed by the six form codes: 18 entries, so itemCodes[12] is 99 and
        // itemCodes[17] is 106.
        itemCodes = new int[COMMAND_COUNT + FORM_CODES.length];
        for (int i = 0; i < COMMAND_COUNT; i++) {
            itemCodes[i] = i + 1;
        }
        for (int i = 0; i < FORM_CODES.length; i++) {
            itemCodes[COMMAND_COUNT + i] = FORM_CODES[i];
        }
        // Tag codes run 1..13; they are the keys that KIND_TOGGLE items flip through Config.
        tagCodes = new int[TAG_COUNT];
        for (int i = 0; i < TAG_COUNT; i++) {
            tagCodes[i] = i + 1;
        }
        // the rows the option and entry menus list: each code with its label (hidden, blank)
        Settings.menuItems = new Object[itemCodes.length][];
        for (int i = 0; i < itemCodes.length; i++) {
            Settings.menuItems[i] = new Object[]{new Integer(itemCodes[i]), ""};
        }
        Settings.entryTable = new Object[TAG_COUNT][];
        for (int i = 0; i < TAG_COUNT; i++) {
            Settings.entryTable[i] = new Object[]{new Integer(tagCodes[i]), ""};
        }
        // Built once at class load and shared by every add*Entries call. Its label is read here,
        // so a label put into Settings.menuItems later does not reach this entry.
        utilityEntry = new ActionItem(labelOf(3), new MenuRegistry(KIND_COMMAND, 3));
    }

    private MenuRegistry(int kind, int code) {
        this.kind = kind;
        this.code = code;
    }

    public void execute(Object[] args) {
        switch (this.kind) {
            case KIND_TOGGLE: {
                // Flips the tagged flag: it writes 0 when the flag is in use and 1 when it is not.
                boolean on = Config.shouldUse(new Object[]{new Integer(this.code)});
                Config.setFlag(new Object[]{new Integer(this.code), new Integer(on ? 0 : 1)});
                return;
            }
            case KIND_ENTRIES:
                MenuScreen.show(new Object[0]);
                return;
            case KIND_MACRO:
                KeyMacroPlayer.getInstance(new Object[0]).open(new Object[0]);
                return;
            case KIND_POLL:
                PollingThread.launch(new Object[0]);
                return;
            case KIND_BATCH:
                // Batch and retry tasks capture the session count and retry level as they are at
                // the moment of the click.
                DelayController.start(new Object[]{new BatchTask(GameStateStore.sessionCount, GameStateStore.retryLevel)});
                return;
            case KIND_RETRY:
                DelayController.start(new Object[]{new RetryTask(GameStateStore.sessionCount, GameStateStore.retryLevel)});
                return;
            case KIND_CHAT:
                DelayController.start(new Object[]{new Heartbeat()});
                return;
            default:
                // KIND_COMMAND, and any kind not listed above, runs the numbered command.
                dispatchCommand(new Object[]{new Integer(this.code)});
        }
    }

    /**
     * Linear scan that returns the label of the first row with this code, or null when no row has
     * it. With the table built here, code 0 has no row, so labelOf(0) is null.
     */
    private static String labelOf(int code) {
        for (int i = 0; i < Settings.menuItems.length; i++) {
            Object[] row = Settings.menuItems[i];
            // row[0] must be an Integer; a row of any other shape throws ClassCastException.
            if (row != null && ((Integer) row[0]).intValue() == code) {
                return (String) row[1];
            }
        }
        return null;
    }

    static void dispatchCommand(Object[] args) {
        // args[0] must be an Integer. Codes 1 to 10 run a builder, 11 and 12 open a submenu, and
        // anything else raises an alert.
        int command = ((Integer) args[0]).intValue();
        switch (command) {
            case 1:
                Initializer.initAll(new Object[0]);
                return;
            case 2:
                new MenuBuilder4().execute(new Object[0]);
                return;
            case 3:
                new MenuBuilder3().execute(new Object[0]);
                return;
            case 4:
                new TaskScheduler().execute(new Object[0]);
                return;
            case 5:
                new MenuBuilder().execute(new Object[0]);
                return;
            case 6:
                new OptionMenuBuilder().execute(new Object[0]);
                return;
            case 7:
                new EntryMenuAction().execute(new Object[0]);
                return;
            case 8:
                new MainMenuBuilder().execute(new Object[0]);
                return;
            case 9:
                new EditorMenu().execute(new Object[0]);
                return;
            case 10:
                new Menu().execute(new Object[0]);
                return;
            case 11:
                // Command 11's menu holds the macro entry and the same entry wrapped in
                // ReturnAction.
                showMenu(new Object[]{new ActionItem[]{createKind(KIND_MACRO, command), ItemListScreen.getInstance(new Object[0])
                        .createButtonItem(new Object[]{labelOf(command), new ReturnAction(new MenuRegistry(KIND_MACRO, command)), new Integer(0)})}});
                return;
            case 12:
                // Command 12's menu holds four entries that share command 12's label, each running
                // a different loop kind.
                showMenu(new Object[]{new ActionItem[]{createKind(KIND_POLL, command), createKind(KIND_BATCH, command),
                        createKind(KIND_RETRY, command), createKind(KIND_CHAT, command)}});
                return;
            default:
                Config.showAlert(new Object[]{new Integer(command)});
                return;
        }
    }

    /** The key macro menu (play, stop) and the loop menu (polling, repeated action, repeated action on the selected player, auto chat): their items, shown as the other tool menus. */
    private static ActionItem createKind(int kind, int command) {
        // The label comes from the command code rather than the kind, so every item in a submenu
        // shows the same label.
        return ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{labelOf(command), new MenuRegistry(kind, command), new Integer(0)});
    }

    private static void showMenu(Object[] args) {
        ActionItem[] entries = (ActionItem[]) args[0];
        Vector items = new Vector();
        for (int i = 0; i < entries.length; i++) {
            items.addElement(entries[i]);
        }
        ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items, new Integer(0)});
    }

    /**
     * Builds a new table on each call, pairing each code with its label as looked up at call time.
     */
    static Object[][] getHandlerTable(Object[] args) {
        Object[][] table = new Object[itemCodes.length][];
        for (int i = 0; i < itemCodes.length; i++) {
            table[i] = new Object[]{new Integer(itemCodes[i]), labelOf(itemCodes[i])};
        }
        return table;
    }

    static boolean isReadyFlag(Object[] args) {
        return Config.initialized;
    }

    /**
     * Expects args[0] as the label and args[1] as an Integer tag from 1 to 13.
     */
    static ActionItem createTagged(Object[] args) {
        String label = (String) args[0];
        int tag = ((Integer) args[1]).intValue();
        return ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{label, new MenuRegistry(KIND_TOGGLE, tag), new Integer(0)});
    }

    static ActionItem createNamed(Object[] args) {
        String label = (String) args[0];
        int command = ((Integer) args[1]).intValue();
        return ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{label, new MenuRegistry(KIND_COMMAND, command), new Integer(0)});
    }

    static ActionItem createFixed(Object[] args) {
        return ItemListScreen.getInstance(new Object[0]).createButtonItem(new Object[]{labelOf(0), new MenuRegistry(KIND_ENTRIES, 0), new Integer(0)});
    }

    /**
     * args[0] must be the caller's Vector; entries are appended after whatever it already holds.
     */
    static void addFileEntries(Object[] args) {
        Vector items = (Vector) args[0];
        items.addElement(new ActionItem(labelOf(0), new MenuRegistry(KIND_ENTRIES, 0)));
        items.addElement(utilityEntry);
    }

    static void addMainEntries(Object[] args) {
        Vector items = (Vector) args[0];
        items.addElement(new ActionItem(labelOf(2), new MenuRegistry(KIND_COMMAND, 2)));
        items.addElement(utilityEntry);
    }

    static void addBaseEntries(Object[] args) {
        Vector items = (Vector) args[0];
        items.addElement(utilityEntry);
    }

    static void registerLevelEntry(Object[] args) {
        // Stored before saveState so that the saved state includes the new code.
        Settings.currentCode = ((Integer) args[0]).intValue();
        StateSync.saveState(new Object[0]);
    }

    static void registerFieldEntry(Object[] args) {
        // Expects a MainScreen in args[1] and Integers in args[2] through args[4].
        MainScreen context = (MainScreen) args[1];
        int kind = ((Integer) args[2]).intValue();
        int opcode = ((Integer) args[3]).intValue();
        int extra = ((Integer) args[4]).intValue();
        new ColorReporter(context, kind, opcode, extra).execute(new Object[0]);
    }
}
