package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

/**
 * Root packet dispatcher of the game connection: handles the login reply and the keepalive itself and
 * hands every other packet to the handler of the current mode (the dispatcher slot each mode installs).
 */
public final class Config4 {

    private static Config4 instance;

    public Callback2 dispatcher;
    public Vector pending;
    private Manager2 manager;
    /**
     * At most 64 packets wait for a handler; any beyond that are dropped.
     */
    private static final int MAX_PENDING = 64;

    public static Config4 getInstance(Object[] args) {
        if (instance == null) {
            instance = new Config4();
        }
        return instance;
    }

    public static Config4 getCurrent(Object[] args) {
        return getInstance(new Object[0]);
    }

    public final void setManager(Object[] args) {
        this.manager = (Manager2) args[0];
        // The manager gets this dispatcher as its handler.
        this.manager.handler = this;
    }

    public final void accept(Object[] args) {
        PacketBuffer packet = (PacketBuffer) args[0];
        // Every packet counts as activity, including -99, which is otherwise ignored.
        if (this.manager != null) {
            this.manager.lastActivity = System.currentTimeMillis();
        }
        try {
            switch (packet.typeId) {
                case -99:
                    return;
                case -2:
                    this.readLoginReply(new Object[]{packet});
                    return;
                case -1:
                    // The answer to the hub's enter event (or the lobby's back key): the player's own record; the world screen opens.
                    Session2.inLobby = false;
                    GameCanvas.closeDialog(new Object[0]);
                    PacketHandler4.install(new Object[0]);
                    Slot own = PacketHandler4.readSpriteData(new Object[]{packet});
                    MainScreen.placeUnit(new Object[]{own});
                    if (own.kind == 0) {
                        // No avatar made yet (its body type is 0): the avatar creation screen comes first.
                        MenuScreen7.getInstance(new Object[0]).onShow(new Object[0]);
                        return;
                    }
                    MainScreen.getInstance(new Object[0]).reload(new Object[0]);
                    return;
                case -91:
                    // The payment options of the top-up screen (title, address, kind of payment each).
                    this.readPaymentOptions(new Object[]{packet});
                    return;
                case 77:
                    // The server's notice shows in every mode, as each mode's handler shows it (the tables' have none).
                    handleNotice(new Object[]{packet});
                    return;
                case -80:
                    // A picture that GameStore.getEntity asked for (the world's and the tables' cells, chips, dice, gems)
                    // comes in every mode (the tables' handlers would read its id as their room and table).
                    this.keepPicture(new Object[]{packet});
                    return;
                case -35:
                    MenuScreen7.showResult(new Object[]{new Boolean(packet.getDataReader(new Object[0]).readByte() == 0)});
                    return;
                default:
                    if (Session2.getInstance(new Object[0]).read(new Object[]{packet})) {
                        return;
                    }
                    // Session2 did not take it; the reader is rewound so the mode handler reads
                    // the packet from the start.
                    packet.getDataReader(new Object[0]).reset();
                    break;
            }
        } catch (IOException e) {
            // A read error drops the packet before it reaches the mode handler.
            e.printStackTrace();
            return;
        }
        Callback2 target = this.dispatcher;
        // Until a mode installs its handler, packets are held in arrival order.
        if (target == null) {
            if (this.pending == null) {
                this.pending = new Vector();
            }
            if (this.pending.size() < MAX_PENDING) {
                this.pending.addElement(packet);
            }
            return;
        }
        Vector waiting = this.pending;
        // pending is cleared before delivery, so no held packet goes out twice; held packets go
        // before the current one.
        this.pending = null;
        if (waiting != null) {
            for (int i = 0; i < waiting.size(); ++i) {
                target.accept(new Object[]{waiting.elementAt(i)});
            }
        }
        target.accept(new Object[]{packet});
    }

    private void readLoginReply(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        byte result = in.readByte();
        String text = in.readUTF();
        MenuScreen3 screen = MenuScreen3.getInstance(new Object[0]);
        GameCanvas.closeDialog(new Object[0]);
        // A nonzero result is a refusal with text as its message; zero means text is the user
        // name.
        if (result != 0) {
            this.manager.ready = false;
            MenuScreen3.lastMessage = text;
            // Refused: back to the form with what was typed, in its registration layout (confirmation and email).
            screen.onShow(new Object[0]);
            new SessionStarter(screen).execute(new Object[0]);
            screen.handleAction(new Object[]{new Integer(0), new Integer(-1)});
            GameCanvas.openFile(new Object[]{text});
            return;
        }
        this.manager.ready = true;
        screen.setUserName(new Object[]{text});
        DebugToDeath.player.name = text;
        MenuScreen3.hasSavedData = true;
        screen.saveData(new Object[0]);
        PacketHandler.install(new Object[0]);
        PacketWriter3.getInstance(new Object[0]).writeStatusUpdate(new Object[0]);
    }

