package unnamed;

/** A tile or sprite definition of the object table: its id, link to the entry it copies, position and names. */
public abstract class Drawable2 {
    public short id;
    public short link = -1;
    public int[] pos = new int[2];
    public String label;
    public byte sheet;
    public byte group;
    public byte kind;
    public short weight;
    public short frameId;

    public void draw(Object[] args) {
        Object transform = args.length > 4 ? args[3] : new Integer(0);
        render(new Object[]{args[0], args[1], args[2], transform, args[args.length - 1]});
    }

    public void render(Object[] args) {
        if (link >= 0 && link != id) {
            GameStore.getTile(new Object[]{new Integer(link)}).render(args);
        }
    }
}
