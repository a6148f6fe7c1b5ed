package unnamed;

import main.GameCanvas;

/**
 * While a level is current, selects it on the owning {@link GameScreen} when the
 * config's type is 4, then sends the item's key through the {@link PacketWriter}.
 */
final class ActionRunner2 implements TaskHandler {
    private GameScreen owner;
    private final ActionConfig config;
    private final Item item;

    ActionRunner2(final GameScreen owner,
                  final ActionConfig config,
                  final Item item) {
        this.owner = owner;
        this.config = config;
        this.item = item;
    }


    /** Run the action for the current level. */
    public final void execute(final Object[] array) {
        if (Config3.currentLevel != null) {
            if (this.config.type == 4) {
                GameScreen.onSelect(new Object[]{this.owner, 4, (int) this.item.key});
                this.owner.activeUnit = (Building) Config3.currentLevel;
                this.owner.activeUnit.isSuspended = true;
                this.owner.activeUnit.lastSeconds = GameCanvas.currentSeconds(new Object[0]);
            }
            PacketWriter.getInstance(new Object[0]).sendKey(new Object[]{GameScreen.levelId, ((Constants) Config3.currentLevel).height, (int) this.item.key});
        }
    }
}
