/*
 * When executed, it copies the source item's key into Stage.mode3. In mode 2 it first sets
 * SpriteEntity.stateFlag to that key and stops there unless BaseScreen reports ready.
 */
package unnamed;

final class ModeApplier implements TaskHandler {
    private final byte mode;
    private final Item source;

    ModeApplier(GameScreen screen, byte mode, Item source) {
        this.mode = mode;
        this.source = source;
    }

    public final void execute(Object[] args) {
        boolean ready = BaseScreen.isReady();
        if (this.mode == 2) {
            SpriteEntity.stateFlag = this.source.key;
            if (!ready) {
                return;
            }
        }

        Stage.mode3 = this.source.key;
    }
}
