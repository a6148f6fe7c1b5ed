package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's font: draws, measures, wraps and splits text with one MIDP font. */
public class GameFont implements RecordSource {
    private final Font font;

    public GameFont(Font font) {
        // A null font falls back to the device default, so font is never null below.
        this.font = font == null ? Font.getDefaultFont() : font;
    }

    public void open(Object[] args) {
        Graphics g = (Graphics) args[0];
        String text = (String) args[1];
        // Nothing is drawn for null or empty text, and the coordinate arguments are then not read.
        if (text == null || text.length() == 0) {
            return;
        }
        int x = ((Integer) args[2]).intValue();
        int y = ((Integer) args[3]).intValue();
        // The anchor argument is optional and defaults to code 0, top-left.
        int anchor = args.length > 4 ? ((Integer) args[4]).intValue() : 0;
        g.setFont(font);
        g.drawString(text, x, y, toAnchor(new Object[]{new Integer(anchor)}));
    }

    /**
     * Codes 0, 1 and 2 are shorthands for top-left, top-right and top-centre, so a raw 1 or 2 is
     * never read as the HCENTER or VCENTER bit. Any other value is read as anchor bits, keeping
     * one horizontal and one vertical bit. VCENTER is never passed on, since drawString rejects
     * it; a value with neither kind of bit becomes LEFT|TOP.
     */
    private static int toAnchor(Object[] args) {
        int anchor = ((Integer) args[0]).intValue();
        if (anchor == 0) {
            return Graphics.LEFT | Graphics.TOP;
        }
        if (anchor == 1) {
            return Graphics.RIGHT | Graphics.TOP;
        }
        if (anchor == 2) {
            return Graphics.HCENTER | Graphics.TOP;
        }
        int horizontal = (anchor & Graphics.RIGHT) != 0 ? Graphics.RIGHT
                : (anchor & Graphics.HCENTER) != 0 ? Graphics.HCENTER : Graphics.LEFT;
        int vertical = (anchor & Graphics.BOTTOM) != 0 ? Graphics.BOTTOM
                : (anchor & Graphics.BASELINE) != 0 ? Graphics.BASELINE : Graphics.TOP;
        return horizontal | vertical;
    }

    /**
     * Width in pixels of the whole string; null text measures 0.
     */
    public int count(Object[] args) {
        String text = (String) args[0];
        if (text == null) {
            return 0;
        }
        return font.stringWidth(text);
    }

    public int size(Object[] args) {
        return font.getHeight();
    }

    /**
     * The same wrapped lines as items, copied into an array.
     */
    public String[] names(Object[] args) {
        Vector lines = items(args);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Splits at each '\n' and wraps each piece to width pixels. The loop runs while start <=
     * length, so text ending in '\n' still gives a final empty line: "a\n" gives "a" and "". Empty
     * text gives one empty line; null text gives none.
     */
    public Vector items(Object[] args) {
        String text = (String) args[0];
        int width = ((Integer) args[1]).intValue();
        Vector lines = new Vector();
        if (text == null) {
            return lines;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            wrapLine(new Object[]{text.substring(start, end), new Integer(width), lines});
            start = end + 1;
        }
        return lines;
    }

    private void wrapLine(Object[] args) {
        String line = (String) args[0];
        int width = ((Integer) args[1]).intValue();
        Vector lines = (Vector) args[2];
        // An empty piece is kept as one empty line, so blank lines survive wrapping.
        if (line.length() == 0) {
            lines.addElement(line);
            return;
        }
        int start = 0;
        while (start < line.length()) {
            int end = line.length();
            // Pulls the end back to the last space before it, or one character at a time when no
            // space lies after start, until the piece fits.
            while (end > start && font.substringWidth(line, start, end - start) > width) {
                int space = line.lastIndexOf(' ', end - 1);
                if (space > start) {
                    end = space;
                } else {
                    end--;
                }
            }
            // A single character wider than width still goes on a line of its own, so the loop
            // always moves forward.
            if (end == start) {
                end = start + 1;
            }
            lines.addElement(line.substring(start, end));
            start = end;
            // Spaces at a break are dropped instead of starting the next line.
            while (start < line.length() && line.charAt(start) == ' ') {
                start++;
            }
        }
    }

    /**
     * Replaces every non-overlapping match, left to right: "aaa" with "aa" replaced by "b" gives
     * "ba". A null replacement removes the matches. Null text, or a null or empty find, returns
     * text unchanged.
     */
    public String label(Object[] args) {
        String text = (String) args[0];
        String find = (String) args[1];
        String replacement = (String) args[2];
        if (text == null || find == null || find.length() == 0) {
            return text;
        }
        if (replacement == null) {
            replacement = "";
        }
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int index;
        while ((index = text.indexOf(find, start)) >= 0) {
            buffer.append(text.substring(start, index)).append(replacement);
            start = index + find.length();
        }
        buffer.append(text.substring(start));
        return buffer.toString();
    }

    /**
     * Splits on every separator and keeps empty pieces: "a;;b" on ";" gives "a", "", "b". Null
     * text gives an empty array; a null or empty separator gives the whole text as one piece.
     */
    public String[] entries(Object[] args) {
        String text = (String) args[0];
        String separator = (String) args[1];
        Vector parts = new Vector();
        if (text == null) {
            return new String[0];
        }
        if (separator == null || separator.length() == 0) {
            parts.addElement(text);
        } else {
            int start = 0;
            int index;
            while ((index = text.indexOf(separator, start)) >= 0) {
                parts.addElement(text.substring(start, index));
                start = index + separator.length();
            }
            parts.addElement(text.substring(start));
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
