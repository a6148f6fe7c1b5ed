/*
 * Builds and sends client packets through one lazily created shared writer. Each packet that goes
 * out follows the same order: begin with an opcode, write the fields in a fixed layout, then end.
 * Fields go either through the inherited writeInt, writeShort and writeByte helpers or straight to
 * packet.getDataWriter, where a caught IOException or Exception still lets the packet be ended.
 * Integer arguments arrive boxed in params, and sendEquip's first argument is a Position. Some
 * methods touch game state first: sendPosition may clamp or cancel against RecordTable and
 * StatCalc, sendTarget may release a slot, and several open or close a dialog.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;

public final class PacketWriter extends Entity {

    /**
     * Shared writer, created on the first getInstance call.
     */
    private static PacketWriter instance;

    /**
     * params is not read; the first call creates the writer and later calls return that same
     * object.
     */
    public static PacketWriter getInstance(Object[] params) {
        if (instance == null) {
            instance = new PacketWriter();
        }
        return instance;
    }

    /**
     * Packet 54 carries one int from params[0], and the confirm message opens after end(), as it
     * does in sendMenu and sendItem.
     */
    public final void sendStart(Object[] params) {
        final int N = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(54)});
        writeInt(new Object[]{new Integer(N)});
        end(new Object[0]);
        GameCanvas.openConfirm(new Object[]{Strings.confirmMessage});
    }

    /**
     * Opcode-only packet 55; params is not read.
     */
    public final void sendMenu(Object[] params) {
        begin(new Object[]{new Integer(55)});
        end(new Object[0]);
        GameCanvas.openConfirm(new Object[]{Strings.confirmMessage});
    }

    /**
     * Opcode-only packet 56, followed by the confirm message.
     */
    public final void sendItem(Object[] params) {
        begin(new Object[]{new Integer(56)});
        end(new Object[0]);
        GameCanvas.openConfirm(new Object[]{Strings.confirmMessage});
    }

    /**
     * Opcode-only packet 60, with no dialog.
     */
    public final void sendClose(Object[] params) {
        begin(new Object[]{new Integer(60)});
        end(new Object[0]);
    }

    /**
     * Packet 61 carries one short.
     */
    public final void sendSelect(Object[] params) {
        final int S = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(61)});
        writeShort(new Object[]{new Integer(S)});
        end(new Object[0]);
    }

    /**
     * Takes a skill id, a slot value and an action. When records are loaded and the skill has one,
     * the slot's low byte is treated as a count: zero, or no room left under 99, closes the dialog
     * and sends nothing. Otherwise the count is capped at the room left. Example: SLOT 0x1FA gives
     * 250; if StatCalc returns 90, the room is 9, so 9 is sent.
     */
    public final void sendPosition(Object[] params) {
        int SKILL = ((Integer) params[0]).intValue();
        int SLOT = ((Integer) params[1]).intValue();
        int ACTION = ((Integer) params[2]).intValue();
        if (RecordTable.records != null) {
            if (RecordTable.find(new Object[]{new Integer(SKILL)}) != null) {
                int cooldown = SLOT & 0xff;
                if (cooldown <= 0) {
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                int remaining = 99 - StatCalc.getValue(new Object[]{new Integer(SKILL)});
                if (remaining <= 0) {
                    GameCanvas.closeDialog(new Object[0]);
                    return;
                }
                if (cooldown > remaining) {
                    cooldown = remaining;
                }
                SLOT = (byte) (cooldown);
            }
        }
        // Skills 31 and 46 send action 2 whatever the caller passed.
        if (SKILL == 31 || SKILL == 46)
            ACTION = 2;
        // Layout of packet 62: short skill, byte slot, byte action; the dialog is closed after the
        // packet ends.
        begin(new Object[]{new Integer(62)});
        try {
            packet.getDataWriter(new Object[0]).writeShort(SKILL);
            packet.getDataWriter(new Object[0]).writeByte(SLOT);
            packet.getDataWriter(new Object[0]).writeByte(ACTION);

        } catch (IOException ignore) {
        }
        end(new Object[0]);
        GameCanvas.closeDialog(new Object[0]);
    }

    /**
     * Packet 63 carries one int.
     */
    public final void sendBuy(Object[] params) {
        final int ITEM = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(63)});
        writeInt(new Object[]{new Integer(ITEM)});
        end(new Object[0]);
    }

    /**
     * A REMOVE of -1 releases the inventory slot in StatCalc before packet 64 is written as int
     * target, byte slot, byte REMOVE.
     */
    public final void sendTarget(Object[] params) {
        final int TARGET_ID = ((Integer) params[0]).intValue();
        final int INVENTORY_SLOT = ((Integer) params[1]).intValue();
        final int REMOVE = ((Integer) params[2]).intValue();
        if (REMOVE == -1)
            StatCalc.release(new Object[]{new Integer(INVENTORY_SLOT)});
        begin(new Object[]{new Integer(64)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(TARGET_ID);
            packet.getDataWriter(new Object[0]).writeByte(INVENTORY_SLOT);
            packet.getDataWriter(new Object[0]).writeByte(REMOVE);

        } catch (IOException ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 65: int id, byte, short value; ItemSender passes the selected id, the building height
     * and the item id.
     */
    public final void sendKey(Object[] params) {
        final int NPC_ID = ((Integer) params[0]).intValue();
        final int N_NPC_S = ((Integer) params[1]).intValue();
        final int VALUE = ((Integer) params[2]).intValue();
        begin(new Object[]{new Integer(65)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(NPC_ID);
            packet.getDataWriter(new Object[0]).writeByte(N_NPC_S);
            packet.getDataWriter(new Object[0]).writeShort(VALUE);

        } catch (IOException ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 66: int window id, byte stock.
     */
    public final void sendWindowUpdate(Object[] params) {
        final int WINDOW_ID = ((Integer) params[0]).intValue();
        final int STOCK = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(66)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(WINDOW_ID);
            packet.getDataWriter(new Object[0]).writeByte(STOCK);


        } catch (IOException ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 70: int item, byte spell.
     */
    public final void sendLevel(Object[] params) {
        final int ITEM = ((Integer) params[0]).intValue();
        final int SPELL = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(70)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(ITEM);
            packet.getDataWriter(new Object[0]).writeByte(SPELL);
        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 69 carries one short.
     */
    public final void sendHealth(Object[] params) {
        final int H = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(69)});
        writeShort(new Object[]{new Integer(H)});
        end(new Object[0]);
    }

    /**
     * Packet 74: int then byte, the same layout as sendAction's packet 73.
     */
    public final void sendNotice(Object[] params) {
        final int PARENT = ((Integer) params[0]).intValue();
        final int AMOUNT = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(74)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(PARENT);
            packet.getDataWriter(new Object[0]).writeByte(AMOUNT);

        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    public final void sendAction(Object[] params) {
        final int PARENT = ((Integer) params[0]).intValue();
        final int AMOUNT = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(73)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(PARENT);
            packet.getDataWriter(new Object[0]).writeByte(AMOUNT);

        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    /**
     * The dialog closes before the packet starts. Packet 71 carries two bytes: TRADE, then a
     * second byte forced to 2 for trades 51, 53, 55 and 60. Example: sendTrade(53, 7) writes 53
     * then 2, while sendTrade(52, 7) writes 52 then 7.
     */
    public final void sendTrade(Object[] params) {
        final int TRADE = ((Integer) params[0]).intValue();
        final int ADDITIONAL = ((Integer) params[1]).intValue();
        GameCanvas.closeDialog(new Object[0]);
        begin(new Object[]{new Integer(71)});
        int k = ADDITIONAL;
        if (TRADE == 51 || TRADE == 53 || TRADE == 55 || TRADE == 60)
            k = 2;
        try {
            packet.getDataWriter(new Object[0]).writeByte(TRADE);
            packet.getDataWriter(new Object[0]).writeByte(k);
        } catch (Exception e) {
        }
        end(new Object[0]);
    }


    /**
     * Shares opcode 71 and the two-byte layout with sendTrade, taking the first byte from the
     * position's z.
     */
    public final void sendEquip(Object[] params) {
        final Position POSITION = (Position) params[0];
        final int PARENT = ((Integer) params[1]).intValue();
        GameCanvas.closeDialog(new Object[0]);
        begin(new Object[]{new Integer(71)});
        try {
            packet.getDataWriter(new Object[0]).writeByte(POSITION.z);
            packet.getDataWriter(new Object[0]).writeByte(PARENT);

        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 72: int item, byte storage.
     */
    public final void sendMove(Object[] params) {
        final int ITEM_ID = ((Integer) params[0]).intValue();
        final int STORAGE_ID = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(72)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(ITEM_ID);
            packet.getDataWriter(new Object[0]).writeByte(STORAGE_ID);
        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    /**
     * Packet 75: int status, byte activate flag.
     */
    public final void sendStatus(Object[] params) {
        final int STATUS = ((Integer) params[0]).intValue();
        final int ACTIVATE = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(75)});
        try {
            packet.getDataWriter(new Object[0]).writeInt(STATUS);
            packet.getDataWriter(new Object[0]).writeByte(ACTIVATE);
        } catch (Exception ignore) {
        }
        end(new Object[0]);
    }

    /**
     * The packet length varies: the second byte is written only when the first is 1, and
     * sendPartyLeave, sendMail and sendShop follow the same rule.
     */
    public final void sendPartyFlag(Object[] params) {
        final int PARENT = ((Integer) params[0]).intValue();
        final int AMOUNT = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(80)});
        writeByte(new Object[]{new Integer(PARENT)});
        if (PARENT == 1) {
            writeByte(new Object[]{new Integer(AMOUNT)});
        }
        end(new Object[0]);
    }

    public final void sendPartyLeave(Object[] params) {
        final int PARENT = ((Integer) params[0]).intValue();
        final int AMOUNT = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(81)});
        writeByte(new Object[]{new Integer(PARENT)});
        if (PARENT == 1) {
            writeByte(new Object[]{new Integer(AMOUNT)});
        }
        end(new Object[0]);
    }

    /**
     * Packet 82 carries one int.
     */
    public final void sendTalk(Object[] params) {
        final int TALK_ID = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(82)});
        writeInt(new Object[]{new Integer(TALK_ID)});
        end(new Object[0]);
    }

    /**
     * Packets 84, 86 and 93 each carry a single byte.
     */
    public final void sendAlly(Object[] params) {
        final int ALLY = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(84)});
        writeByte(new Object[]{new Integer(ALLY)});
        end(new Object[0]);
    }

    public final void sendGuild(Object[] params) {
        final int GUILD = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(86)});
        writeByte(new Object[]{new Integer(GUILD)});
        end(new Object[0]);
    }

    public final void sendMail(Object[] params) {
        final int MAIL = ((Integer) params[0]).intValue();
        final int INBOX = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(90)});
        writeByte(new Object[]{new Integer(MAIL)});
        if (MAIL == 1) {
            writeByte(new Object[]{new Integer(INBOX)});
        }
        end(new Object[0]);
    }

    public final void sendShop(Object[] params) {
        final int SHOP = ((Integer) params[0]).intValue();
        final int PARENT = ((Integer) params[1]).intValue();
        begin(new Object[]{new Integer(94)});
        writeByte(new Object[]{new Integer(SHOP)});
        if (SHOP == 1) {
            writeByte(new Object[]{new Integer(PARENT)});
        }
        end(new Object[0]);
    }

    /**
     * Packet 91 carries one int.
     */
    public final void sendQuest(Object[] params) {
        final int QUEST = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(91)});
        writeInt(new Object[]{new Integer(QUEST)});
        end(new Object[0]);
    }

    public final void sendEmote(Object[] params) {
        final int EMOTE = ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(93)});
        writeByte(new Object[]{new Integer(EMOTE)});
        end(new Object[0]);
    }

    /**
     * Packet 96 always carries a single zero byte.
     */
    public final void sendRest(Object[] params) {
        ((Integer) params[0]).intValue();
        begin(new Object[]{new Integer(96)});
        writeByte(new Object[]{new Integer(0)});
        end(new Object[0]);
    }
}
