package unnamed;

class ConsoleLogger implements TaskHandler {
    private final KeyedValueHandler owner;

    private static final String[] texts;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        int chunkLength = '\u000f';
        int offset = -1;
        while (packed.length() > 0) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 75;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 111;
                        break;
                    case 4:
                        mask = 86;
                        break;
                    case 5:
                        mask = 48;
                        break;
                    default:
                        mask = 127;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (14 ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            // each following chunk is prefixed by its length
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        texts = decoded;
    }

    ConsoleLogger(KeyedValueHandler owner) {
        this.owner = owner;
    }

    public void execute(Object[] args) {
        String s = AppState.getFlowKey();
        if (Validator.isValid(new Object[]{new Integer(KeyedValueHandler.getCount(new Object[]{owner}))})) {
            main.GameCanvas.openFile(new Object[]{new StringBuffer().append(texts[0]).append(KeyedValueHandler.getText(new Object[]{owner})).append("").toString()});
            if (s == null) {
                return;
            }
        }
        main.GameCanvas.openFile(new Object[]{new StringBuffer().append(texts[1]).append(KeyedValueHandler.getText(new Object[]{owner})).append("").toString()});
    }
}
