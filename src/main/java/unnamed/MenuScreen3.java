/*
 * Runs a screen where the user logs in or registers. It shows either a short row menu or a login
 * form (name, password and a remember toggle), and the registration form adds confirm and email
 * fields. handleSelection, showItem and handleAction turn menu rows, soft-key codes and dialog
 * codes into actions: they send credentials through DebugReporter, open links, show menus or
 * delete stores. update moves the menu cursor or form focus from keys and pointer, onHide picks
 * soft keys and eases the logo position, and paintContent draws the active mode. The static flags
 * menuActive, pendingLogin, hasSavedData and saveCounter are shared with other classes, written by
 * saveData and restored by loadData.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;

public final class MenuScreen3 extends BaseScreen {

    /**
     * Created on the first getInstance call and reused; saveData reads the field text through it
     * rather than through this.
     */
    public static MenuScreen3 instance;
    public static boolean loaded;
    /**
     * Restored by loadData and written back unchanged by saveData as the second field of the
     * record.
     */
    private int settingsByte;

    public TextInput nameField;
    public TextInput passwordField;
    public TextInput confirmField;
    public TextInput emailField;
    /**
     * Form focus row: 0 is name and 1 is password. 2 is the remember toggle, or the confirm field
     * when busy. 3 exists only when busy and is email. update wraps it over 0..2, or 0..3 in
     * registration mode.
     */
    private int selectedIndex;
    /**
     * Vertical position where the logo is drawn; onHide moves it halfway toward targetScroll on
     * each call.
     */
    private int currentScroll;
    private int targetScroll;
    /**
     * Soft-key item for the remember toggle; toggleMode swaps its label between the on and off
     * texts.
     */
    private ActionItem loginItem;
    ActionItem backItem;
    private ActionItem registerItem;
    ActionItem playItem;
    /**
     * When true, saveData stores the current name and password field text and loadData reads them
     * back into the fields; when false, saveData writes blanks in their place.
     */
    private boolean loginMode;
    ActionItem rootItem;
    /**
     * True while the registration form is shown: the confirm and email fields are updated, painted
     * and reachable by focus, and the right soft key becomes registerItem.
     */
    public boolean busy;
    /**
     * Account name used in a profile link and, hashed, in submitRegistration's request; persisted
     * by saveData.
     */
    private String userName;
    public int panelX;
    public int top;
    public int panelWidth;
    public int panelHeight;
    public int textX;
    public int rowY;
    public int menuWidth;
    public int menuX;
    public long lastUpdateTime;
    public static int saveCounter;
    public static String lastMessage;
    public static boolean hasSavedData;
    /**
     * Selects the row-menu mode over the form in update, paintContent and onHide;
     * submitRegistration also tests it to pick which request to send.
     */
    public static boolean menuActive;
    /**
     * Set when remembered credentials are in use for the login; persisted, and in handleSelection
     * it sends row 0 straight to DefaultScreen.
     */
    public static boolean pendingLogin;
    public static boolean slotsDisabled;
    /**
     * Menu rows; their count (2 or 3) also tells handleSelection and submitRegistration which
     * layout is shown.
     */
    public String[] menuLabels;
    public int rowHeight;
    public int listOffset;
    /**
     * Highlighted menu row; -1 means none, which paintContent uses to skip the highlight and
     * update uses to suppress a tap action.
     */
    private byte menuCursor;
    /**
     * Remembered credentials from setCredentials, kept apart from the editable fields and
     * persisted.
     */
    private String savedName;
    private String savedPassword;
    /**
     * Set when a pointer press lands on a menu row, so that the later release can trigger that
     * row.
     */
    private boolean cursorLocked;
    private static final String[] strings;
    private static final long[] longKeys;
    private static final Integer[] intCache;

    // Decodes the string table (length-prefixed segments XORed with a key and a 7-entry pattern)
    // and the number table (8-byte big-endian values XORed with a fixed mask).
    static {
        // Any failure here is rethrown unchecked by sneakyThrow, so the class fails to initialize
        // instead of running with unset tables.
        try {
            String[] decoded = new String[29];
            int count = 0;
            String data = "";
            int dataLength = "".length();
            char segmentLength = '\u0088';
            int position = -1;
            // The first block uses key 125; the second block, loaded after the first ends,
            // switches to 15.
            int key = 125;
            boolean lastBlock = false;
            while (data.length() > 0) {
                position++;
                char[] chars = data.substring(position, position + segmentLength).toCharArray();
                int index = 0;
                do {
                    int pattern;
                    switch (index % 7) {
                        case 0:
                            pattern = 41;
                            break;
                        case 1:
                            pattern = 19;
                            break;
                        case 2:
                            pattern = 117;
                            break;
                        case 3:
                            pattern = 93;
                            break;
                        case 4:
                            pattern = 91;
                            break;
                        case 5:
                            pattern = 93;
                            break;
                        default:
                            pattern = 31;
                            break;
                    }
                    // Each character is XORed with the block key combined with the pattern entry
                    // picked by its position modulo 7.
                    chars[index] = (char) (chars[index] ^ (key ^ pattern));
                    index++;
                } while (index < chars.length);
                // Interning makes equal decoded strings share one instance.
                decoded[count++] = new String(chars).intern();
                // The character right after a segment gives the next segment's length; the
                // position++ at the loop's top then skips over it.
                if ((position += segmentLength) < dataLength) {
                    segmentLength = data.charAt(position);
                    continue;
                }
                // Two blocks are processed at most: the flag is set after the first and stops the
                // loop after the second.
                if (lastBlock) {
                    break;
                }
                lastBlock = true;
                data = "";
                dataLength = "".length();
                segmentLength = 'F';
                position = -1;
                key = 15;
            }
            strings = decoded;
            long numberKey = 3550703406906946404L;
            long[] values = new long[5];
            int valueCount = 0;
            String numberData = "";
            int numberDataLength = "".length();
            int offset = 0;
            boolean lastNumberBlock = false;
            while (numberData.length() > 0) {
                byte[] bytes = numberData.substring(offset, offset + 8).getBytes("");
                offset += 8;
                // Assembles eight bytes as a big-endian long, then XORs them with numberKey.
                values[valueCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ numberKey;
                if (offset >= numberDataLength) {
                    if (lastNumberBlock) {
                        break;
                    }
                    lastNumberBlock = true;
                    numberData = "";
                    numberDataLength = "".length();
                    offset = 0;
                }
            }
            longKeys = values;
            // Five slots, matching longKeys, filled lazily by cachedInt.
            intCache = new Integer[5];
            saveCounter = 0;
            hasSavedData = false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static MenuScreen3 getInstance(Object[] args) {
        // Lazy creation; later callers share the same screen and its field state.
        if (instance == null) {
            instance = new MenuScreen3();
        }
        return instance;
    }

    /**
     * Opens the exit confirmation with code 54, the same code that showItem handles by quitting.
     */
    public final void openHelp(Object[] args) {
        Object[] params = new Object[2];
        params[0] = StringTable.exitPrompt;
        params[1] = new Integer(54);
        main.GameCanvas.openMenuInt(params);
    }

    public final void onShow(Object[] args) {
        // Builds the soft-key items first because playItem must exist before it is assigned to
        // rightItem below.
        this.createMenuItems(new Object[0]);
        super.onShow(new Object[0]);
        main.GameCanvas.closeDialog(new Object[0]);
        // With a pointer, no row starts highlighted; key users keep the previous cursor.
        if (main.GameCanvas.hasPointer) {
            this.menuCursor = -1;
        }
        menuActive = true;
        rightItem = playItem;
        // With no remembered name and an empty name field, a two-row menu is shown; otherwise a
        // leading row is added, suffixed with the typed name when there is one.
        if (this.savedName.equals("") && this.nameField.getText(new Object[0]).equals("")) {
            String[] labels = new String[2];
            labels[0] = strings[7];
            labels[1] = strings[1];
            this.menuLabels = labels;
        } else {
            String[] labels = new String[3];
            labels[0] = new StringBuffer().append(strings[23])
                    .append(!this.nameField.getText(new Object[0]).equals("")
                            ? new StringBuffer().append(strings[16]).append(this.nameField.getText(new Object[0])).toString()
                            : "")
                    .toString();
            labels[1] = strings[7];
            labels[2] = strings[1];
            this.menuLabels = labels;
        }
    }

    public final void loadResources(Object[] args) {
        // Marks the load time; showItem refreshes the same stamp when registration passes
        // validation.
        this.lastUpdateTime = System.currentTimeMillis();
        ImageArchive.open(new Object[]{StringTable.archiveName});
        try {
            if (DebugToDeath.platform == 6) {
                BaseScreen.logo = Image.createImage(strings[15]);
            } else {
                BaseScreen.logo = Image.createImage(new StringBuffer().append(StringTable.lookupName(new Object[0])).append(strings[19]).toString());
            }
        } catch (IOException e) {
            // A 1x1 placeholder keeps the later drawImage calls working when the logo resource is
            // missing.
            BaseScreen.logo = Image.createImage(1, 1);
        }
        // Releases the archive opened above once the logo has been read.
        ImageArchive.release(new Object[0]);
        this.currentScroll = cachedInt(153, 6343536355047346900L);
        main.GameCanvas.layoutManager.setMap(new Object[]{new Integer(26)});
        // Square viewport sized from the line count, e.g. lineCount 4 gives 4 * 24 / 2 + 30 = 78.
        DebugToDeath.viewport.height = DebugToDeath.viewport.width = Config3.lineCount * 24 / 2 + 30;
        ScrollController controller = ScrollController.getInstance(new Object[0]);
        // targetX and scrollX get the same value so the controller starts at rest instead of
        // scrolling in.
        ScrollController.getInstance(new Object[0]).targetX = 200;
        controller.scrollX = 200;
        // Focus is reset to the name field and selectedIndex to 0, so the form always opens on its
        // first row.
        this.nameField.setFocus(new Object[]{new Boolean(true)});
        this.passwordField.setFocus(new Object[]{new Boolean(false)});
        this.selectedIndex = 0;
        this.nameField.setFocus(new Object[]{new Boolean(true)});
    }

    public final void createMenuItems(Object[] args) {
        // Each item pairs a label with an action code; backItem and playItem share a label but
        // carry codes 1 and 104, and showItem handles 104 by acting on the highlighted row.
        this.rootItem = new ActionItem(StringTable.menuLabel, 0);
        this.registerItem = new ActionItem(StringTable.registerLabel, 3);
        this.backItem = new ActionItem(StringTable.selectLabel, 1);
        this.loginItem = new ActionItem(StringTable.rememberOffLabel, 2);
        this.playItem = new ActionItem(StringTable.selectLabel, 104);
        leftItem = this.rootItem;
    }

    /**
     * Builds the four input fields, sets loginMode on and lays out the screen; if ColorUtil has no
     * text under its resource name, device info is sent.
     */
    public MenuScreen3() {
        this.nameField = new TextInput();
        this.passwordField = new TextInput();
        this.confirmField = new TextInput();
        this.emailField = new TextInput();
        this.loginMode = true;
        this.busy = false;
        this.userName = "";
        this.lastUpdateTime = 0L;
        // Default three-row menu; onShow replaces it before the screen is displayed.
        this.menuLabels = new String[]{strings[7], strings[23], strings[1]};
        this.savedName = "";
        this.savedPassword = "";
        this.layoutScreen(new Object[0]);
        this.nameField.setFocus(new Object[]{new Boolean(true)});
        // Name and email share input mode 0, password and confirm mode 2.
        this.nameField.setInputMode(new Object[]{new Integer(0)});
        this.passwordField.setInputMode(new Object[]{new Integer(2)});
        this.confirmField.setInputMode(new Object[]{new Integer(2)});
        this.emailField.setInputMode(new Object[]{new Integer(0)});
        this.emailField.hint = strings[25];
        this.selectedIndex = 0;
        String resource = ColorUtil.resourceName;
        if (ColorUtil.loadText(new Object[]{resource}) == null) {
            GameStore.sendDeviceInfo(new Object[0]);
        }
    }

    public final void layoutScreen(Object[] args) {
        // Screens taller than 200 pixels place the target 80 above centre instead of 65.
        if (main.GameCanvas.screenHeight > 200) {
            this.targetScroll = main.GameCanvas.centerY - 80;
        } else {
            this.targetScroll = main.GameCanvas.centerY - 65;
        }
        this.currentScroll = cachedInt(6990, 1345342157768853765L);
        // Width is the screen minus 30, then clamped into the 70..99 range through the cached
        // table values.
        this.menuWidth = main.GameCanvas.screenWidth - 30;
        if (this.menuWidth < 70) {
            this.menuWidth = cachedInt(28393, 4403533438458264742L);
        }
        if (this.menuWidth > 99) {
            this.menuWidth = cachedInt(11651, 5239060420640063439L);
        }
        // The shift applies to the difference, so this centres the menu and moves it right 29
        // pixels; screens 128 wide or narrower use their own width and a 20-pixel offset instead.
        this.menuX = (main.GameCanvas.screenWidth - this.menuWidth >> 1) + 29;
        if (main.GameCanvas.screenWidth <= 128) {
            this.menuWidth = cachedInt(30102, 754874738344650712L);
            this.menuX = (main.GameCanvas.screenWidth - this.menuWidth >> 1) + 20;
        }
        // Each scale step above 1 moves the menu 40 pixels left; at scale 2 it moves 40.
        this.menuX -= (MenuView.scale - 1) * 40;
        main.GameCanvas.resourceLoader.bind(new Object[]{this});
        // Overrides the earlier targetScroll and currentScroll: the logo starts at rest at half
        // the panel's top.
        this.targetScroll = this.top / 2;
        this.currentScroll = this.targetScroll;
        // Points the scroll controller at the shared viewport and snaps it there immediately.
        ScrollController.getInstance(new Object[0]).followTarget = DebugToDeath.viewport;
        ScrollController.getInstance(new Object[0]).updateFollow(new Object[0]);
    }

    /**
     * args[0] is the command code; cases 0 to 9 are handled here and all other codes go to
     * MenuRegistry.
     */
    public final void handleAction(Object[] args) {
        int command = (Integer) args[0];
        ((Integer) args[1]).intValue();

        switch (command) {
            case 0:
                // Switches to the registration form; case 1 switches back. Both rebind the screen
                // to resourceLoader after the change.
                this.busy = true;
                main.GameCanvas.resourceLoader.bind(new Object[]{this});
                return;
            case 1:
                this.busy = false;
                main.GameCanvas.resourceLoader.bind(new Object[]{this});
                return;
            case 2: {
                Object[] params = new Object[2];
                params[0] = StringTable.exitPrompt;
                params[1] = new Integer(54);
                main.GameCanvas.openMenuInt(params);
                return;
            }
            // Asks for confirmation with code 55, which showItem handles by clearing saved data.
            case 3: {
                Object[] params = new Object[3];
                params[0] = StringTable.deleteDataPrompt;
                params[1] = new Integer(55);
                params[2] = null;
                main.GameCanvas.openMenuIconCheck(params);
                return;
            }
            case 4:
                // Opens text input with code 100; showItem's case 100 starts SessionStarter2 with
                // the entered text when it is not empty.
                main.GameCanvas.hudScreen.showMessage(new Object[]{StringTable.inputPrompt, new Integer(100), new Integer(3)});
                return;
            case 5:
                SettingsCanvas.getInstance(new Object[0]).onShow(new Object[0]);
                return;
            case 6: {
                String url = new StringBuffer().append(strings[13]).append(DebugToDeath.platform).toString();
                DebugToDeath.openLink(new Object[]{url});
                return;
            }
            case 7: {
                // Builds the link from a base string, the platform number and the build version.
                String url = new StringBuffer().append(strings[27]).append(DebugToDeath.platform).append(strings[3]).append(DebugToDeath.buildVersion).toString();
                DebugToDeath.openLink(new Object[]{url});
                return;
            }
            case 8: {
                // With a known account name the profile link opens directly; otherwise the offline
                // or help dialog is shown and request type 5 is sent.
                if (!this.userName.equals("")) {
                    String url = new StringBuffer().append(strings[9]).append(this.userName).toString();
                    DebugToDeath.openLink(new Object[]{url});
                    return;
                }
                if (!Manager2.getInstance(new Object[0]).ready) {
                    main.GameCanvas.openConfirm(new Object[]{StringTable.offlineMessage});
                    main.GameCanvas.showErrorDialog(new Object[0]);
                } else {
                    main.GameCanvas.openHelp(new Object[0]);
                }
                DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
                Object[] params = new Object[2];
                params[0] = new Integer(5);
                params[1] = null;
                reporter.sendStringMessage(params);
                return;
            }
            case 9: {
                // Shows the reset notice, then deletes every store.
                String message = new StringBuffer().append(StringTable.resetMessage).append(StringTable.resetLabel).toString();
                main.GameCanvas.openFile(new Object[]{message});
                GameStore.deleteAllStores(new Object[0]);
                return;
            }
            default:
                MenuRegistry.dispatchCommand(new Object[]{new Integer(command)});
                return;
        }
    }

    /**
     * Flips the remember setting and relabels its soft key to match; saveData then decides by
     * loginMode whether to store the typed credentials.
     */
    private void toggleMode(Object[] args) {
        if (!this.loginMode) {
            this.loginMode = true;
            this.loginItem.name = StringTable.rememberOnLabel;
        } else {
            this.loginMode = false;
            this.loginItem.name = StringTable.rememberOffLabel;
        }
    }

    /**
     * args[0] is an action or dialog result code; codes 50 to 55 and 100 to 104 come from the
     * dialogs and items this class opens.
     */
    public final void showItem(Object[] args) {
        int action = (Integer) args[0];
        ((Integer) args[1]).intValue();

        switch (action) {
            case 0: {
                // Builds the options list: MenuRegistry's file entries first, then settings (5),
                // reset (9) and exit (2), whose codes handleAction handles.
                Vector items = new Vector();
                MenuRegistry.addFileEntries(new Object[]{items});
                ActionItem exitItem = new ActionItem(StringTable.exitLabel, 2);
                items.addElement(new ActionItem(StringTable.settingsLabel, 5));
                items.addElement(new ActionItem(StringTable.resetLabel, 9));
                items.addElement(exitItem);
                ItemListView listView = ItemListView.getInstance(new Object[0]);
                Object[] params = new Object[2];
                params[0] = items;
                params[1] = new Integer(0);
                listView.showItemsAligned(params);
                return;
            }
            case 1: {
                // Returns to the row menu with the row cursor on the first row and the root and
                // play items on the soft keys.
                menuActive = true;
                leftItem = this.rootItem;
                rightItem = this.playItem;
                this.menuCursor = 0;
                String[] labels = new String[3];
                labels[0] = new StringBuffer().append(strings[4])
                        .append(!this.nameField.getText(new Object[0]).equals("")
                                ? new StringBuffer().append(strings[24]).append(this.nameField.getText(new Object[0])).toString()
                                : "")
                        .toString();
                labels[1] = strings[17];
                labels[2] = strings[2];
                this.menuLabels = labels;
                return;
            }
            case 2:
                this.toggleMode(new Object[0]);
                return;
            case 3:
                // Validation stops at the first failure, in order: empty name, empty password,
                // empty confirm, then a password/confirm mismatch, each showing the matching
                // registerErrors entry.
                if (this.nameField.getText(new Object[0]).equals("")) {
                    main.GameCanvas.openFile(new Object[]{StringTable.registerErrors[0]});
                    break;
                }
                if (this.passwordField.getText(new Object[0]).equals("")) {
                    main.GameCanvas.openFile(new Object[]{StringTable.registerErrors[1]});
                    break;
                }
                if (this.confirmField.getText(new Object[0]).equals("")) {
                    main.GameCanvas.openFile(new Object[]{StringTable.registerErrors[2]});
                    break;
                }
                if (!this.passwordField.getText(new Object[0]).equals(this.confirmField.getText(new Object[0]))) {
                    main.GameCanvas.openFile(new Object[]{StringTable.registerErrors[3]});
                    break;
                }
                main.GameCanvas.closeDialog(new Object[0]);
                this.lastUpdateTime = System.currentTimeMillis();
                // With no email the terms menu opens at once; otherwise a prompt with code 102 is
                // shown first, and case 102 then opens the terms menu.
                if (this.emailField.getText(new Object[0]).equals("")) {
                    showMainMenu(new Object[0]);
                    return;
                }
                main.GameCanvas.openMenuInt(new Object[]{strings[12], new Integer(102)});
                break;
            case 50:
                main.GameCanvas.openFile(new Object[]{StringTable.helpText});
                return;
            case 51:
                this.submitLogin(new Object[0]);
                return;
            case 52:
                return;
            case 53:
                DebugToDeath.openLink(new Object[]{strings[26]});
                return;
            case 54:
                DebugToDeath.quit(new Object[0]);
                return;
            case 55:
                // Clears the flag and saves before deleting the store, so the stored record and
                // the deleted data agree.
                hasSavedData = false;
                this.saveData(new Object[0]);
                GameStore.deleteStore(new Object[]{strings[8]});
                return;
            case 100: {
                String text;
                // An empty entry ends here without starting a session.
                if ((text = main.GameCanvas.hudScreen.getText(new Object[0])).equals("")) {
                    return;
                }
                new SessionStarter2(this, text).start(new Object[0]);
                return;
            }
            case 101:
                this.submitLogin(new Object[0]);
                return;
            case 102:
                showMainMenu(new Object[0]);
                return;
            case 103:
                return;
            case 104:
                this.handleSelection(new Object[0]);
                break;
            default:
                break;
        }
    }

    private void submitLogin(Object[] args) {
        // Shows the help and error dialogs, then sends the lowercased name, password and email as
        // one request.
        main.GameCanvas.openHelp(new Object[0]);
        main.GameCanvas.showErrorDialog(new Object[0]);
        DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
        Object[] params = new Object[3];
        params[0] = this.nameField.getText(new Object[0]).toLowerCase();
        params[1] = this.passwordField.getText(new Object[0]);
        params[2] = this.emailField.getText(new Object[0]);
        reporter.sendThreeStringsChecked(params);
        // Returns to the login form and puts backItem on the right soft key.
        this.busy = false;
        rightItem = this.backItem;
        main.GameCanvas.resourceLoader.bind(new Object[]{this});
    }

    /**
     * Terms menu: accept (51) submits the login, decline (52) does nothing, and the third entry
     * (53) opens a link.
     */
    private static void showMainMenu(Object[] args) {
        Vector items = new Vector();
        items.addElement(new ActionItem(StringTable.acceptLabel, 51));
        items.addElement(new ActionItem(StringTable.declineLabel, 52));
        items.addElement(new ActionItem(StringTable.termsLabel, 53));
        Object[] params = new Object[]{StringTable.termsTitle, items};
        main.GameCanvas.openMenu(params);
    }

    /**
     * Acts on menuCursor according to the menu size. Two rows: 0 runs RefreshAction3 and 1 falls
     * through to openDialog. Three rows: 0 continues the login, 1 runs RefreshAction3 and 2 runs
     * openDialog.
     */
    private void handleSelection(Object[] args) {
        switch (this.menuCursor) {
            case 0:
                // In the two-row layout the refresh action sits at row 0.
                if (this.menuLabels.length == 2) {
                    new RefreshAction3(this).execute(new Object[0]);
                } else if (pendingLogin) {
                    DefaultScreen.getInstance(new Object[0]).onShow(new Object[0]);
                } else {
                    // Row 0 does nothing with an empty name, moves focus to the password field
                    // when the password is empty, and otherwise opens DefaultScreen.
                    String name = this.nameField.getText(new Object[0]).toLowerCase().trim();
                    String password = this.passwordField.getText(new Object[0]);
                    if (!name.equals("")) {
                        if (password.equals("")) {
                            this.selectedIndex = 1;
                            this.nameField.setFocus(new Object[]{new Boolean(false)});
                            this.passwordField.setFocus(new Object[]{new Boolean(true)});
                        } else {
                            DefaultScreen.getInstance(new Object[0]).onShow(new Object[0]);
                        }
                    }
                }
                break;
            case 1:
                if (this.menuLabels.length != 2) {
                    RefreshAction3 refresh = new RefreshAction3(this);
                    // When remembered credentials exist but the name field is empty, a
                    // confirmation submenu wraps the action instead of running it at once.
                    if (!this.savedName.equals("") && this.nameField.getText(new Object[0]).equals("")) {
                        Object[] params = new Object[]{strings[0], refresh};
                        main.GameCanvas.openSubMenu(params);
                    } else {
                        refresh.execute(new Object[0]);
                    }
                    break;
                }
            // Also reached by fall-through from row 1 when only two rows are shown.
            case 2:
                this.openDialog(new Object[0]);
                break;
            default:
                break;
        }
    }

    private void openDialog(Object[] args) {
        SessionStarter starter = new SessionStarter(this);
        // The same remembered-credentials check as in handleSelection decides whether the starter
        // needs a confirmation submenu.
        if (!this.savedName.equals("") && this.nameField.getText(new Object[0]).equals("")) {
            Object[] params = new Object[2];
            params[0] = strings[14];
            params[1] = starter;
            main.GameCanvas.openSubMenu(params);
        } else {
            starter.execute(new Object[0]);
        }
    }

    /**
     * Record layout, in order: marker string, settings byte, userName, savedName, savedPassword,
     * name, password, saveCounter, hasSavedData, pendingLogin. Any failure is printed and the save
     * is skipped.
     */
    public final void saveData(Object[] args) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);

        try {
            try {
                // Version marker; loadData reads it first and deletes all stores when it differs.
                output.writeUTF("");
                output.writeByte(settingsByte);
                output.writeUTF(this.userName);
                output.writeUTF(this.savedName);
                output.writeUTF(this.savedPassword);
                if (this.loginMode) {
                    output.writeUTF(getInstance(new Object[0]).nameField.getText(new Object[0]));
                    output.writeUTF(getInstance(new Object[0]).passwordField.getText(new Object[0]));
                } else {
                    output.writeUTF("");
                    output.writeUTF("");
                }
            } catch (Exception e) {
                // wrapException returns the same exception, so this rethrows it to the outer
                // handler.
                throw wrapException(e);
            }
            output.writeInt(saveCounter);
            output.writeBoolean(hasSavedData);
            output.writeBoolean(pendingLogin);
            // The record is written under strings[28] through ColorUtil.
            Object[] params = new Object[]{strings[28], bytes.toByteArray()};
            ColorUtil.saveRecord(params);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in saveData's order. A read failure deletes the strings[18] store. When
     * hasSavedData ends up false, store strings[5] is deleted too.
     */
    public final void loadData(Object[] args) {
        try {
            DataInputStream input = GameStore.openInputStream(new Object[]{strings[18]});
            // No stream means nothing to restore, and the cleanup steps below are skipped.
            if (input != null) {
                String version = "";

                try {
                    version = input.readUTF();
                    try {
                        settingsByte = input.readByte();
                        this.userName = input.readUTF();
                        this.savedName = input.readUTF();
                        this.savedPassword = input.readUTF();
                        // The two field strings are read back only when loginMode is set.
                        if (this.loginMode) {
                            String name = input.readUTF();
                            this.nameField.setText(new Object[]{name});
                            String password = input.readUTF();
                            this.passwordField.setText(new Object[]{password});
                        }
                    } catch (Exception e) {
                        throw wrapException(e);
                    }
                    saveCounter = input.readInt();
                    hasSavedData = input.readBoolean();
                    pendingLogin = input.readBoolean();
                    input.close();
                } catch (Exception e) {
                    GameStore.deleteStore(new Object[]{strings[18]});
                }

                try {
                    if (!hasSavedData) {
                        GameStore.deleteStore(new Object[]{strings[5]});
                    }
                } catch (Exception e) {
                    throw wrapException(e);
                }

                try {
                    // A marker that differs from the expected one deletes every store.
                    if (!"".equals(version)) {
                        GameStore.deleteAllStores(new Object[0]);
                    }
                } catch (Exception e) {
                    throw wrapException(e);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void setUserName(Object[] args) {
        this.userName = (String) args[0];
    }

    /**
     * First sends the hash of the shared instance's userName, then sends one more request chosen
     * by the menu and name-field state.
     */
    public final void submitRegistration(Object[] args) {
        main.GameCanvas.showErrorDialog(new Object[0]);
        DebugReporter reporter = DebugReporter.getInstance(new Object[0]);
        reporter.sendIntRequest(new Object[]{new Integer(getInstance(new Object[0]).userName.hashCode())});
        // Applies when the menu is active and the cursor is on the row that follows the optional
        // first row: row 0 of two or row 1 of three. That row sends code -12.
        if (menuActive && ((this.menuCursor == 0 && this.menuLabels.length == 2) || (this.menuCursor == 1 && this.menuLabels.length == 3))) {
            DebugReporter codeReporter = DebugReporter.getInstance(new Object[0]);
            codeReporter.begin(new Object[]{new Integer(-12)});
            codeReporter.end(new Object[0]);
        } else if (this.nameField.getText(new Object[0]).equals("")) {
            DebugReporter loginReporter = DebugReporter.getInstance(new Object[0]);
            Object[] params = new Object[]{this.savedName, this.savedPassword, ""};
            loginReporter.sendThreeStrings(params);
            pendingLogin = true;
        } else {
            // Typed credentials win: the remembered pair is cleared and the lowercased name and
            // the password are sent.
            pendingLogin = false;
            this.savedName = "";
            this.savedPassword = "";
            DebugReporter loginReporter = DebugReporter.getInstance(new Object[0]);
            String name = this.nameField.getText(new Object[0]).toLowerCase();
            String password = this.passwordField.getText(new Object[0]);
            Object[] params = new Object[]{name, password, ""};
            loginReporter.sendThreeStrings(params);
        }
    }

    /**
     * Remembers the pair, blanks both fields, marks pendingLogin and leaves the menu. The
     * submitRegistration call then takes its empty-name branch and sends the remembered pair.
     */
    public final void setCredentials(Object[] args) {
        String name = (String) args[0];
        String password = (String) args[1];
        this.savedName = name;
        this.savedPassword = password;
        this.nameField.setText(new Object[]{""});
        this.passwordField.setText(new Object[]{""});
        pendingLogin = true;
        menuActive = false;
        this.submitRegistration(new Object[0]);
    }

    public final void onHide(Object[] args) {
        // Only in form mode, with this screen current and no loading screen, are the fields
        // updated and downItem pointed at the editor of the active field.
        if (!menuActive && this == main.GameCanvas.currentScreen && main.GameCanvas.loadingScreen == null && !menuActive) {
            this.nameField.update(new Object[0]);
            this.passwordField.update(new Object[0]);
            if (this.busy) {
                this.confirmField.update(new Object[0]);
                this.emailField.update(new Object[0]);
            }

            if (this.nameField.isActive(new Object[0])) {
                downItem = this.nameField.getEditor(new Object[0]);
            } else if (this.passwordField.isActive(new Object[0])) {
                downItem = this.passwordField.getEditor(new Object[0]);
            } else if (this.confirmField.isActive(new Object[0])) {
                downItem = this.confirmField.getEditor(new Object[0]);
            }
        } else {
            downItem = null;
        }
        // Halves the gap each call, e.g. 0 toward 40 goes 20, 30, 35, 37, 38, 39, then holds there
        // because a gap of 1 shifts to 0.
        if (this.targetScroll != this.currentScroll) {
            this.currentScroll += this.targetScroll - this.currentScroll >> 1;
        }
        // Registration mode always gets registerItem on the right; in login mode, focus on row 2
        // shows the remember toggle on the down key.
        if (this.busy) {
            rightItem = this.registerItem;
        } else if (this.selectedIndex == 2) {
            downItem = this.loginItem;
        }
        main.GameCanvas.layoutManager.update(new Object[0]);
    }

    /**
     * The key goes to the first active field, checked in the order name, password, confirm, email,
     * and is then also passed to the base class.
     */
    public final void onKey(Object[] args) {
        int key = (Integer) args[0];
        if (this.nameField.isActive(new Object[0])) {
            this.nameField.handleKey(new Object[]{new Integer(key)});
        } else if (this.passwordField.isActive(new Object[0])) {
            this.passwordField.handleKey(new Object[]{new Integer(key)});
        } else if (this.confirmField.isActive(new Object[0])) {
            this.confirmField.handleKey(new Object[]{new Integer(key)});
        } else if (this.emailField.isActive(new Object[0])) {
            this.emailField.handleKey(new Object[]{new Integer(key)});
        }

        super.onKey(new Object[]{new Integer(key)});
    }

    /**
     * Content is drawn first so that the base class's drawing and drawEmptyA end up on top of it.
     */
    public final void paint(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        this.paintContent(new Object[]{graphics});
        super.paint(new Object[]{graphics});
        main.GameCanvas.drawEmptyA(new Object[]{graphics});
    }

    public final void paintContent(Object[] args) {
        Graphics graphics = (Graphics) args[0];
        main.GameCanvas.layoutManager.paintBackground(new Object[]{graphics});
        // In compact mode only the first menu row is drawn, and the form drawing below still runs
        // after the menu.
        boolean compact = BaseScreen.isCompact();
        main.GameCanvas.layoutManager.drawOverlay(new Object[]{graphics});
        main.GameCanvas.resetClip(new Object[]{graphics});
        // Menu mode draws the panel, the highlight and the row labels; outside compact mode it
        // also draws the logo and returns, skipping the form.
        if (menuActive) {
            main.GameCanvas.resourceLoader.draw(new Object[]{graphics, new Integer(this.panelX), new Integer(this.top),
                    new Integer(this.panelWidth), new Integer(this.panelHeight), new Integer(0)});
            // Translates the origin into the list so that row coordinates start at 0.
            graphics.translate(this.panelX, this.top + this.listOffset);
            if (this.menuCursor != -1) {
                // Highlight is inset 5*scale on each side of the panel.
                main.GameCanvas.resourceLoader.yieldTurn(new Object[]{graphics, new Integer(5 * MenuView.scale),
                        new Integer(this.menuCursor * this.rowHeight), new Integer(this.panelWidth - 10 * MenuView.scale),
                        new Integer(this.rowHeight)});
            }
            for (int i = 0; i < this.menuLabels.length; i++) {
                // Centres the text in its row, e.g. rowHeight 20, font 12, row 1: 20 + 10 - 6 =
                // 24.
                int labelY = i * this.rowHeight + this.rowHeight / 2 - main.GameCanvas.font.size(new Object[0]) / 2;
                main.GameCanvas.font.open(new Object[]{graphics, this.menuLabels[i], new Integer(this.panelWidth / 2),
                        new Integer(labelY), new Integer(2)});
                if (compact) {
                    break;
                }
            }
            if (!compact) {
                main.GameCanvas.resetClip(new Object[]{graphics});
                graphics.drawImage(BaseScreen.logo, main.GameCanvas.centerX, this.currentScroll, 3);
                return;
            }
        }
        // The form is drawn only when no dialog is open and this screen is current; the logo is
        // drawn in every case.
        if (main.GameCanvas.activeDialog == null && this == main.GameCanvas.currentScreen) {
            main.GameCanvas.resourceLoader.draw(new Object[]{graphics, new Integer(this.panelX), new Integer(this.top),
                    new Integer(this.panelWidth), new Integer(this.panelHeight), new Integer(0)});
            // Clip keeps field text 4 pixels inside the panel border; it is set again after
            // nameField.paint in case that call changes it.
            graphics.setClip(this.panelX + 4, this.top + 4, this.panelWidth - 8, this.panelHeight - 8);
            if (TextInput.visible) {
                main.GameCanvas.resourceLoader.pause(new Object[]{graphics, strings[6],
                        new Integer(this.panelX + this.panelWidth - 8),
                        new Integer(this.top + this.panelHeight - MenuView.fontHeight - 4), new Integer(1)});
            }
            this.nameField.paint(new Object[]{graphics});
            graphics.setClip(this.panelX + 4, this.top + 4, this.panelWidth - 8, this.panelHeight - 8);
            // Holds the label's width first, then its offset from the panel's left edge.
            int labelX = main.GameCanvas.font.count(new Object[]{StringTable.nameLabel + ""});
            // When the label fits left of the field it is centred in that gap plus padding, e.g. a
            // gap of 60, width 40 and padding 4 give 14; otherwise it goes right-aligned 5 pixels
            // before the field.
            if (labelX < this.nameField.viewX - this.panelX) {
                labelX = (this.nameField.viewX - this.panelX - labelX) / 2 + MenuView.padding;
                if (compact) {
                    labelX = this.nameField.viewX - labelX - 5;
                }
            } else {
                labelX = this.nameField.viewX - labelX - 5;
            }
            main.GameCanvas.resourceLoader.pause(new Object[]{graphics, StringTable.nameLabel, new Integer(this.panelX + labelX),
                    new Integer(this.nameField.viewY + this.nameField.baseY / 2 - MenuView.fontHeight / 2), new Integer(0)});
            main.GameCanvas.resourceLoader.pause(new Object[]{graphics, StringTable.passwordLabel + "", new Integer(this.panelX + labelX),
                    new Integer(this.passwordField.viewY + this.nameField.baseY / 2 - MenuView.fontHeight / 2), new Integer(0)});
            // The remember toggle is drawn only on the login form, with the selected row and the
            // current setting.
            if (!this.busy) {
                main.GameCanvas.resourceLoader.grant(new Object[]{graphics, new Integer(this.textX), new Integer(this.rowY),
                        new Integer(this.selectedIndex), new Boolean(this.loginMode)});
            }
            // Confirm and email labels each take two lines, the first raised by a font height; the
            // two extra fields are painted here as well.
            if (this.busy || compact) {
                main.GameCanvas.resourceLoader.pause(new Object[]{graphics, StringTable.confirmLabel, new Integer(this.panelX + labelX),
                        new Integer(this.confirmField.viewY + this.nameField.baseY / 2 - MenuView.fontHeight), new Integer(0)});
                main.GameCanvas.resourceLoader.pause(new Object[]{graphics, StringTable.passwordLabel + "", new Integer(this.panelX + labelX),
                        new Integer(this.confirmField.viewY + this.nameField.baseY / 2), new Integer(0)});
                main.GameCanvas.resourceLoader.pause(new Object[]{graphics, strings[10], new Integer(this.panelX + labelX),
                        new Integer(this.emailField.viewY + this.nameField.baseY / 2 - MenuView.fontHeight), new Integer(0)});
                main.GameCanvas.resourceLoader.pause(new Object[]{graphics, strings[22], new Integer(this.panelX + labelX),
                        new Integer(this.emailField.viewY + this.nameField.baseY / 2), new Integer(0)});
                this.confirmField.paint(new Object[]{graphics});
                this.emailField.paint(new Object[]{graphics});
            }
            this.passwordField.paint(new Object[]{graphics});
        }
        main.GameCanvas.resetClip(new Object[]{graphics});
        graphics.drawImage(BaseScreen.logo, main.GameCanvas.centerX, this.currentScroll, 3);
    }

    /**
     * Menu mode moves menuCursor by keys and pointer; form mode handles the toggle tap and moves
     * selectedIndex focus. Both then call the base update.
     */
    public final void update(Object[] args) {
        if (menuActive) {
            // Up from row 0 goes to the last row and down from the last goes to 0; each key press
            // is consumed.
            if (main.GameCanvas.consumeKey(new Object[]{new Integer(2)})) {
                this.menuCursor = (byte) (this.menuCursor - 1);
                if (this.menuCursor < 0) {
                    this.menuCursor = (byte) (this.menuLabels.length - 1);
                }
            } else if (main.GameCanvas.consumeKey(new Object[]{new Integer(8)})) {
                this.menuCursor = (byte) (this.menuCursor + 1);
                if (this.menuCursor >= this.menuLabels.length) {
                    this.menuCursor = 0;
                }
            }

            if (main.GameCanvas.pointerPressedFlag && main.GameCanvas.loadingScreen == null) {
                for (int i = 0; i < this.menuLabels.length; ++i) {
                    // Row i spans rowHeight pixels from top + listOffset + i * rowHeight, e.g. top
                    // 50, offset 10, height 20: row 1 covers 80 to 100.
                    int rowTop = this.top + this.listOffset + i * this.rowHeight;
                    Object[] rect = new Object[]{new Integer(this.panelX), new Integer(rowTop), new Integer(this.panelWidth), new Integer(this.rowHeight)};
                    if (main.GameCanvas.pointInRect(rect)) {
                        this.menuCursor = (byte) i;
                        main.GameCanvas.pointerPressedFlag = false;
                        this.cursorLocked = true;
                        break;
                    }
                }
            }

            // After a press, dragging off the row clears the cursor, so a release elsewhere
            // cancels; a release still on the row runs handleSelection.
            if (this.cursorLocked) {
                if (main.GameCanvas.pointerDown) {
                    int rowTop = this.top + this.listOffset + this.menuCursor * this.rowHeight;
                    Object[] rect = new Object[]{new Integer(this.panelX), new Integer(rowTop), new Integer(this.panelWidth), new Integer(this.rowHeight)};
                    if (!main.GameCanvas.pointInRect(rect)) {
                        this.menuCursor = -1;
                    }
                }

                if (main.GameCanvas.pointerReleasedFlag) {
                    main.GameCanvas.pointerReleasedFlag = false;
                    this.cursorLocked = false;
                    if (this.menuCursor != -1) {
                        this.handleSelection(new Object[0]);
                    }
                }
            }

            super.update(new Object[0]);
        } else {
            if (main.GameCanvas.pointerReleasedFlag) {
                Object[] screenRect = new Object[]{new Integer(0), new Integer(0), new Integer(main.GameCanvas.screenWidth), new Integer(main.GameCanvas.screenHeight)};
                if (main.GameCanvas.isPointerInRect(screenRect)) {
                    // Tap area for the remember toggle starts 10 pixels left of textX and is 70
                    // wide, e.g. lineHeight 12 at scale 2 gives 34 high.
                    int toggleHeight = BaseScreen.lineHeight * MenuView.scale + 10;
                    Object[] toggleRect = new Object[]{new Integer(this.textX - 10), new Integer(this.rowY), new Integer(70), new Integer(toggleHeight)};
                    if (main.GameCanvas.isPointerInRect(toggleRect)) {
                        this.toggleMode(new Object[0]);
                    }
                }
            }

            // Up from 0 wraps to the last row: 3 in registration mode, else 2; down wraps back to
            // 0.
            if (main.GameCanvas.pressedKeys[2]) {
                if (this.selectedIndex > 0) {
                    --this.selectedIndex;
                } else {
                    this.selectedIndex = this.busy ? 3 : 2;
                }
            }

            if (main.GameCanvas.pressedKeys[8]) {
                if (this.selectedIndex < (this.busy ? 3 : 2)) {
                    ++this.selectedIndex;
                } else {
                    this.selectedIndex = 0;
                }
            }

            // Pressed keys are cleared only after a move, and then focus is set on exactly one
            // field for the new row.
            if (main.GameCanvas.pressedKeys[2] || main.GameCanvas.pressedKeys[8]) {
                main.GameCanvas.clearPressed(new Object[0]);
                if (this.selectedIndex == 0) {
                    this.nameField.setFocus(new Object[]{new Boolean(true)});
                    this.passwordField.setFocus(new Object[]{new Boolean(false)});
                    this.confirmField.setFocus(new Object[]{new Boolean(false)});
                    this.emailField.setFocus(new Object[]{new Boolean(false)});
                } else if (this.selectedIndex == 1) {
                    this.nameField.setFocus(new Object[]{new Boolean(false)});
                    this.passwordField.setFocus(new Object[]{new Boolean(true)});
                    this.confirmField.setFocus(new Object[]{new Boolean(false)});
                    this.emailField.setFocus(new Object[]{new Boolean(false)});
                } else if (this.selectedIndex == 2) {
                    this.nameField.setFocus(new Object[]{new Boolean(false)});
                    this.passwordField.setFocus(new Object[]{new Boolean(false)});
                    // Row 2 in login mode focuses no field, and onHide then puts loginItem on the
                    // down key.
                    downItem = null;
                    if (this.busy) {
                        this.confirmField.setFocus(new Object[]{new Boolean(true)});
                        this.emailField.setFocus(new Object[]{new Boolean(false)});
                    }
                } else {
                    this.nameField.setFocus(new Object[]{new Boolean(false)});
                    this.passwordField.setFocus(new Object[]{new Boolean(false)});
                    this.confirmField.setFocus(new Object[]{new Boolean(false)});
                    this.emailField.setFocus(new Object[]{new Boolean(true)});
                }
            }

            super.update(new Object[0]);
        }
    }

    /**
     * Returns its argument unchanged, so a throw of the result rethrows the original exception.
     */
    private static Exception wrapException(Exception e) {
        return e;
    }

    // Looks up a decoded number; the id and seed together select the table slot.
    private static int cachedInt(int id, long seed) {
        // The XOR of id, the low 15 bits of seed and 0x124f must land in 0..4; the decoded value
        // is cached so the XOR with seed runs once per slot.
        int index = id ^ (int) (seed & 0x7fffL) ^ 0x124f;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (longKeys[index] ^ seed));
        }
        return intCache[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, letting any throwable pass without a throws clause; the
        // return type lets callers write throw before the call.
        throw (T) thrown;
    }
}
