package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * Writer and reader of the game lobby and its card and puzzle rooms: every room packet starts with the room's world
 * and stage numbers (GameScreen2.worldNo, stageNo), which the room handlers check on the way back. While the player
 * is in the lobby, the root dispatcher hands the lobby's answers (rooms, tables, seats, ready, stake, notes, choice,
 * leave) to read() before the game's own handler.
 */
public final class Session2 extends PacketWriter2 {

    private static Session2 instance;
    /**
     * While true, reportNoMoves, sendSwap and sendMatches send nothing. Cleared by reset or
     * setBusy(false).
     */
    private boolean busy;
    /**
     * Set by the first room list (-61 or 66). Until then read() passes every other packet on.
     */
    public static boolean inLobby;

    public static Session2 getInstance(Object[] args) {
        if (instance == null) {
            instance = new Session2();
        }
        return instance;
    }

    /**
     * Same singleton as getInstance.
     */
    public static Session2 getSession(Object[] args) {
        return getInstance(new Object[0]);
    }

    public static Session2 current(Object[] args) {
        return getInstance(new Object[0]);
    }

    /**
     * args go to createStream. Every room packet then carries world and stage as one byte each;
     * writeByte keeps only the low 8 bits.
     */
    public final void beginRoom(Object[] args) throws IOException {
        createStream(args);
        DataOutputStream out = stream.getDataWriter(new Object[0]);
        out.writeByte(GameScreen2.worldNo);
        out.writeByte(GameScreen2.stageNo);
    }

