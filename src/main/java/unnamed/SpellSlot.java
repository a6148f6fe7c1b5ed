package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu cell that draws a sprite frame and lists that sprite's details.
 */
final class SpellSlot extends ActionItem {
    private final int index; // index into SpriteData.sprites

    SpellSlot(GameScreen ug, String name, int x, int y, int spellSpriteIndex) {
        super(name, 7, y);
        this.index = spellSpriteIndex;
    }

    public final void paint(Object[] args) {
        Graphics g = (Graphics) args[0];
        int x = (Integer) args[1];
        int y = (Integer) args[2];
        SpriteDrawer c = SpriteData.sprites[this.index];
        int drawX = x + MenuScreen6.cellSize / 2;
        int drawY = y + MenuScreen6.cellSize / 2;
        c.drawFrame(new Object[] { g, new Integer(7), new Integer(drawX), new Integer(drawY), new Integer(3) });
    }

    public final void showDetails(Object[] args) {
        if (this.index != MenuScreen6.selectedIndex || !MenuScreen6.visible)
            return;

        MenuScreen6.clearPopups(new Object[0]);
        String line1 = new StringBuffer().append(labels[1]).append(SpriteData.sprites[index].name).toString();
        MenuScreen6.addMessage(new Object[]{line1});

        String line2 = new StringBuffer().append(SpriteData.sprites[index].tag)
                .append("").append(SpriteData.sprites[index].originX).append(Strings.numberSuffix).append("").toString();
        MenuScreen6.addMessage(new Object[]{line2});

        String line3 = new StringBuffer().append(Strings.infoPrefix).append(main.GameCanvas.buildTimeStringBool(new Object[]{
                new Integer(SpriteData.sprites[index].offsets[0]),
                new Integer(SpriteData.sprites[index].offsets[1]),
                Boolean.FALSE})).toString();
        MenuScreen6.addMessage(new Object[]{line3});

        String line4 = new StringBuffer().append(Strings.labelParts[2]).append(labels[2])
                .append(SpriteData.sprites[index].scale).toString();
        MenuScreen6.addMessage(new Object[]{line4});

        if (SpriteData.sprites[index].useFrameIndices) {
            Sprite x = GameScreen.findItemInfo(new Object[]{new Integer(SpriteData.sprites[index].height)});
            String line5 = new StringBuffer().append(Strings.linkedItemPrefix).append(labels[0]).append(x.label).toString();
            MenuScreen6.addMessage(new Object[]{line5});
        }

        String line6 = new StringBuffer().append(Strings.amountPrefix).append(labels[0])
                .append(main.GameCanvas.formatNumber(new Object[]{new Integer(SpriteData.sprites[index].width)})).toString();
        MenuScreen6.addMessage(new Object[]{line6});

        String line7 = MainScreen.getStatusText(new Object[0]);
        MenuScreen6.addMessage(new Object[]{line7});
    }

    private final static String[] labels;

    static {
        // XOR-decode the length-prefixed segments of the packed string table
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u0002';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 53;
                        break;
                    case 1:
                        key = 29;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 16;
                        break;
                    case 4:
                        key = 113;
                        break;
                    case 5:
                        key = 115;
                        break;
                    default:
                        key = 2;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (80 ^ key));
            }
            decoded[count++] = new String(chars).intern();
            if ((pos += segmentLength) < packedLength) {
                segmentLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        labels = decoded;
    }
}
