package unnamed;

final class ItemSaver implements Listener2 {
    private final Fighter source;

    ItemSaver(Navigator2 navigator, Fighter source) {
        this.source = source;
    }

    public final void execute(Object[] args) {
        Client client = Client.getInstance(new Object[0]);
        int index = Client.getInstance(new Object[0]).selected;
        ScrollableText text = client.getItem(new Object[]{new Integer(index)});
        Canvas3 canvas = Canvas3.getInstance(new Object[0]);
        int id = source.id;
        Object[] values = new Object[2];
        values[1] = new Boolean(false);
        values[0] = new Integer(id);
        canvas.setItem(values);
        Client.getInstance(new Object[0]).store(new Object[]{text});
    }
}
