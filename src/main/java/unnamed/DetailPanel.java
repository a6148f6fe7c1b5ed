/*
 * Draws a centered detail panel showing a count from the battle screen, a fixed label, a title,
 * the icons of units whose kind matches this panel's kind, and four label/value rows for hits,
 * level, lives and bonus. The static initializer fills the label table through unpack and decode
 * before any instance exists, and the constructor fixes the panel size. paint translates the
 * Graphics to the panel's top-left corner, so every later coordinate is panel-relative, then hands
 * the same Graphics to the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.GameCanvas;

public final class DetailPanel extends MenuPanel2
{
    public String title;
    /**
     * Selects which of the first six battle units have their icons drawn; units of any other kind
     * are skipped.
     */
    public byte kind;

    private int width;
    private int height2;

    public DetailPanel()
    {
        super();
        // Only the low 32 bits of seed survive the int cast.
        width = (int) seed;
        // Eleven key-row heights, e.g. pressedKey 20 gives 220; the short cast wraps any product
        // above 32767.
        height2 = (short)(MenuView.pressedKey * 11);
        rightItem = BattleScreen.getInstance(new Object[0]).itemState;
    }

    public int hits;
    public int level;
    public int lives;
    public int bonus;
    /**
     * Read by paint at indices 4 (under the header), then 1, 3, 2 and 0 as the labels of the four
     * stat rows.
     */
    private static final String[] labels;
    private static final long seed;

    static
    {
        String[] decoded = new String[5];
        // The returned count is the start index for the second call, so both calls fill one array
        // back to back.
        int count = unpack(decoded, 0, "", 16, 121);
        unpack(decoded, count, "", 9, 96);
        labels = decoded;
        seed = (0x9b88e0fe4d0d4392L ^ 0x42b190e44d0d435aL);
    }

    // Splits a packed string into chunks; after the first chunk, each one is preceded by its length char
    private static int unpack(String[] out, int count, String packed, int firstLength, int key)
    {
        // pos starts at -1 so the first pos++ lands on 0; each later pos++ steps past the length
        // char. For a 6-char string with firstLength 3 whose fourth char has code 2, the chunks
        // are 0..3 and 4..6.
        int length = firstLength;
        int pos = -1;
        if (packed.length() == 0) return count; while (true)
        {
            pos++;
            out[count++] = decode(packed.substring(pos, pos + length), key);
            // out must have a slot for every chunk, or the store throws
            // ArrayIndexOutOfBoundsException.
            if ((pos += length) >= packed.length())
            {
                return count;
            }
            length = packed.charAt(pos);
        }
    }

    // Strings are stored XOR-masked with the key and a repeating 7-value table
    private static String decode(String text, int key)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 13;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 65;
                    break;
            }
            // XOR with the same key and position mask is its own inverse, so decode applied twice
            // returns the input.
            chars[i] = (char)(chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    public final void paint(Object[] args)
    {
        // args[0] must be a Graphics, or the cast throws ClassCastException.
        Graphics gfx = (Graphics)args[0];

        // Draw panel background
        GameCanvas.resourceLoader.start(new Object[]{
            gfx, new Integer((GameCanvas.screenWidth - width) / 2),
            new Integer((GameCanvas.screenHeight - height2) / 2), new Integer(width), new Integer(height2),
            new Integer(FontMetrics.colors[2]), new Integer(FontMetrics.colors[3]),
            new Integer(1)
        });

        // Header text
        int headerCode = 0;
        // From here until super.paint, the origin is the panel's top-left corner.
        gfx.translate((GameCanvas.screenWidth - width) / 2, (GameCanvas.screenHeight - height2) / 2);

        int y = headerCode + MenuView.pressedKey;
        GameCanvas.fontSmall.open(new Object[]{
            gfx, (String.valueOf(BattleScreen.getInstance(new Object[0]).alertCount)),
            new Integer(width / 2), new Integer((y - MenuView.pressedKey / 2) - 2 * MenuView.scale), new Integer(2)
        });

        y = y + MenuView.pressedKey / 2 + 2 * MenuView.scale;
        GameCanvas.fontSmall.open(new Object[]{gfx, labels[4], new Integer(width / 2), new Integer(y), new Integer(2)});

        // Title
        y = y + (MenuView.pressedKey + 6 * MenuView.scale);
        GameCanvas.fontMedium.open(new Object[]{gfx, title, new Integer(width / 2), new Integer(y), new Integer(2)});

        // Leaves two key-row heights for the icon row.
        y = y + (MenuView.pressedKey << 1);

        // Draw unit icons
        for (int i = 0; i < 6; i++)
        {
            // Assumes units holds at least six entries. All matching icons share one position, so
            // they overlap.
            if (kind != BattleScreen.getInstance(new Object[0]).units[i].kind)
            {
                continue;
            }
            short iconId = BattleScreen.getInstance(new Object[0]).units[i].spriteId;
            ImageFrame iconImg = GameStore.getEntity(new Object[]{new Integer(iconId)});
            // An index of -1 means the image is not available, and drawing is skipped.
            if (iconImg.index != -1)
            {
                // The sheet holds five frames stacked vertically. With height 100, frames are 20
                // tall, and layoutTable row 2 starts at source y 40.
                int spriteFrameH = iconImg.height / 5;
                gfx.drawRegion(iconImg.image, 0, BattleScreen.layoutTable[0][0] * spriteFrameH, iconImg.width, spriteFrameH, 0, width / 2, y + MenuView.pressedKey / 2, 3);
            }
        }

        // Stats rows
        y = y + MenuView.pressedKey / 2;

        // Each row advances y by one key height and puts its label at x 10. The value sits at
        // width-20, lowered by half a row and raised by half of itemCode to line up with the
        // label.
        GameCanvas.fontSmall.open(new Object[]{gfx, labels[1], new Integer(10), new Integer(y = y + MenuView.pressedKey), new Integer(0)});
        GameCanvas.fontHeader.open(new Object[]{gfx, "" + hits, new Integer(width - 20), new Integer((y + MenuView.pressedKey / 2) - MenuView.itemCode / 2), new Integer(1)});

        GameCanvas.fontSmall.open(new Object[]{gfx, labels[3], new Integer(10), new Integer(y = y + MenuView.pressedKey), new Integer(0)});
        GameCanvas.fontHeader.open(new Object[]{gfx, "" + level, new Integer(width - 20), new Integer((y + MenuView.pressedKey / 2) - MenuView.itemCode / 2), new Integer(1)});

        GameCanvas.fontSmall.open(new Object[]{gfx, labels[2], new Integer(10), new Integer(y = y + MenuView.pressedKey), new Integer(0)});
        GameCanvas.fontHeader.open(new Object[]{gfx, "" + lives, new Integer(width - 20), new Integer((y + MenuView.pressedKey / 2) - MenuView.itemCode / 2), new Integer(1)});

        GameCanvas.fontSmall.open(new Object[]{gfx, labels[0], new Integer(10), new Integer(y = y + MenuView.pressedKey), new Integer(0)});
        GameCanvas.fontHeader.open(new Object[]{gfx, "" + bonus, new Integer(width - 20), new Integer((y + MenuView.pressedKey / 2) - MenuView.itemCode / 2), new Integer(1)});

        // The superclass draws with the panel translation still in effect.
        super.paint(new Object[]{gfx});
    }
}
