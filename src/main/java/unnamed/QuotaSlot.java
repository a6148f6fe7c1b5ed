package unnamed;

public class QuotaSlot {

    private String name;

    private String owner;

    private int level;

    private String tag;

    public int used;

    public int capacity;

    private static final String[] strings;

    static {
        // Each part is prefixed by its length and XOR-decoded in place.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0002';
        int pos = -1;
        while (packed.length() > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 21;
                        break;
                    case 4:
                        mask = 69;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 65;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (47 ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        strings = decoded;
    }

    public QuotaSlot(String name, String owner, int level, String tag, int used, int capacity) {
        this.name = name;
        this.owner = owner;
        this.level = level;
        this.tag = tag;
        this.used = used;
        this.capacity = capacity;
    }

    public String getName(Object[] args) {
        return this.name;
    }

    public String getOwner(Object[] args) {
        return this.owner;
    }

    public int getLevel(Object[] args) {
        return this.level;
    }

    public String getTag(Object[] args) {
        return this.tag;
    }

    public int getUsed(Object[] args) {
        return this.used;
    }

    public int getCapacity(Object[] args) {
        return this.capacity;
    }

    public boolean isFull(Object[] args) {
        return this.used >= this.capacity;
    }

    public String toString() {
        String tagText = this.tag != null && this.tag.length() != 0 ? this.tag : "";
        StringBuffer buffer = (new StringBuffer()).append(this.name).append(" ").append(this.level).append(" ").append(this.owner).append(strings[0]).append(tagText).append(strings[1]);
        StringBuffer withUsed = buffer.append(this.used);
        String separator = "";
        StringBuffer withCapacity = withUsed.append(separator).append(this.capacity);
        String suffix = "";
        String result = withCapacity.append(suffix).toString();
        return result;
    }
}
