/*
 * First notifies GameScreen.onSelect with the owner, 3 and the sprite's code. It then sends a key
 * packet holding the current GameScreen.levelId, the slot index given at construction and the same
 * code.
 */
package unnamed;

final class ProgressAction implements TaskHandler {

    private GameScreen owner;
    private final Sprite source;
    private final int index;

    ProgressAction(GameScreen owner, Sprite source, int index) {
        this.owner = owner;
        this.source = source;
        this.index = index;
    }

    public final void execute(Object[] params) {

        GameScreen.onSelect(new Object[]{owner, new Integer(3), new Integer(source.code)});

        PacketWriter writer = PacketWriter.getInstance(new Object[0]);
        int activeId = GameScreen.levelId;

        int slot = index;
        // The short code is widened to int when it is boxed for sendKey.
        short code = source.code;

        writer.sendKey(new Object[]{new Integer(activeId), new Integer(slot),
                new Integer(code)});
    }
}
