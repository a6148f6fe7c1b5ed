/*
 * Acts as a task handler that, when run, ticks the menu, enters the wheel screen with the current
 * canvas screen and the source's value cut to a short, then stores that value in CommandContext,
 * resets the mode to 0 and initializes it.
 */
package unnamed;

class SourceStateApplier implements TaskHandler {
   private final ByteSource source;

   SourceStateApplier(ByteSource source) {
      this.source = source;
   }

   public void execute(Object[] args) {
      MenuScreen6.getInstance(new Object[0]).onTick(new Object[0]);
      WheelScreen.getInstance(new Object[0])
         .enter(new Object[]{main.GameCanvas.currentScreen, new Integer((short)ByteSource.getValue(new Object[]{this.source}))});
      CommandContext.lastCode = ByteSource.getValue(new Object[]{this.source});
      CommandContext.mode = 0;
      CommandContext.init(new Object[0]);
   }
}
