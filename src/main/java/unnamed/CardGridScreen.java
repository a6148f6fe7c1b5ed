package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.DebugToDeath;
import main.GameCanvas;

public final class CardGridScreen extends BaseScreen {

    private static final short CELL = 110;

    public static byte currentMode;
    public static byte lastMode;
    public static byte zeroState;
    public static byte oneState;

    private static Image cardFrame;
    private static Image badgeBackground;
    public static TileSheet cellRenderer;

    public static Image cursorImage;

    private static Image checkIcon;
    private static Image lockIcon;

    private int offsetX;
    private int offsetY;
    private int columns;
    private short cellSize;

    Vector items;
    public byte pageIndex;

    private ActionItem primaryAction;

    int counter;

    public static CardGridScreen instance;

    private static final String[] strings;
    private static final long[] encodedValues;
    private static final Integer[] intCache;

    public static CardGridScreen getInstance(Object[] args) {
        return instance != null ? instance : (instance = new CardGridScreen());
    }

    public final void onShow(Object[] args) {
        LevelSelectScreen.unlockIfReady(new Object[0]);
        BaseScreen.clearState(new Object[0]);
        this.selectedIndex = 0;
        GameCanvas.resourceLoader.quit(new Object[]{new Integer(currentMode)});
        if (cardFrame == null) try {
            cardFrame = Image.createImage(StringTable.lookupName(new Object[0]) + strings[6]);
            badgeBackground = Image.createImage(StringTable.lookupName(new Object[0]) + strings[3]);
            lockIcon = Image.createImage(StringTable.lookupName(new Object[0]) + strings[2]);
            checkIcon = Image.createImage(StringTable.lookupName(new Object[0]) + strings[4]);
        } catch (IOException ioe) {
            cardFrame = badgeBackground = lockIcon = checkIcon = cursorImage = Image.createImage(this.cellSize / 2, this.cellSize / 3);
            cellRenderer = new TileSheet(Image.createImage(this.cellSize, this.cellSize), this.cellSize, this.cellSize);
        }
        GameCanvas.transitionState = 1;
        this.dirty = true;
        DebugToDeath.config.loading = false;
        updateScroll(new Object[0]);
        super.onShow(new Object[0]);
    }

    public CardGridScreen() {
        super();
        boolean compact = BaseScreen.isCompact();
        this.primaryAction = new ActionItem(StringTable.labelFirst, 1);
        this.rightItem = new ActionItem(StringTable.labelSecond, 2);
        if (GameCanvas.stateIndex != 0) {
            this.downItem = new ActionItem(StringTable.labelFifth, 5);
            if (compact) this.downItem = this.primaryAction;
        } else {
            this.downItem = this.primaryAction;
        }
        this.leftItem = new ActionItem(StringTable.labelSixth, 6);
        this.cellSize = (short)(CELL * MenuView.scale);
        if (GameCanvas.stateIndex == 1) {
            this.cellSize = (short) decodeInt(15844, 8541924348322791454L);
        }
        if (GameCanvas.stateIndex == 0) {
            this.cellSize = (short)(GameCanvas.screenWidth / 4);
            if (this.cellSize < 70) this.cellSize = (short)(GameCanvas.screenWidth / 3);
            if (GameCanvas.screenWidth < 180) this.cellSize = (short)(GameCanvas.screenWidth / 2);
        }
        this.columns = GameCanvas.screenWidth / this.cellSize + 1;
        if (this.columns * this.cellSize > GameCanvas.screenWidth - this.cellSize / 2) this.columns--;
        this.offsetX = this.cellSize / 2;
        this.offsetY = this.cellSize / 2;
        this.offsetY += 10;
        if (GameCanvas.screenWidth > this.columns * this.cellSize)
            this.offsetX = (GameCanvas.screenWidth - this.columns * this.cellSize) / 2 + this.cellSize / 2;
    }

    public final void exit(Object[] args) {
        GameCanvas.openMenu(new Object[0]);
        resetAndClose();
    }

