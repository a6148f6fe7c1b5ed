/*
 * Task that sends the owner's kind and priority through the DebugReporter singleton, reading both
 * when executed so later changes to the owner are sent.
 */
package unnamed;

final class SendStatusAction2 implements TaskHandler {
   private ScreenOpener owner;

   SendStatusAction2(ScreenOpener owner) {
      this.owner = owner;
   }

   public final void execute(Object[] args) {
      DebugReporter.getInstance(new Object[0]).sendByteShort(new Object[]{new Integer(this.owner.kind), new Integer(this.owner.priority)});
   }
}
