package unnamed;

import javax.microedition.lcdui.Graphics;

import main.DebugToDeath;

/**
 * Paints a Slot's stats panel. The slot graphic is centred at the top, optionally with a walking
 * sprite's HUD beside it. Below come lines of fontTiny text: the name, a stats line, a bonus line,
 * the Cycler's label, and a hits line once the game is over. Every text line after the name is
 * placed by adding 15 times MenuView.scale to a running y, which starts at 40 times the scale. The
 * flag, true when BaseScreen is not active, forces the attack line and skips the player-slot
 * branch.
 */
final class StatsPanel extends ActionItem {
    private final Slot slot;
    private final WalkingSprite sprite;
    private final Cycler cycler;
    private static final String[] labels;

    // Unpacks the length-prefixed, xor-masked label table
    static {
        // Two entries: labels[0] goes between the enemy's hp and armor, and labels[1] follows an
        // attack value.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Only the first chunk has the fixed length 3. Each later chunk is preceded by one
        // character giving its length, as in the loop below.
        int chunkLength = 3;
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do {
                int mask;
                switch (n % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                // Each character is XORed with 56 XOR a mask that repeats every 7 positions within
                // the chunk.
                chars[n] = (char) (chars[n] ^ (56 ^ mask));
                n++;
            } while (n < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        labels = decoded;
    }

    StatsPanel(String name, TaskHandler handler, Slot slot, WalkingSprite sprite, Cycler cycler) {
        super(null, null);
        this.slot = slot;
        this.sprite = sprite;
        this.cycler = cycler;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = ((Integer) args[1]).intValue();
        int y = ((Integer) args[2]).intValue();
        boolean flag = !BaseScreen.isActive();

        // The slot is centred horizontally in the list width, at y 37 times the scale. With scale
        // 2 and listWidth 176, it is drawn at 88, 74.
        slot.draw(new Object[]{g, new Integer(MenuScreen6.listWidth / 2), new Integer(37 * MenuView.scale), new Boolean(true)});
        if (sprite != null) {
            WalkingSprite s = sprite;
            // The sprite HUD sits 15 times the scale right of centre, on the slot's row, and gets
            // the slot's level.
            int px = MenuScreen6.listWidth / 2 + 15 * MenuView.scale;
            int py = 37 * MenuView.scale;
            short level = slot.level;
            s.paintHud(new Object[]{g, new Integer(px), new Integer(py), new Integer(level)});
        }

        // The name is drawn at textY. Each later line first adds lineH, so at scale 1 the lines
        // fall at 40, 55, 70 and so on.
        int textY = 40 * MenuView.scale;
        int lineH = 15 * MenuView.scale;
        RecordSource font = main.GameCanvas.fontTiny;
        String title = StringTable.nameLabel + slot.name;
        font.open(new Object[]{g, title, new Integer(0), new Integer(textY), new Integer(0)});

        // The player's own slot shows the enemy's stats instead of its own, unless the flag is set
        String stats = null;
        if (slot.id == DebugToDeath.playerSlot.id && !flag) {
            // If the enemy has neither hp nor armor above zero, stats stays null and no line or
            // gap is added.
            if (DebugToDeath.enemySlot.hp > 0 || DebugToDeath.enemySlot.armor > 0) {
                stats = StringTable.statLabels[0] + DebugToDeath.enemySlot.hp + labels[0] + DebugToDeath.enemySlot.armor;
            }
        } else if (slot.attack > 0 || slot.defense > 0 || flag) {
            stats = StringTable.statLabels[0] + slot.attack + labels[1];
            if (slot.defense > 0) {
                stats += slot.defense + "";
            }
        }
        // textY advances only when a line is actually drawn, so the following lines close up with
        // no blank gap.
        if (stats != null) {
            textY += lineH;
            font = main.GameCanvas.fontTiny;
            font.open(new Object[]{g, stats, new Integer(0), new Integer(textY), new Integer(0)});
        }

        // The bonus line uses the second stat label and follows the same rule: bonus defense is
        // appended only when positive.
        if (slot.bonusAttack > 0 || slot.bonusDefense > 0) {
            String bonus = StringTable.statLabels[1] + slot.bonusAttack + labels[1];
            if (slot.bonusDefense > 0) bonus += slot.bonusDefense + "";
            textY += lineH;
            font = main.GameCanvas.fontTiny;
            font.open(new Object[]{g, bonus, new Integer(0), new Integer(textY), new Integer(0)});
        }

        int fill = 0;
        // Only when the cycler's limit exceeds 125 times the scale is it ticked with 100 times the
        // scale. A non-negative count then shifts the label left by that amount; a negative count
        // leaves fill at 0.
        if (cycler.limit > 125 * MenuView.scale) {
            cycler.tick(new Object[]{new Integer(100 * MenuView.scale)});
            if (cycler.count >= 0) fill = cycler.count;
        }

        // The cycler's label line is drawn every time, one lineH below the last line shown.
        textY += lineH;
        font = main.GameCanvas.fontTiny;
        font.open(new Object[]{g, cycler.label, new Integer(0 - fill), new Integer(textY), new Integer(0)});

        if (MainScreen.gameOver) {
            // The hits line is drawn one lineH lower without updating textY, since it is the last
            // line.
            String hits = StringTable.hitsLabel + slot.stats[3] + StringTable.getSubtitle(new Object[]{});
            font = main.GameCanvas.fontTiny;
            font.open(new Object[]{g, hits, new Integer(0), new Integer(textY + lineH), new Integer(0)});
        }
    }
}
