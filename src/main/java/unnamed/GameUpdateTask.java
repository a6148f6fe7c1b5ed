/*
 * Each execution resets the main screen's battle state; the constructor ignores its screen
 * argument.
 */
package unnamed;

final class GameUpdateTask implements TaskHandler {
   GameUpdateTask(unnamed.MainScreen screen) {
   }

   public final void execute(Object[] args) {
      unnamed.MainScreen.resetBattleState(new Object[0]);
   }
}