    /** -80: the picture's id, its length and its bytes, kept for GameStore.getEntity. */
    private void keepPicture(Object[] args) throws IOException {
        DataInputStream in = ((PacketBuffer) args[0]).getDataReader(new Object[0]);
        short id = in.readShort();
        // The byte count comes as a short; readFully throws if the stream ends before that many
        // bytes arrive.
        byte[] data = new byte[in.readShort()];
        in.readFully(data);
        GameStore.entities.put(String.valueOf(id), new ImageFrame(ColorUtil.imageFromBytes(new Object[]{data})));
    }

    private void readPaymentOptions(Object[] args) throws IOException {
        DataInputStream in = ((PacketBuffer) args[0]).getDataReader(new Object[0]);
        // The count is a signed byte, so at most 127 options.
        int count = in.readByte();
        Vector options = new Vector();
        for (int i = 0; i < count; ++i) {
            Profile option = new Profile();
            option.title = in.readUTF();
            option.url = in.readUTF();
            option.path = in.readUTF();
            options.addElement(option);
        }
        // Kept for the screen, which lays them out when it opens (setItems would lay out the screen shown now).
        ItemListScreen3.getInstance(new Object[0]).items = options;
    }

    public final void closeConnection(Object[] args) {
        // Read before dropLink clears ready.
        boolean wasReady = this.manager.ready;
        this.dropLink(new Object[0]);
        GameCanvas.closeDialog(new Object[0]);
        // The login form reopens after a live session or over another screen; a failed login
        // already showing the form stays as it is.
        if (wasReady || GameCanvas.currentScreen != MenuScreen3.instance) {
            MenuScreen3.getInstance(new Object[0]).onShow(new Object[0]);
        }
        GameCanvas.openConfirm(new Object[]{StringTable.offlineMessage});
    }

    public final void sendPing(Object[] args) {
        // Drops the link like closeConnection but shows no offline notice.
        this.dropLink(new Object[0]);
        GameCanvas.closeDialog(new Object[0]);
    }

    private void dropLink(Object[] args) {
        this.manager.ready = false;
        this.manager.closeStream(new Object[0]);
        this.manager.close(new Object[0]);
        // With no handler, later packets wait in pending until a mode installs one again.
        this.dispatcher = null;
        this.pending = null;
    }

    public static Vector readItemList(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        // A count byte comes first, then that many sprite records read from the same reader.
        int count = packet.getDataReader(new Object[0]).readByte();
        Vector list = new Vector();
        for (int i = 0; i < count; ++i) {
            list.addElement(PacketHandler4.readSpriteData(new Object[]{packet}));
        }
        return list;
    }

    public static void handleNotice(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        String title = in.readUTF();
        String text = in.readUTF();
        GameCanvas.closeDialog(new Object[0]);
        DebugToDeath.logMessage(new Object[]{title, text});
        GameCanvas.openFile(new Object[]{text});
    }

    public static void handleUpdate(Object[] args) throws IOException {
        PacketBuffer packet = (PacketBuffer) args[0];
        DataInputStream in = packet.getDataReader(new Object[0]);
        Config4 owner = getInstance(new Object[0]);
        String title = in.readUTF();
        int count = in.readByte();
        Vector items = new Vector();
        for (int i = 0; i < count; ++i) {
            String label = in.readUTF();
            short spriteId = in.readShort();
            byte kind = in.readByte();
            int id = in.readInt();
            TaskHandler action;
            // Kind 0 builds an IndexAction with the id; any other kind builds a MessageSender with
            // the id and the kind.
            if (kind == 0) {
                action = new IndexAction(owner, id);
            } else {
                action = new MessageSender(owner, id, kind);
            }
            items.addElement(new SpriteLayer(owner, label, action, spriteId));
        }
        // Any open dialog closes before the menu opens.
        GameCanvas.closeDialog(new Object[0]);
        GameCanvas.openMenu(new Object[]{title, items});
    }
}
