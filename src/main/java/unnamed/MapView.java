package unnamed;

/**
 * Applies the tool parameters that the settings screen commits: the viewer's confirm switches them on again,
 * the editor's confirm stores them as record module 5 of the profile's store and switches them on.
 */
final class MapView {
    private static final int MODULE = 5;

    private MapView() {
    }

    static void show(Object[] args) {
        ModeFlags.enabled = true;
    }

    /**
     * Fields are written in this fixed order, separated by ';' with none after port, so a reader
     * must split them in the same order. A ';' inside any string field would shift every later
     * field.
     */
    static void reload(Object[] args) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ArrayCodec.joinFlags(new Object[]{ModeFlags.features})).append(';');
        buffer.append(ArrayCodec.joinFlags(new Object[]{ModeFlags.flags})).append(';');
        buffer.append(ArrayCodec.joinFlags(new Object[]{ModeFlags.options})).append(';');
        buffer.append(ModeFlags.name).append(';');
        buffer.append(ModeFlags.path).append(';');
        buffer.append(ModeFlags.host).append(';');
        buffer.append(ModeFlags.address).append(';');
        buffer.append(ModeFlags.title).append(';');
        buffer.append(ModeFlags.mode).append(';');
        buffer.append(ModeFlags.order).append(';');
        buffer.append(ModeFlags.level).append(';');
        buffer.append(ModeFlags.count).append(';');
        buffer.append(ModeFlags.timeout).append(';');
        buffer.append(ModeFlags.retries).append(';');
        buffer.append(ModeFlags.limit).append(';');
        buffer.append(ModeFlags.interval).append(';');
        buffer.append(ModeFlags.size).append(';');
        buffer.append(ModeFlags.width).append(';');
        buffer.append(ModeFlags.delay).append(';');
        buffer.append(ModeFlags.max).append(';');
        buffer.append(ModeFlags.min).append(';');
        buffer.append(ModeFlags.port);
        // The store name comes from the MIDlet's storeName, so each profile keeps its own record
        // module 5.
        String store = RecordStore2.storeName(new Object[]{main.DebugToDeath.instance.storeName});
        RecordStore2.write(new Object[]{store, new Integer(MODULE), buffer.toString()});
        // Switched on only after the write returns, so the parameters apply once they are stored.
        ModeFlags.enabled = true;
    }
}