    public final void showItem(Object[] args) {
        int action = ((Integer)args[0]).intValue();
        int keyCode = ((Integer)args[1]).intValue();
        switch (action) {
            case 1: {
                Settings3 info = (Settings3)this.items.elementAt(this.selectedIndex);
                if (MainScreen.gameOver) {
                    if (info.count > DebugToDeath.config.values[3]) {
                        CardGridScreen.getInstance(new Object[0]).openInfo(new Object[0]);
                        return;
                    }
                }
                if (info.enabled) {
                    GameCanvas.hudScreen.showItem2(new Object[]{StringTable.confirmTitle, new SendMessageAction(this), new Integer(2)});
                } else {
                    Session2.getSession(new Object[0]).openLevel(new Object[]{new Integer(this.pageIndex), new Integer(info.typeCode), ""});
                    GameCanvas.openMenu(new Object[0]);
                }
                break;
            }
            case 2:
                resetAndClose();
                break;
            case 3:
                this.handleAction(new Object[]{new Integer(1), new Integer(-1)});
                break;
            case 4:
                this.openHelp();
                break;
            case 5:
                GameCanvas.openMenu(new Object[0]);
                Session2.getSession(new Object[0]).resume(new Object[0]);
                break;
            case 6:
                Vector items2 = new Vector();
                items2.addElement(new ActionItem(StringTable.labelFifth, 5));
                items2.addElement(new ActionItem(strings[1], 6));
                items2.addElement(MainScreen.getInstance(new Object[0]).entry);
                items2.addElement(new ActionItem(StringTable.labelSeventh, 7));
                ItemListView.getInstance(new Object[0]).showItemsAligned(new Object[]{items2, new Integer(0)});
                break;
        }
    }

    public final void handleAction(Object[] args) {
        int action = ((Integer)args[0]).intValue();
        int keyCode = ((Integer)args[1]).intValue();
        switch (action) {
            case 1:
                GameCanvas.openConfirm(new Object[]{StringTable.confirmMessage});
                Session2.getSession(new Object[0]).select(new Object[]{new Integer(this.pageIndex)});
                break;
            case 3:
                GameCanvas.openMenu(new Object[0]);
                DebugReporter.getInstance(new Object[0]).sendByteCode(new Object[]{new Integer(DebugToDeath.config.frameCount)});
                break;
            case 4:
                resetAndClose();
                break;
            case 5:
                GameCanvas.openMenu(new Object[0]);
                Session2.getSession(new Object[0]).resume(new Object[0]);
                break;
            case 6:
                this.openHelp();
                break;
            case 7:
                GameCanvas.openMenu(new Object[0]);
                DebugReporter.getInstance(new Object[0]).sendByteCode(new Object[]{new Integer(DebugToDeath.config.frameCount)});
                break;
        }
    }

    private void openHelp() {
        GameCanvas.hudScreen.showItem2(new Object[]{StringTable.helpTitle, new NumberInputHandler2(this), new Integer(3)});
    }

    protected final void openTutorial(Object[] args) {
        GameCanvas.hudScreen.showItem2(new Object[]{StringTable.settingsTitle, new SettingsSender(this), new Integer(0)});
    }

    public final void openInfo(Object[] args) {
        GameCanvas.openSubMenu(new Object[]{strings[0], new RefreshTask(this)});
    }

