/*
 * Task that only resets battle state through MainScreen, ignoring its arguments.
 */
package unnamed;

final class RefreshAction2 implements TaskHandler {
   public final void execute(Object[] args) {
      MainScreen.resetBattleState(new Object[0]);
   }
}
