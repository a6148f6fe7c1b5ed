package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.DebugToDeath;
import main.GameCanvas;

public final class PacketHandler3
extends Entity
implements Callback2 {
    public static PacketHandler3 instance;
    public static int loadedId = -1;

    /** The farm's handler takes the game connection's packets (entering the farm scene, 25). */
    public static void install(Object[] args) {
        if (instance == null) {
            instance = new PacketHandler3();
        }
        Config4.getInstance(new Object[0]).dispatcher = instance;
    }

    public final void accept(Object[] args) {
        PacketBuffer packet = (PacketBuffer)args[0];
        boolean flag = Input.isStopped();
        try {
            switch (packet.typeId) {
                default: {
                    return;
                }
                case 56: {
                    byte[] data = new byte[packet.getDataReader(new Object[0]).available()];
                    packet.getDataReader(new Object[0]).read(data);
                    SpriteData.loadSprites(new Object[]{data});
                    return;
                }
                case 55: {
                    byte[] data = new byte[packet.getDataReader(new Object[0]).available()];
                    packet.getDataReader(new Object[0]).read(data);
                    SpriteData.loadShapeData(new Object[]{data});
                    return;
                }
                case 54: {
                    short id = packet.getDataReader(new Object[0]).readShort();
                    short value = packet.getDataReader(new Object[0]).readShort();
                    int length = packet.getDataReader(new Object[0]).readUnsignedShort();
                    byte[] data = new byte[length];
                    int i = 0;
                    while (i < length) {
                        data[i] = packet.getDataReader(new Object[0]).readByte();
                        if (flag) break;
                        ++i;
                    }
                    SpriteData.updateSlot(new Object[]{new Integer(id), new Integer(value), data});
                    return;
                }
                case 51: {
                    short count = packet.getDataReader(new Object[0]).readByte();
                    short[] ids = new short[count];
                    short[] values = new short[count];
                    int i = 0;
                    while (i < count) {
                        ids[i] = packet.getDataReader(new Object[0]).readShort();
                        values[i] = packet.getDataReader(new Object[0]).readShort();
                        if (flag) break;
                        ++i;
                    }
                    int first = packet.getDataReader(new Object[0]).readInt();
                    int second = packet.getDataReader(new Object[0]).readInt();
                    SpriteData.load(new Object[]{new Integer(count), values, new Integer(first), new Integer(second)});
                    return;
                }
                case 66: {
                    short slot = (short)packet.getDataReader(new Object[0]).readByte();
                    short value = packet.getDataReader(new Object[0]).readShort();
                    EventScheduler.releaseSlot(new Object[]{new Integer(slot)});
                    EventScheduler.noteUpdate(new Object[]{new Integer(slot), new Integer(value)});
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.addProduct(new Object[]{new Integer(slot), new Integer(value)});
                    return;
                }
                case 65: {
                    packet.getDataReader(new Object[0]).readByte();
                    short code = packet.getDataReader(new Object[0]).readShort();
                    if (GameScreen.findItemInfo(new Object[]{new Integer(code)}) == null) return;
                    Vector carried = GameScreen.carried;
                    Item item = Item.findByKey(new Object[]{carried, new Integer(code)});
                    if (item == null) {
                        return;
                    }
                    item.value--;
                    if (item.value > 0) return;
                    GameScreen.carried.removeElement(item);
                    return;
                }
                case 64: {
                    packet.getDataReader(new Object[0]).readInt();
                    short slot = (short)packet.getDataReader(new Object[0]).readByte();
                    byte value = packet.getDataReader(new Object[0]).readByte();
                    GameScreen.getInstance(new Object[0]).finishBuild(new Object[]{new Integer(slot), new Integer(value)});
                    return;
                }
                case 63: {
                    int x = packet.getDataReader(new Object[0]).readInt();
                    int y = packet.getDataReader(new Object[0]).readInt();
                    short value = packet.getDataReader(new Object[0]).readShort();
                    GameScreen.getInstance(new Object[0]).onSold(new Object[]{new Integer(x), new Integer(y), new Integer(value)});
                    return;
                }
                case 62: {
                    Item item = new Item();
                    item.key = packet.getDataReader(new Object[0]).readShort();
                    item.value = packet.getDataReader(new Object[0]).readByte();
                    packet.getDataReader(new Object[0]).readInt();
                    packet.getDataReader(new Object[0]).readByte();
                    int first = packet.getDataReader(new Object[0]).readInt();
                    int second = packet.getDataReader(new Object[0]).readInt();
                    int third = packet.getDataReader(new Object[0]).readInt();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.addItem(new Object[]{item, new Integer(third), new Integer(second), new Integer(first)});
                    return;
                }
                case 61: {
                    PacketHandler3.readFullState(new Object[]{packet});
                    return;
                }
                case 60: {
                    short count = (short)packet.getDataReader(new Object[0]).readByte();
                    Vector list1 = new Vector();
                    Vector list2 = new Vector();
                    int i = 0;
                    while (i < count) {
                        sortItem: {
                            Item item = new Item();
                            item.key = (short)packet.getDataReader(new Object[0]).readByte();
                            item.value = packet.getDataReader(new Object[0]).readShort();
                            // keys above 100 go to the second list
                            if (item.key > 100) {
                                list2.addElement(item);
                                if (!flag) break sortItem;
                            }
                            list1.addElement(item);
                        }
                        ++i;
                        if (flag) break;
                    }
                    byte count3 = packet.getDataReader(new Object[0]).readByte();
                    Vector list3 = new Vector();
                    i = 0;
                    while (i < count3) {
                        Item item = new Item();
                        item.key = (short)packet.getDataReader(new Object[0]).readByte();
                        item.value = packet.getDataReader(new Object[0]).readShort();
                        list3.addElement(item);
                        if (flag) break;
                        ++i;
                    }
                    DebugToDeath.player.stats[0] = packet.getDataReader(new Object[0]).readInt();
                    DebugToDeath.player.armor = (short)packet.getDataReader(new Object[0]).readByte();
                    DebugToDeath.player.power = packet.getDataReader(new Object[0]).readByte();
                    short count4 = (short)packet.getDataReader(new Object[0]).readByte();
                    Vector list4 = new Vector();
                    i = 0;
                    while (i < count4) {
                        Item item = new Item();
                        item.key = packet.getDataReader(new Object[0]).readShort();
                        item.value = packet.getDataReader(new Object[0]).readShort();
                        list4.addElement(item);
                        if (flag) break;
                        ++i;
                    }
                    byte count5 = packet.getDataReader(new Object[0]).readByte();
                    Vector list5 = new Vector();
                    i = 0;
                    while (i < count5) {
                        Item item = new Item();
                        item.key = packet.getDataReader(new Object[0]).readShort();
                        item.value = packet.getDataReader(new Object[0]).readShort();
                        list5.addElement(item);
                        if (flag) break;
                        ++i;
                    }
                    short state = (short)packet.getDataReader(new Object[0]).readByte();
                    int points = packet.getDataReader(new Object[0]).readInt();
                    boolean enabled = packet.getDataReader(new Object[0]).readBoolean();
                    DebugToDeath.player.armor = packet.getDataReader(new Object[0]).readShort();
                    DebugToDeath.player.power = packet.getDataReader(new Object[0]).readByte();
                    byte count6 = packet.getDataReader(new Object[0]).readByte();
                    list3.removeAllElements();
                    i = 0;
                    while (i < count6) {
                        Item item = new Item();
                        item.key = packet.getDataReader(new Object[0]).readShort();
                        item.value = packet.getDataReader(new Object[0]).readInt();
                        list3.addElement(item);
                        if (flag) break;
                        ++i;
                    }
                    list5.removeAllElements();
                    byte count7 = packet.getDataReader(new Object[0]).readByte();
                    i = 0;
                    while (i < count7) {
                        Item item = new Item();
                        item.key = packet.getDataReader(new Object[0]).readShort();
                        item.value = packet.getDataReader(new Object[0]).readInt();
                        list5.addElement(item);
                        if (flag) break;
                        ++i;
                    }
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.showPanel(new Object[]{list1, list3, list4, list5, new Integer((byte)state), new Integer(points), new Boolean(enabled)});
                    EventScheduler.updateAll(new Object[0]);
                    if (SpriteData.loadStep != 0) return;
                    if (!PacketHandler3.checkState(new Object[0])) return;
                    if (Config3.state == 25) return;
                    SpriteData.saveState(new Object[0]);
                    PacketWriter4.getInstance(new Object[0]).writeSpawn(new Object[]{new Integer(25), new Integer(0)});
                    GameScreen.loadImages(new Object[0]);
                    // Farm mode. The farm's map record is hidden: a blank map of the screen's size in cells stands in for it.
                    Config3.state = 24;
                    Config3.mapWidth = GameCanvas.screenWidth / (Config3.tileSize * MenuView.scale);
                    Config3.mapHeight = GameCanvas.screenHeight / (Config3.tileSize * MenuView.scale);
                    Config3.cells = new short[Config3.mapWidth * Config3.mapHeight];
                    Config3.overlayCells = new short[Config3.cells.length];
                    GameScreen.getInstance(new Object[0]).requestLevel(new Object[]{new Integer(DebugToDeath.player.mapId), new Boolean(true)});
                    return;
                }
                case 92: {
                    short id = GameScreen.extraSlots;
                    ItemRecord def = SpriteData.findGroup(new Object[]{new Integer(id)});
                    if (def == null) {
                        GameScreen.extraSlots = 0;
                        return;
                    }
                    Sprite ref = GameScreen.findItemInfo(new Object[]{new Integer(def.rowCount)});
                    Item item = GameScreen.findItemByCode(new Object[]{new Integer(def.rowCount)});
                    addReserve: {
                        if (item != null) {
                            item.value++;
                            if (!flag) break addReserve;
                        }
                        item = new Item();
                        item.key = def.rowCount;
                        item.value = 1;
                        GameScreen.reserve.addElement(item);
                    }
                    GameCanvas.addEffect(new Object[]{new Integer(0), new Integer(GameScreen.spareA), new Integer(GameScreen.spareB), new Integer(-1), new Integer(0), new Integer(ref != null ? ref.spriteId : -1), new Integer(-1)});
                    GameScreen.extraSlots = 0;
                    return;
                }
                case 91: {
                    short itemId = packet.getDataReader(new Object[0]).readShort();
                    readCooldown: {
                        if (itemId == -1) {
                            GameScreen.extraSlots = 0;
                            if (!flag) break readCooldown;
                        }
                        short duration = packet.getDataReader(new Object[0]).readShort();
                        GameScreen.extraSlots = (short)itemId;
                        GameScreen.cooldown = duration * 60;
                    }
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                case 90: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        packet.getDataReader(new Object[0]).readByte();
                        packet.getDataReader(new Object[0]).readInt();
                        byte tileIndex = packet.getDataReader(new Object[0]).readByte();
                        String file = packet.getDataReader(new Object[0]).readUTF();
                        GameCanvas.openFile(new Object[]{file});
                        ProgressTimer tile = (ProgressTimer)GameScreen.tiles.elementAt(tileIndex);
                        ++tile.code;
                        GameScreen.getInstance(new Object[0]).loadLevel(new Object[]{new Integer(GameScreen.levelId), GameScreen.tiles, GameScreen.entities, new Integer(GameScreen.levelMode), new Integer(GameScreen.speedMode), new Integer(GameScreen.extraSlots), new Integer(GameScreen.cooldown)});
                        int first = packet.getDataReader(new Object[0]).readInt();
                        int second = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.applyState(new Object[]{new Integer(DebugToDeath.player.stats[0]), new Integer(first), new Integer(second)});
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    Vector actions = new Vector();
                    actions.addElement(new ActionItem(StringTable.confirmLabel, 9, GameScreen.instance));
                    actions.addElement(new ActionItem(StringTable.cancelLabel, 10, GameScreen.instance));
                    actions.addElement(GameCanvas.defaultAction);
                    GameCanvas.openMenu(new Object[]{text, actions});
                    return;
                }
                case 94: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        byte mode = packet.getDataReader(new Object[0]).readByte();
                        int amount = packet.getDataReader(new Object[0]).readInt();
                        if (mode == 1) {
                            DebugToDeath.player.stats[0] = DebugToDeath.player.stats[0] - amount;
                            if (flag) {
                                DebugToDeath.player.stats[2] = DebugToDeath.player.stats[2] - amount;
                            }
                        } else {
                            DebugToDeath.player.stats[2] = DebugToDeath.player.stats[2] - amount;
                        }
                        packet.getDataReader(new Object[0]).readInt();
                        GameScreen.difficulty++;
                        String file = packet.getDataReader(new Object[0]).readUTF();
                        GameCanvas.openFile(new Object[]{file});
                        GameScreen.getInstance(new Object[0]).loadLevel(new Object[]{new Integer(GameScreen.levelId), GameScreen.tiles, GameScreen.entities, new Integer(GameScreen.levelMode), new Integer(GameScreen.speedMode), new Integer(GameScreen.extraSlots), new Integer(GameScreen.cooldown)});
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    Vector actions = new Vector();
                    actions.addElement(new ActionItem(StringTable.confirmLabel, 13, GameScreen.instance));
                    actions.addElement(new ActionItem(StringTable.cancelLabel, 14, GameScreen.instance));
                    actions.addElement(GameCanvas.defaultAction);
                    GameCanvas.openMenu(new Object[]{text, actions});
                    return;
                }
                case 93: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        int amount = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.stats[2] = DebugToDeath.player.stats[2] - amount;
                        GameScreen.cooldown = 0;
                        int first = packet.getDataReader(new Object[0]).readInt();
                        int second = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.applyState(new Object[]{new Integer(DebugToDeath.player.stats[0]), new Integer(first), new Integer(second)});
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    GameCanvas.openMenuIconCheck(new Object[]{text, new Integer(11), GameScreen.instance});
                    return;
                }
                case 86: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        packet.getDataReader(new Object[0]).readInt();
                        GameScreen.levelInfo.stage = packet.getDataReader(new Object[0]).readShort();
                        GameScreen.levelInfo.countdown = 0;
                        GameScreen.levelInfo.level = (short)(GameScreen.levelInfo.level + 1);
                        int first = packet.getDataReader(new Object[0]).readInt();
                        int second = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.applyState(new Object[]{new Integer(DebugToDeath.player.stats[0]), new Integer(first), new Integer(second)});
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    GameCanvas.openMenuIconCheck(new Object[]{text, new Integer(8), GameScreen.instance});
                    return;
                }
                case 85: {
                    short first = packet.getDataReader(new Object[0]).readShort();
                    short second = packet.getDataReader(new Object[0]).readShort();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.applyOutcome(new Object[]{new Integer(first), new Integer(second)});
                    return;
                }
                case 84: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        int amount = packet.getDataReader(new Object[0]).readInt();
                        short duration = packet.getDataReader(new Object[0]).readShort();
                        DebugToDeath.player.stats[0] = DebugToDeath.player.stats[0] - amount;
                        GameScreen.levelInfo.countdown = duration * 60;
                        GameScreen.levelInfo.lastUpdateTime = System.currentTimeMillis();
                        int posX = DebugToDeath.player.posX;
                        int posY = DebugToDeath.player.posY;
                        GameCanvas.addEffect(new Object[]{new Integer(-amount), new Integer(posX), new Integer(posY), new Integer(-1), new Integer(-1)});
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    GameCanvas.openMenuIconCheck(new Object[]{text, new Integer(7), GameScreen.instance});
                    Checker2.checkDone(new Object[0]);
                    return;
                }
                case 83: {
                    if (!packet.getDataReader(new Object[0]).readBoolean()) return;
                    GameScreen.levelInfo.stage = packet.getDataReader(new Object[0]).readShort();
                    GameScreen.levelInfo.level = (short)(GameScreen.levelInfo.level + 1);
                    return;
                }
                case 82: {
                    short id = packet.getDataReader(new Object[0]).readShort();
                    byte[] data = new byte[packet.getDataReader(new Object[0]).readShort()];
                    packet.getDataReader(new Object[0]).read(data);
                    SpriteData.cache.put(String.valueOf(id), new ImageFrame(ColorUtil.imageFromBytes(new Object[]{data})));
                    return;
                }
                case 81: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        packet.getDataReader(new Object[0]).readByte();
                        packet.getDataReader(new Object[0]).readInt();
                        GameCanvas.transitionState = 1;
                        int first = packet.getDataReader(new Object[0]).readInt();
                        int second = packet.getDataReader(new Object[0]).readInt();
                        int third = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.applyState(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
                        GameScreen.getInstance(new Object[0]).requestLevel(new Object[]{new Integer(DebugToDeath.player.mapId), new Boolean(true)});
                        GameScreen.resetFlag = true;
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    Vector actions = new Vector();
                    actions.addElement(new ActionItem(StringTable.confirmLabel, 5, GameScreen.instance));
                    actions.addElement(new ActionItem(StringTable.cancelLabel, 6, GameScreen.instance));
                    actions.addElement(GameCanvas.defaultAction);
                    GameCanvas.openMenu(new Object[]{text, actions});
                    Checker2.checkRegister(new Object[]{text});
                    return;
                }
                case 80: {
                    if (packet.getDataReader(new Object[0]).readByte() != 0) {
                        packet.getDataReader(new Object[0]).readByte();
                        packet.getDataReader(new Object[0]).readInt();
                        int first = packet.getDataReader(new Object[0]).readInt();
                        int second = packet.getDataReader(new Object[0]).readInt();
                        int third = packet.getDataReader(new Object[0]).readInt();
                        DebugToDeath.player.applyState(new Object[]{new Integer(first), new Integer(second), new Integer(third)});
                        GameCanvas.transitionState = 1;
                        GameScreen.getInstance(new Object[0]).requestLevel(new Object[]{new Integer(DebugToDeath.player.mapId), new Boolean(true)});
                        GameScreen.resetFlag = true;
                        return;
                    }
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    Vector actions = new Vector();
                    actions.addElement(new ActionItem(StringTable.confirmLabel, 3, GameScreen.instance));
                    actions.addElement(new ActionItem(StringTable.cancelLabel, 4, GameScreen.instance));
                    actions.addElement(GameCanvas.defaultAction);
                    GameCanvas.openMenu(new Object[]{text, actions});
                    Checker2.checkLogin(new Object[]{text});
                    return;
                }
                case 79: {
                    if (PacketHandler3.checkState(new Object[0])) {
                        return;
                    }
                    byte unitIndex = packet.getDataReader(new Object[0]).readByte();
                    byte level = packet.getDataReader(new Object[0]).readByte();
                    if (level == -1) {
                        return;
                    }
                    Building widget = GameScreen.findUnit(new Object[]{new Integer(unitIndex)});
                    widget.levelIndex = (byte)level;
                    PacketHandler3.readItemState(new Object[]{widget, packet});
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.refreshEntities(new Object[0]);
                    return;
                }
                case 78: {
                    if (PacketHandler3.checkState(new Object[0])) {
                        return;
                    }
                    byte tileIndex = packet.getDataReader(new Object[0]).readByte();
                    ProgressTimer tile = (ProgressTimer)GameScreen.tiles.elementAt(tileIndex);
                    int oldSlot = tile.queueSlot;
                    tile.queueSlot = packet.getDataReader(new Object[0]).readByte();
                    // the slot is kept only when it is set and unchanged
                    if (tile.queueSlot == -1 || oldSlot != tile.queueSlot) {
                        EventScheduler.releaseSlot(new Object[]{new Integer(tileIndex)});
                    }
                    PacketHandler3.readEntityState(new Object[]{tile, packet});
                    GameScreen.getInstance(new Object[0]).selectTile(new Object[]{new Integer(tileIndex)});
                    return;
                }
                case 77: {
                    Config4.handleNotice(new Object[]{packet});
                    return;
                }
                case 76: {
                    Config4.handleUpdate(new Object[]{packet});
                    return;
                }
                case 75: {
                    int stage = packet.getDataReader(new Object[0]).readInt();
                    int value = packet.getDataReader(new Object[0]).readInt();
                    DebugToDeath.player.setStage(new Object[]{new Integer(stage)});
                    DebugToDeath.player.stats[1] = value;
                    String file = packet.getDataReader(new Object[0]).readUTF();
                    GameCanvas.openFile(new Object[]{file});
                    return;
                }
                case 74: {
                    short slot = (short)packet.getDataReader(new Object[0]).readByte();
                    short code = packet.getDataReader(new Object[0]).readShort();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.onBonus(new Object[]{new Integer(slot), new Integer(code)});
                    return;
                }
                case 73: {
                    packet.getDataReader(new Object[0]).readInt();
                    short slot = (short)packet.getDataReader(new Object[0]).readByte();
                    int amount = packet.getDataReader(new Object[0]).readInt();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.spawnEffect(new Object[]{new Integer(slot), new Integer(amount)});
                    return;
                }
                case 72: {
                    short type = (short)packet.getDataReader(new Object[0]).readByte();
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    GameScreen.getInstance(new Object[0]).confirmCommand(new Object[]{new Integer((byte)type), text});
                    return;
                }
                case 71: {
                    Item item = new Item();
                    item.key = (short)packet.getDataReader(new Object[0]).readByte();
                    packet.getDataReader(new Object[0]).readInt();
                    packet.getDataReader(new Object[0]).readByte();
                    int first = packet.getDataReader(new Object[0]).readInt();
                    int second = packet.getDataReader(new Object[0]).readInt();
                    int third = packet.getDataReader(new Object[0]).readInt();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.addItem(new Object[]{item, new Integer(third), new Integer(second), new Integer(first)});
                    return;
                }
                case 70: {
                    int first = packet.getDataReader(new Object[0]).readInt();
                    int second = packet.getDataReader(new Object[0]).readInt();
                    byte type = packet.getDataReader(new Object[0]).readByte();
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    int third = packet.getDataReader(new Object[0]).readInt();
                    int fourth = packet.getDataReader(new Object[0]).readInt();
                    int fifth = packet.getDataReader(new Object[0]).readInt();
                    GameScreen.getInstance(new Object[0]);
                    GameScreen.showPlayerMessage(new Object[]{new Integer(first), new Integer(second), new Integer(type), text, new Integer(third), new Integer(fourth), new Integer(fifth)});
                    return;
                }
                case 69: {
                    GameScreen.getInstance(new Object[0]);
                    String text = packet.getDataReader(new Object[0]).readUTF();
                    GameScreen.showMessage(new Object[]{text});
                    Checker2.checkMessage(new Object[]{text});
                    return;
                }
                case 67: {
                    GameScreen.getInstance(new Object[0]);
                    packet.getDataReader(new Object[0]).readInt();
                    GameScreen.openMain(new Object[0]);
                    return;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkState(Object[] args) {
        if (Config3.state == 24) return false;
        if (Config3.state == 53) return false;
        return true;
    }

    private static void readItemState(Object[] args) throws IOException {
        Building widget = (Building)args[0];
        PacketBuffer packet = (PacketBuffer)args[1];
        widget.elapsedSeconds = packet.getDataReader(new Object[0]).readInt();
        byte levelIndex = packet.getDataReader(new Object[0]).readByte();
        GameScreen.showValueChange(new Object[]{new Integer(widget.levelIndex), new Integer(levelIndex), null, widget});
        widget.levelIndex = levelIndex;
        packet.getDataReader(new Object[0]).readByte();
        widget.counter = packet.getDataReader(new Object[0]).readByte();
        widget.active = packet.getDataReader(new Object[0]).readBoolean();
        boolean leftPressed = packet.getDataReader(new Object[0]).readBoolean();
        boolean rightPressed = packet.getDataReader(new Object[0]).readBoolean();
        int cx = -1;
        if (!leftPressed && widget.arrowPressed[0]) {
            cx = 0;
        }
        if (!rightPressed && widget.arrowPressed[1]) {
            cx = 13 * MenuView.scale;
        }
        if (cx >= 0) {
            int offsetY = widget.right - widget.left;
            GameCanvas.addImageEffect(new Object[]{new Integer(0), new Integer(widget.offsetY), new Integer(offsetY), new Integer(-1), ColorUtil.cropImage(new Object[]{new Integer(0), new Integer(cx), new Integer(9 * MenuView.scale), new Integer(13 * MenuView.scale), GameScreen.cancelButton.image}), new Integer(-1)});
        }
        widget.arrowPressed[0] = leftPressed;
        widget.arrowPressed[1] = rightPressed;
    }

    private static void readEntityState(Object[] args) throws IOException {
        ProgressTimer tile = (ProgressTimer)args[0];
        PacketBuffer packet = (PacketBuffer)args[1];
        short duration = packet.getDataReader(new Object[0]).readShort();
        GameScreen.showValueChange(new Object[]{new Integer(tile.durationSeconds), new Integer(duration), tile, null});
        tile.durationSeconds = duration;
        boolean refreshed = EventScheduler.refreshSlot(new Object[]{tile, new Integer(tile.durationSeconds)});
        if (!refreshed) {
            tile.startTimer(new Object[0]);
            EventScheduler.assignSlot(new Object[]{tile});
        }
        byte progress = packet.getDataReader(new Object[0]).readByte();
        GameScreen.showValueChange(new Object[]{new Integer(tile.progressPercent), new Integer(progress), tile, null});
        tile.progressPercent = progress;
        tile.state = packet.getDataReader(new Object[0]).readByte();
        tile.flag = packet.getDataReader(new Object[0]).readBoolean();
        boolean hasLeft = packet.getDataReader(new Object[0]).readBoolean();
        int cx = -1;
        if (!hasLeft && tile.hasLeft) {
            cx = 0;
        }
        tile.hasLeft = hasLeft;
        boolean hasUpper = packet.getDataReader(new Object[0]).readBoolean();
        if (!hasUpper && tile.hasUpper) {
            cx = 9 * MenuView.scale;
        }
        tile.hasUpper = hasUpper;
        GameScreen.getInstance(new Object[0]).selectByIndex(new Object[]{new Integer(tile.index)});
        EventScheduler.recordChange(new Object[0]);
        if (loadedId == DebugToDeath.player.mapId) {
            EventScheduler.scheduleNext(new Object[0]);
        }
        if (cx < 0) return;
        int x = tile.tileX * Config3.tileSize + 11;
        int y = tile.tileY * Config3.tileSize;
        int width = 13 * MenuView.scale;
        int height = 9 * MenuView.scale;
        GameCanvas.addImageEffect(new Object[]{new Integer(0), new Integer(x), new Integer(y), new Integer(-1), ColorUtil.cropImage(new Object[]{new Integer(0), new Integer(cx), new Integer(width), new Integer(height), GameScreen.panelButton.image}), new Integer(-1)});
    }

    private static void readFullState(Object[] args) throws IOException {
        DataInputStream reading = ((PacketBuffer)args[0]).getDataReader(new Object[0]);
        byte[] data = new byte[reading.available()];
        reading.readFully(data);
        reading = new DataInputStream(new ByteArrayInputStream(data));
        EventScheduler.reset(new Object[0]);
        int mapId = reading.readInt();
        loadedId = mapId;
        int tileCount = 0;
        Vector tiles = new Vector();
        Vector entities = new Vector();
        if (mapId != -1) {
            tileCount = reading.readByte();
            int index = 0;
            while (index < tileCount) {
                ProgressTimer tile = new ProgressTimer();
                tile.index = index;
                tile.queueSlot = reading.readByte();
                if (tile.queueSlot != -1) {
                    Checker2.slotTypes[index] = tile.queueSlot;
                    PacketHandler3.readEntityUpdate(new Object[]{tile, reading});
                    tiles.addElement(tile);
                } else {
                    EventScheduler.releaseSlot(new Object[]{new Integer(index)});
                    tiles.addElement(tile);
                }
                ++index;
            }
            byte entityCount = reading.readByte();
            if (Config3.state != 24 || DebugToDeath.player.mapId != mapId) {
                SpriteEntity.instanceCount = 0;
                Stage.count = 0;
                PositionedSprite.instanceCount = 0;
                GameScreen.entities.removeAllElements();
            }
            index = 0;
            while (index < entityCount) {
                Object event = null;
                byte entityType = reading.readByte();
                int size = GameScreen.entities.size();
                // reuse the existing entities when the same map is reloaded
                if (Config3.state == 24 && size != 0 && size == entityCount) {
                    GameScreen.findUnit(new Object[]{new Integer(index)});
                    event = GameScreen.entities.elementAt(index);
                } else {
                    ItemDef def = SpriteData.findInfo(new Object[]{new Integer(entityType)});
                    if (entityType == -1) {
                        event = null;
                    } else {
                        int kind = def.kind;
                        switch (kind) {
                            case 1: {
                                event = new PositionedSprite(index, (byte)entityType, (byte)0);
                                break;
                            }
                            case 2: {
                                event = new SpriteEntity(index, (byte)entityType);
                                break;
                            }
                            case 4: {
                                event = new Ripple(index, (byte)entityType, (byte)0);
                                break;
                            }
                            case 3: {
                                event = new Stage(index, (byte)entityType);
                                break;
                            }
                            default: {
                                event = null;
                            }
                        }
                    }
                }
                if (entityType != -1 && event != null) {
                    ((Building)event).levelIndex = (byte)entityType;
                    ((Building)event).spriteIndex = index;
                    Checker2.slotKinds[index] = entityType;
                    PacketHandler3.readItemUpdate(new Object[]{event, reading});
                    entities.addElement(event);
                }
                ++index;
            }
        }
        byte levelMode = reading.readByte();
        byte speedMode = reading.readByte();
        GameScreen.levelInfo = new TimedUnit();
        GameScreen.levelInfo.level = reading.readShort();
        GameScreen.levelInfo.stage = reading.readShort();
        GameScreen.levelInfo.iconId = reading.readShort();
        GameScreen.levelInfo.trailCount = reading.readShort();
        reading.readShort();
        reading.readShort();
        GameScreen.levelInfo.countdown = reading.readShort() * 60;
        GameScreen.levelInfo.lastUpdateTime = System.currentTimeMillis();
        int i = 0;
        while (i < tileCount) {
            ((ProgressTimer)tiles.elementAt(i)).code = reading.readByte();
            ++i;
        }
        short savedId = 0;
        int cooldown = 0;
        if (reading.available() > 0) {
            savedId = reading.readShort();
            cooldown = reading.readShort() * 60;
            Checker2.savedId = savedId;
        }
        GameScreen.getInstance(new Object[0]).loadLevel(new Object[]{new Integer(mapId), tiles, entities, new Integer(levelMode), new Integer(speedMode), new Integer(savedId), new Integer(cooldown)});
        EventScheduler.recordChange(new Object[0]);
        if (mapId == DebugToDeath.player.mapId) {
            EventScheduler.scheduleNext(new Object[0]);
        }
    }

    private static void readEntityUpdate(Object[] args) throws IOException {
        ProgressTimer tile = (ProgressTimer)args[0];
        DataInputStream reading = (DataInputStream)args[1];
        short duration = reading.readShort();
        GameScreen.showValueChange(new Object[]{new Integer(tile.durationSeconds), new Integer(duration), tile, null});
        tile.durationSeconds = duration;
        boolean refreshed = EventScheduler.refreshSlot(new Object[]{tile, new Integer(tile.durationSeconds)});
        if (!refreshed) {
            tile.startTimer(new Object[0]);
            EventScheduler.assignSlot(new Object[]{tile});
        }
        byte progress = reading.readByte();
        GameScreen.showValueChange(new Object[]{new Integer(tile.progressPercent), new Integer(progress), tile, null});
        tile.progressPercent = progress;
        tile.state = reading.readByte();
        tile.flag = reading.readBoolean();
        boolean hasLeft = reading.readBoolean();
        int cx = -1;
        if (!hasLeft && tile.hasLeft) {
            cx = 0;
        }
        tile.hasLeft = hasLeft;
        boolean hasUpper = reading.readBoolean();
        if (!hasUpper && tile.hasUpper) {
            cx = 9 * MenuView.scale;
        }
        tile.hasUpper = hasUpper;
        GameScreen.refreshItemText(new Object[]{tile});
        if (cx < 0) return;
        int x = tile.tileX * Config3.tileSize + 11;
        int y = tile.tileY * Config3.tileSize;
        int width = 13 * MenuView.scale;
        int height = 9 * MenuView.scale;
        GameCanvas.addImageEffect(new Object[]{new Integer(0), new Integer(x), new Integer(y), new Integer(-1), ColorUtil.cropImage(new Object[]{new Integer(0), new Integer(cx), new Integer(width), new Integer(height), GameScreen.panelButton.image}), new Integer(-1)});
    }

    private static void readItemUpdate(Object[] args) throws IOException {
        Building widget = (Building)args[0];
        DataInputStream reading = (DataInputStream)args[1];
        widget.elapsedSeconds = reading.readInt();
        byte levelIndex = reading.readByte();
        GameScreen.showValueChange(new Object[]{new Integer(widget.levelIndex), new Integer(levelIndex), null, widget});
        widget.levelIndex = levelIndex;
        reading.readByte();
        widget.counter = reading.readByte();
        widget.active = reading.readBoolean();
        boolean leftPressed = reading.readBoolean();
        boolean rightPressed = reading.readBoolean();
        int cx = -1;
        if (!leftPressed && widget.arrowPressed[0]) {
            cx = 0;
        }
        if (!rightPressed && widget.arrowPressed[1]) {
            cx = 13 * MenuView.scale;
        }
        if (cx >= 0) {
            int offsetY = widget.right - widget.left;
            GameCanvas.addImageEffect(new Object[]{new Integer(0), new Integer(widget.offsetY), new Integer(offsetY), new Integer(-1), ColorUtil.cropImage(new Object[]{new Integer(0), new Integer(cx), new Integer(9 * MenuView.scale), new Integer(13 * MenuView.scale), GameScreen.cancelButton.image}), new Integer(-1)});
        }
        widget.arrowPressed[0] = leftPressed;
        widget.arrowPressed[1] = rightPressed;
    }
}
