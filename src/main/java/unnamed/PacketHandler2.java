/*
 * Decodes incoming packets by typeId and applies them to the shared BattleScreen or the canvas.
 * Each field is read in sequence from the packet's data reader, so the order of reads in every
 * case must match the sender's layout exactly. Type 1 sets up or updates six battle units, 5 marks
 * the unit with a matching slot as current, 8 opens a scrolling list, 9 forwards a message and 10
 * builds a pending DetailPanel. Unknown types are ignored, and any exception is printed and
 * swallowed, so fields assigned before it stay assigned.
 */
package unnamed;

import main.GameCanvas;

public final class PacketHandler2 implements Callback2 {
    public static PacketHandler2 instance;

    public final void accept(Object[] global) {
        PacketBuffer packet = (PacketBuffer) global[0];
        // stop is read once per packet; when it is true each loop below ends after its first pass,
        // and the reads that follow continue from wherever the reader stands.
        boolean stop = LoopControl.shouldStop();
        try {
            switch (packet.typeId) {
                case 1: {
                    // A leading 0 byte means a full setup: six tiles, each with slot, kind, sprite
                    // id and sub-index, then a window id, passed to enter with the flags false and
                    // true.
                    if (packet.getDataReader(new Object[0]).readByte() == 0) {
                        Tile[] all = new Tile[6];
                        for (int i = 0; i < 6; i++) {
                            Tile tile = new Tile(this);
                            all[i] = tile;
                            tile.value = 0;
                            tile.slot = packet.getDataReader(new Object[0]).readByte();
                            tile.kind = packet.getDataReader(new Object[0]).readByte();
                            tile.spriteId = packet.getDataReader(new Object[0]).readShort();
                            tile.subIndex = packet.getDataReader(new Object[0]).readShort();
                            if (stop) break;
                        }
                        short winId = packet.getDataReader(new Object[0]).readShort();
                        BattleScreen.getInstance(new Object[0]).enter(new Object[]{all, new Integer(winId), new Boolean(false), new Boolean(true)});
                        return;
                    }
                    // Otherwise a boolean follows; false means six tiles, each with slot, sprite
                    // id and a counted list of hold and speed short pairs, followed by a window id
                    // and an alert count.
                    if (!packet.getDataReader(new Object[0]).readBoolean()) {
                        Tile[] all = new Tile[6];
                        for (int i = 0; i < 6; i++) {
                            Tile tile = new Tile(this);
                            all[i] = tile;
                            tile.value = 0;
                            tile.slot = packet.getDataReader(new Object[0]).readByte();
                            tile.spriteId = packet.getDataReader(new Object[0]).readShort();
                            // count is a signed byte, so a value above 127 reads as negative,
                            // array creation throws, and the catch below prints it.
                            byte count = packet.getDataReader(new Object[0]).readByte();
                            tile.holdTicks = new short[count];
                            tile.frameSpeeds = new short[count];
                            for (int j = 0; j < count; j++) {
                                tile.holdTicks[j] = packet.getDataReader(new Object[0]).readShort();
                                tile.frameSpeeds[j] = packet.getDataReader(new Object[0]).readShort();
                                if (stop) break;
                            }
                            if (stop) break;
                        }
                        short winId = packet.getDataReader(new Object[0]).readShort();
                        BattleScreen.getInstance(new Object[0]).alertCount = packet.getDataReader(new Object[0]).readShort();
                        // The arrival time of the alert count is recorded next to it.
                        BattleScreen.getInstance(new Object[0]).lastAlertTime = System.currentTimeMillis();
                        BattleScreen.getInstance(new Object[0]).enter(new Object[]{all, new Integer(winId), new Boolean(false), new Boolean(false)});
                        return;
                    }
                    // With true, the existing units are updated in place: only their timing arrays
                    // are replaced, BattleScreen.units must hold at least six entries, and enter
                    // gets null tiles with its third argument true.
                    for (int i = 0; i < 6; i++) {
                        byte count = packet.getDataReader(new Object[0]).readByte();
                        BattleScreen.getInstance(new Object[0]).units[i].holdTicks = new short[count];
                        BattleScreen.getInstance(new Object[0]).units[i].frameSpeeds = new short[count];

                        for (int j = 0; j < count; j++) {
                            BattleScreen.getInstance(new Object[0]).units[i].holdTicks[j] = packet.getDataReader(new Object[0]).readShort();
                            BattleScreen.getInstance(new Object[0]).units[i].frameSpeeds[j] = packet.getDataReader(new Object[0]).readShort();
                            BattleScreen.getInstance(new Object[0]);
                            if (stop) break;
                        }
                        if (stop) break;
                    }
                    short winId = packet.getDataReader(new Object[0]).readShort();
                    BattleScreen.getInstance(new Object[0]).alertCount = packet.getDataReader(new Object[0]).readShort();
                    BattleScreen.getInstance(new Object[0]).lastAlertTime = System.currentTimeMillis();
                    BattleScreen.getInstance(new Object[0]).enter(new Object[]{null, new Integer(winId), new Boolean(true), new Boolean(false)});
                    return;
                }
                case 2: {
                    short targetId = packet.getDataReader(new Object[0]).readShort();
                    String name = packet.getDataReader(new Object[0]).readUTF();
                    short amount = packet.getDataReader(new Object[0]).readShort();
                    // level arrives as a signed byte and is passed on as that byte value, so 200
                    // on the wire becomes -56.
                    short level = (short) packet.getDataReader(new Object[0]).readByte();
                    byte kind = packet.getDataReader(new Object[0]).readByte();
                    byte state = packet.getDataReader(new Object[0]).readByte();
                    BattleScreen.getInstance(new Object[0]).setInfo(new Object[]{new Integer(targetId), name, new Integer(amount), new Integer((byte) level), new Integer(kind), new Integer(state)});
                    return;
                }
                case 5: {
                    byte slot = packet.getDataReader(new Object[0]).readByte();
                    // The int becomes the value of the unit whose slot matches; when none matches
                    // nothing changes, but the dialog still closes.
                    int rangeStart = packet.getDataReader(new Object[0]).readInt();
                    for (int i = 0; i < BattleScreen.getInstance(new Object[0]).units.length; ++i) {
                        if (slot == BattleScreen.getInstance(new Object[0]).units[i].slot) {
                            BattleScreen.getInstance(new Object[0]).units[i].value = rangeStart;
                            BattleScreen.getInstance(new Object[0]).currentUnitIndex = (byte) i;
                            break;
                        }
                        if (stop) break;
                    }
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                case 8: {
                    // A count byte is followed by that many pairs of a short offset and a UTF
                    // name; a zero count closes the dialog instead of showing an empty list.
                    byte fullLength = packet.getDataReader(new Object[0]).readByte();
                    short[] offset = new short[fullLength];
                    String[] name = new String[fullLength];
                    for (int i = 0; i < fullLength; ++i) {
                        offset[i] = packet.getDataReader(new Object[0]).readShort();
                        name[i] = packet.getDataReader(new Object[0]).readUTF();
                        if (stop) break;
                    }
                    if (fullLength > 0) {
                        // The ScrollList replaces the overlay and the dialog is not closed.
                        GameCanvas.overlayScreen = new ScrollList(this, offset, name);
                        return;
                    }
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                case 9: {
                    String message = packet.getDataReader(new Object[0]).readUTF();
                    BattleScreen.getInstance(new Object[0]).onInput(new Object[]{message});
                    return;
                }
                case 10: {
                    // The new DetailPanel replaces any pending one before its fields are read, so
                    // it stays in place even if a later read fails.
                    BattleScreen.getInstance(new Object[0]).pendingAction = new DetailPanel();
                    BattleScreen.getInstance(new Object[0]).pendingAction.kind = packet.getDataReader(new Object[0]).readByte();
                    BattleScreen.getInstance(new Object[0]).pendingAction.title = packet.getDataReader(new Object[0]).readUTF();
                    BattleScreen.getInstance(new Object[0]);
                    // this byte is read and not used
                    packet.getDataReader(new Object[0]).readByte();
                    // Four ints follow, in the order bonus, hits, level, lives.
                    BattleScreen.getInstance(new Object[0]).pendingAction.bonus = packet.getDataReader(new Object[0]).readInt();
                    BattleScreen.getInstance(new Object[0]).pendingAction.hits = packet.getDataReader(new Object[0]).readInt();
                    BattleScreen.getInstance(new Object[0]).pendingAction.level = packet.getDataReader(new Object[0]).readInt();
                    BattleScreen.getInstance(new Object[0]).pendingAction.lives = packet.getDataReader(new Object[0]).readInt();
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            // Failed reads, such as a packet that ends early, finish the handling here.
            e.printStackTrace();
        }
    }

}
