/*
 * Resets the battle state through the static MainScreen.resetBattleState.
 */
package unnamed;

final class UpdateAction2 implements TaskHandler {

    public void execute(Object[] args) {
        MainScreen.resetBattleState(new Object[0]);
    }
}
