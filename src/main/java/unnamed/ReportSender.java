/*
 * When executed, it fills the menu screen's name and password fields from the stored account and
 * secret, rebuilds its three menu labels, and opens a file named by a table prefix plus the
 * account. The text pieces come from a five-entry string table built once in the static
 * initializer from two packed sources.
 */
package unnamed;

final class ReportSender implements TaskHandler {
    private final String account;
    private final String secret;

    ReportSender(String account, String secret) {
        this.account = account;
        this.secret = secret;
    }

    public void execute(Object[] args) {
        MenuScreen3.getInstance(new Object[0]).nameField.setText(new Object[]{this.account});
        MenuScreen3.getInstance(new Object[0]).passwordField.setText(new Object[]{this.secret});
        // The first label gets the separator and the name only when the name field, read back
        // after being set, is non-empty; otherwise it stays the bare base string.
        MenuScreen3.getInstance(new Object[0]).menuLabels = new String[]{strings[1] + (!MenuScreen3.getInstance(new Object[0]).nameField.getText(new Object[0]).equals("") ? strings[4] + MenuScreen3.getInstance(new Object[0]).nameField.getText(new Object[0]) : ""), strings[0], strings[3]};
        main.GameCanvas.openFile(new Object[]{strings[2] + this.account});
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[5];
        // count indexes the next free slot in decoded and keeps growing across both sources.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\b';
        int pos = -1;
        int seed = 47;
        boolean secondPart = false;

        // Two packed sources are read in turn, each with its own seed.
        while (packed.length() > 0) {
            // The first chunk starts at 0, and each later chunk starts one past its length
            // character, so the pre-increment skips that character.
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int charIndex = 0;

            do {
                int key;
                switch (charIndex % 7) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 60;
                        break;
                    case 2:
                        key = 46;
                        break;
                    case 3:
                        key = 46;
                        break;
                    case 4:
                        key = 123;
                        break;
                    case 5:
                        key = 33;
                        break;
                    default:
                        key = 70;
                        break;
                }

                // The seed is combined with a key that repeats every seven characters, so one
                // character transforms differently by position and by source; applying the same
                // XOR again restores it.
                chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ key));
                charIndex++;
            } while (charIndex < chars.length);

            decoded[count++] = new String(chars).intern();
            // While pos is still inside the packed text, the character there gives the next
            // chunk's length.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }

            // After the first source runs out, the loop switches to the second with its own first
            // chunk length and seed; after the second, it stops.
            if (secondPart) {
                break;
            }

            packed = "";
            packedLength = "".length();
            chunkLength = '\r';
            pos = -1;
            seed = 103;
            secondPart = true;
        }

        strings = decoded;
    }
}