    /**
     * An IOException is printed and dropped; the caller is not told the packet failed.
     */
    private void sendEmpty(Object[] args) {
        try {
            this.beginRoom(args);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendByte(Object[] args) {
        // args[0] is the packet type and args[1] the payload, for sendByte, sendInt and sendText
        // alike.
        int value = ((Integer) args[1]).intValue();
        try {
            this.beginRoom(new Object[]{args[0]});
            stream.getDataWriter(new Object[0]).writeByte(value);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendInt(Object[] args) {
        int value = ((Integer) args[1]).intValue();
        try {
            this.beginRoom(new Object[]{args[0]});
            stream.getDataWriter(new Object[0]).writeInt(value);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendText(Object[] args) {
        String text = (String) args[1];
        try {
            this.beginRoom(new Object[]{args[0]});
            // Null is sent as an empty string, since writeUTF throws on null. Text over 65535
            // encoded bytes throws UTFDataFormatException, which is caught below.
            stream.getDataWriter(new Object[0]).writeUTF(text == null ? "" : text);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void reset(Object[] args) {
        this.busy = false;
    }

    public final void setBusy(Object[] args) {
        this.busy = ((Boolean) args[0]).booleanValue();
    }

    public final void joinWorld(Object[] args) {
        this.sendByte(new Object[]{new Integer(48), args[0]});
    }

    public final void sendReady(Object[] args) {
        boolean becomesReady = ((Boolean) args[0]).booleanValue();
        // Ready is sent as 1, not ready as 0.
        this.sendByte(new Object[]{new Integer(59), new Integer(becomesReady ? 1 : 0)});
    }

    public final void startGame(Object[] args) {
        this.sendEmpty(new Object[]{new Integer(52)});
    }

    public final void sendChat(Object[] args) {
        this.sendText(new Object[]{new Integer(54), args[0]});
    }

    public final void selectTarget(Object[] args) {
        this.sendInt(new Object[]{new Integer(55), args[0]});
    }

    public final void sendChoice(Object[] args) {
        this.sendByte(new Object[]{new Integer(56), args[0]});
    }

    public final void sendAmount(Object[] args) {
        this.sendInt(new Object[]{new Integer(57), args[0]});
    }

    public final void submitNote(Object[] args) {
        this.sendText(new Object[]{new Integer(58), args[0]});
    }

    public final void useItem(Object[] args) {
        this.sendByte(new Object[]{new Integer(60), args[0]});
    }

    public final void reportNoMoves(Object[] args) {
        if (this.busy) {
            return;
        }
        this.sendEmpty(new Object[]{new Integer(62)});
    }

    public final void showPrimaryView(Object[] args) {
        this.sendByte(new Object[]{new Integer(66), new Integer(0)});
    }

    public final void showSecondaryView(Object[] args) {
        this.sendByte(new Object[]{new Integer(66), new Integer(1)});
    }

    public final void endRound(Object[] args) {
        this.sendEmpty(new Object[]{new Integer(50)});
    }

    /**
     * Layout: the card count as one byte, then the cards. Over 255 cards the count byte wraps.
     */
    public final void submitHand(Object[] args) {
        byte[] cards = (byte[]) args[0];
        try {
            // Uses type 21, the same type as sendSwap.
            this.beginRoom(new Object[]{new Integer(21)});
            stream.getDataWriter(new Object[0]).writeByte(cards.length);
            stream.getDataWriter(new Object[0]).write(cards);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout: the cell count, then each cell's index byte and its count int.
     */
    public final void sendSelection(Object[] args) {
        Vector cells = (Vector) args[0];
        try {
            this.beginRoom(new Object[]{new Integer(65)});
            DataOutputStream out = stream.getDataWriter(new Object[0]);
            out.writeByte(cells.size());
            for (int i = 0; i < cells.size(); ++i) {
                Bounds cell = (Bounds) cells.elementAt(i);
                out.writeByte(cell.index);
                out.writeInt(cell.count);
            }
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendFinish(Object[] args) {
        this.sendEmpty(new Object[]{new Integer(63)});
    }

    public final void sendSwap(Object[] args) {
        int from = ((Integer) args[0]).intValue();
        int to = ((Integer) args[1]).intValue();
        if (this.busy) {
            return;
        }
        try {
            this.beginRoom(new Object[]{new Integer(21)});
            stream.getDataWriter(new Object[0]).writeByte(from);
            stream.getDataWriter(new Object[0]).writeByte(to);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendMatches(Object[] args) {
        // Every entry must be non-null, as each one is read.
        Unit[][] cells = (Unit[][]) args[0];
        if (this.busy) {
            return;
        }
        try {
            // No size is written: cells go row by row, one byte each, the type if marked, else -1.
            this.beginRoom(new Object[]{new Integer(37)});
            DataOutputStream out = stream.getDataWriter(new Object[0]);
            for (int row = 0; row < cells.length; ++row) {
                for (int col = 0; col < cells[row].length; ++col) {
                    out.writeByte(cells[row][col].marked ? cells[row][col].type : -1);
                }
            }
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendSettings(Object[] args) {
        int page = ((Integer) args[0]).intValue();
        int index = ((Integer) args[1]).intValue();
        String text = (String) args[2];
        try {
            // Layout: page byte, index byte, text. openLevel uses the same layout with type 20.
            this.beginRoom(new Object[]{new Integer(100)});
            stream.getDataWriter(new Object[0]).writeByte(page);
            stream.getDataWriter(new Object[0]).writeByte(index);
            stream.getDataWriter(new Object[0]).writeUTF(text == null ? "" : text);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void openLevel(Object[] args) {
        int page = ((Integer) args[0]).intValue();
        int type = ((Integer) args[1]).intValue();
        String text = (String) args[2];
        try {
            this.beginRoom(new Object[]{new Integer(20)});
            stream.getDataWriter(new Object[0]).writeByte(page);
            stream.getDataWriter(new Object[0]).writeByte(type);
            stream.getDataWriter(new Object[0]).writeUTF(text == null ? "" : text);
            flushPacket(new Object[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void select(Object[] args) {
        this.sendByte(new Object[]{new Integer(51), args[0]});
    }

    public final void resume(Object[] args) {
        this.sendEmpty(new Object[]{new Integer(49)});
    }

    public final void close(Object[] args) {
        this.sendEmpty(new Object[]{new Integer(47)});
    }

    /** Reads a lobby answer; false for any other packet, which goes on to the game's handler. */
    public final boolean read(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        // A room list is taken in any state and turns lobby mode on.
        if (packet.typeId == -61 || packet.typeId == 66) {
            Vector rooms = new Vector();
            // The count is a signed byte, so a value above 127 reads negative and gives an empty
            // list.
            for (int n = in.readByte(); n > 0; n--) {
                // Each room entry is four bytes.
                rooms.addElement(new ListEntry(in.readByte(), in.readByte(), in.readByte(), in.readByte()));
            }
            inLobby = true;
            GameCanvas.closeDialog(new Object[0]);
            ItemGridScreen.getInstance(new Object[0]).setItems(new Object[]{rooms});
            ItemGridScreen.getInstance(new Object[0]).onShow(new Object[0]);
            return true;
        }
        // The check reads world and stage only when in the lobby and the type is neither 48 nor
        // 46; short-circuiting leaves those two packets unread here.
        if (!inLobby || (packet.typeId != 48 && packet.typeId != 46 && !GameScreen2.matchesState(new Object[]{new Integer(in.readByte()), new Integer(in.readByte())}))) {
            return false;
        }
        switch (packet.typeId) {
            case 48:
                this.readTables(new Object[]{in});
                return true;
            case 46:
                this.readSeats(new Object[]{in});
                return true;
            case 59:
                // An int, then a boolean flag.
                GameScreen2.setHighlight(new Object[]{new Integer(in.readInt()), new Boolean(in.readBoolean())});
                return true;
            case 57:
                // A nonzero byte opens the info view without reading the int that a zero byte is
                // followed by.
                if (in.readByte() != 0) {
                    CardGridScreen.getInstance(new Object[0]).openInfo(new Object[0]);
                    return true;
                }
                GameScreen2.instance.setStatus(new Object[]{new Integer(in.readInt())});
                return true;
            case 58:
                GameScreen2.addMessage(new Object[]{new Integer(in.readInt()), in.readUTF()});
                return true;
            case 47:
                // Resets the scroll to 0.
                GameScreen2.instance.onScrollChanged(new Object[]{new Integer(0)});
                return true;
            default:
                return false;
        }
    }

    /** 48: the room's tables; the room's game sets up its handler, title and table screen. */
    private void readTables(Object[] args) throws IOException {
        DataInputStream in = (DataInputStream) args[0];
        int room = in.readByte();
        // One byte is skipped.
        in.readByte();
        int game = in.readByte();
        // Game 0 uses PacketDispatcher2; 1 the gem board; any other value the puzzle screen.
        if (game == 0) {
            PacketDispatcher2.setup(new Object[0]);
        } else if (game == 1) {
            CardGridScreen.currentMode = CardGridScreen.zeroState;
            ItemGridScreen.setTitleAndScreen(new Object[]{new Integer(1), GemBoard.getInstance(new Object[0])});
            Config4.getInstance(new Object[0]).dispatcher = BoardDispatcher.instance;
        } else {
            CardGridScreen.currentMode = CardGridScreen.zeroState;
            ItemGridScreen.setTitleAndScreen(new Object[]{new Integer(2), PuzzleScreen.getInstance(new Object[0])});
            // The puzzle dispatcher is made once and reused by later rooms.
            if (PacketDispatcher3.instance == null) {
                PacketDispatcher3.instance = new PacketDispatcher3();
            }
            Config4.getInstance(new Object[0]).dispatcher = PacketDispatcher3.instance;
        }
        Vector tables = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            Settings3 table = new Settings3();
            table.typeCode = in.readByte();
            // Each table has one byte skipped between its type code and its flags.
            in.readByte();
            table.flags = in.readByte();
            // One boolean sets both enabled and visible.
            table.enabled = table.visible = in.readBoolean();
            table.category = (byte) (in.readBoolean() ? 1 : 0);
            table.count = in.readInt();
            // Tables carry no name, so it is set empty, never null.
            table.name = "";
            tables.addElement(table);
        }
        CardGridScreen grid = CardGridScreen.getInstance(new Object[0]);
        grid.setItems(new Object[]{tables});
        // The room byte is cut to a byte for pageIndex.
        grid.pageIndex = (byte) room;
        GameCanvas.closeDialog(new Object[0]);
        grid.onShow(new Object[0]);
    }

    /** 46: the table the player sits at (its seats), or a refusal with its reason. */
    private void readSeats(Object[] args) throws IOException {
        DataInputStream in = (DataInputStream) args[0];
        int room = in.readByte();
        int table = in.readByte();
        // Any dialog closes first, whether the answer is a seat or a refusal.
        GameCanvas.closeDialog(new Object[0]);
        // A nonzero status is followed only by the reason text, and nothing else is read.
        if (in.readByte() != 0) {
            GameCanvas.openFile(new Object[]{in.readUTF()});
            return;
        }
        DebugToDeath.player.id = in.readInt();
        int host = in.readInt();
        int stake = in.readInt();
        Vector seats = new Vector();
        for (int n = in.readByte(); n > 0; n--) {
            Slot seat = new Slot();
            seat.id = in.readInt();
            // One string fills name, label and title.
            seat.name = seat.label = seat.title = in.readUTF();
            seat.friendly = in.readBoolean();
            // hp and mana start full: each read fills both current and max.
            seat.hp = seat.maxHp = in.readShort();
            seat.mana = seat.maxMana = in.readShort();
            seats.addElement(seat);
        }
        GameScreen2 screen = Navigation.returnScreen;
        // slotCount is set before loadImages runs.
        GameScreen2.slotCount = seats.size();
        screen.loadImages(new Object[]{new Integer(room), new Integer(table), new Integer(host), new Integer(stake), seats});
        Screens.tableScreen = screen;
        // Shown only if not already current, so an update while the table is open only reloads it.
        if (GameCanvas.currentScreen != screen) {
            GameCanvas.gridSelector.dirty = false;
            screen.onShow(new Object[0]);
        }
    }

    public final void start(Object[] args) {
        // Type 46 is sent with no payload, the same code as the seat answer.
        this.sendEmpty(new Object[]{new Integer(46)});
    }
}