    private static void resetAndClose() {
        GameCanvas.gridSelector.dirty = false;
        Session2.getSession(new Object[0]).close(new Object[0]);
        GameCanvas.openMenu(new Object[0]);
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics)args[0];
        GameCanvas.resetClip(new Object[]{g});
        ItemGridScreen.paintTitle(new Object[]{g, strings[5] + ItemGridScreen.title + " " + this.pageIndex});
        paintCells(new Object[]{g});
        LevelSelectScreen.paintOverlay(new Object[]{g, this.leftItem, this.downItem, this.rightItem});
        GameCanvas.drawEmptyA(new Object[]{g});
    }

    private void paintCells(Object[] args) {
        Graphics g = (Graphics)args[0];
        g.translate(this.offsetX, this.offsetY);
        boolean compact = BaseScreen.isCompact();
        g.translate(0, -GridSelector.lastScrollX);
        int startRow = GridSelector.lastScrollX / this.cellSize * this.columns - this.columns;
        if (startRow < 0) startRow = 0;
        int endRow = startRow + GameCanvas.screenHeight / this.cellSize * this.columns + (this.columns << 1) + this.columns;
        if (endRow > this.items.size()) endRow = this.items.size();
        for (int i = startRow; i < endRow; i++) {
            int drawX = i % this.columns * this.cellSize;
            int drawY = i / this.columns * this.cellSize;
            Settings3 info = (Settings3)this.items.elementAt(i);
            if ((!GameCanvas.hasPointer || !this.dirty) && i == this.selectedIndex) {
                g.drawImage(cursorImage, drawX, drawY, 3);
            }
            cellRenderer.drawFrame(new Object[]{
                new Integer(info.category), new Integer(drawX), new Integer(drawY),
                new Integer(0), new Integer(3), g
            });
            g.drawImage(cardFrame, drawX - this.cellSize / 4, drawY - 30 * MenuView.scale, 3);
            GameCanvas.fontHeader.open(new Object[]{
                g, "" + info.typeCode, new Integer(drawX - this.cellSize / 4),
                new Integer(drawY - 30 * MenuView.scale - MenuView.itemCode / 2), new Integer(2)
            });
            if (info.count > 0) {
                GameCanvas.fontHeader.open(new Object[]{
                    g, info.name, new Integer(drawX),
                    new Integer(drawY - 30 * MenuView.scale - MenuView.itemCode / 2), new Integer(2)
                });
            }
            if (currentMode == oneState && info.flags < 4) {
                g.drawImage(badgeBackground, drawX + this.cellSize / 4, drawY - 30 * MenuView.scale, 3);
                GameCanvas.fontMono.open(new Object[]{
                    g, "" + info.flags, new Integer(drawX + this.cellSize / 4),
                    new Integer(drawY - 30 * MenuView.scale - MenuView.itemCode / 2), new Integer(2)
                });
            }
            if (info.visible) {
                g.drawImage(badgeBackground, drawX - this.cellSize / 4, drawY + this.cellSize / 3, 3);
                g.drawImage(lockIcon, drawX - this.cellSize / 4, drawY + this.cellSize / 3, 3);
            }
            if (info.enabled) {
                g.drawImage(badgeBackground, drawX + this.cellSize / 4, drawY + this.cellSize / 3, 3);
                g.drawImage(checkIcon, drawX + this.cellSize / 4, drawY + this.cellSize / 3, 3);
            }
            if (compact) break;
        }
    }

    public final void update(Object[] args) {
        if (LevelSelectScreen.ready && GameCanvas.stateIndex != 0)
            GameCanvas.resourceLoader.gather(new Object[]{this.leftItem, this.downItem, this.rightItem});
        else
            super.update(new Object[0]);
    }

    public final void setItems(Object[] args) {
        this.items = (Vector)args[0];
    }

    public final void updateScroll(Object[] args) {
        int rows = this.items.size() / this.columns;
        if (this.items.size() % this.columns != 0) rows++;
        this.offsetY = 100 * MenuView.scale;
        if (GameCanvas.screenWidth < 200) this.offsetY = 100 * MenuView.scale;
        GameCanvas.gridSelector.configure(new Object[]{
            new Integer(this.offsetX - this.cellSize / 2),
            new Integer(this.offsetY - this.cellSize / 2),
            new Integer(this.cellSize), new Integer(this.cellSize),
            new Integer(this.columns * this.cellSize),
            new Integer(rows * this.cellSize + 10),
            new Integer(this.columns * this.cellSize),
            new Integer(GameCanvas.screenHeight - (this.offsetY - this.cellSize / 2) - 4),
            new Integer(this.items.size())
        });
    }

    public final void selectIndex(Object[] args) {
        int idx = ((Integer)args[0]).intValue();
        boolean selected = ((Boolean)args[1]).booleanValue();
        if (selected && this.selectedIndex == idx && this.primaryAction != null) this.primaryAction.execute(new Object[0]);
        if (idx >= 0 && idx < this.items.size()) super.selectIndex(new Object[]{new Integer(idx), new Boolean(selected)});
    }

    public final void noop(Object[] args) {}

    // looks up an encoded int constant and caches the decoded value
    private static int decodeInt(int id, long key) {
        int index = id ^ (int) (key & 0x7fffL) ^ 0x7dfa;
        if (intCache[index] == null) {
            intCache[index] = new Integer((int) (encodedValues[index] ^ key));
        }
        return intCache[index].intValue();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            // strings are stored XOR-encoded in two blocks of length-prefixed chunks
            String[] decoded = new String[7];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            int chunkLength = 'Q';
            int position = -1;
            int key = 52;
            boolean lastBlock = false;
            while (data.length() > 0) {
                position++;
                char[] chars = data.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 58;
                            break;
                        case 1:
                            mask = 86;
                            break;
                        case 2:
                            mask = 67;
                            break;
                        case 3:
                            mask = 82;
                            break;
                        case 4:
                            mask = 85;
                            break;
                        case 5:
                            mask = 103;
                            break;
                        default:
                            mask = 97;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < dataLength) {
                    chunkLength = data.charAt(position);
                    continue;
                }
                if (lastBlock) {
                    break;
                }
                lastBlock = true;
                data = "";
                dataLength = data.length();
                chunkLength = '\u0006';
                position = -1;
                key = 114;
            }
            strings = decoded;

            // int constants are stored as big-endian longs XORed with a fixed mask
            long valueMask = 8263096526365967990L;
            long[] values = new long[3];
            int valueCount = 0;
            String packed = "";
            int packedLength = packed.length();
            int offset = 0;
            if (packed.length() > 0) do {
                int start = offset;
                offset += 8;
                byte[] bytes = packed.substring(start, offset).getBytes("");
                values[valueCount++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ valueMask;
            } while (offset < packedLength);
            encodedValues = values;
            intCache = new Integer[3];
            zeroState = 0;
            oneState = 1;
            lastMode = (byte) decodeInt(5901, 698520480639118070L);
            currentMode = oneState;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
