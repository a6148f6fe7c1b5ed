/*
 * Keeps a shared active flag that gates a session. activate applies AutoMode and prepares
 * PendingCheck, then marks the session active and sends a confirmation only if the check is ready
 * within 10000 and its count is at least 2. If not, it clears the check and shows a decoded
 * failure message. deactivate turns everything off, and isActive also reports a session as active
 * while a check is still pending.
 */
package unnamed;

public final class SessionGuard {
   /**
    * Being volatile lets threads that call isActive see the latest value written by activate or
    * deactivate.
    */
   private static volatile boolean active;
   private static final String failureMessage;
   private static final long CONFIRM_CODE = 0xfe0f9facd1a0af8fL ^ 0x673ba3e9d1a46d30L;

   private SessionGuard() {
   }

   public static void activate(Object[] args) {
      try {
         try {
            AutoMode.apply(new Object[0]);
            PendingCheck.prepare(new Object[0]);
            if (PendingCheck.isReadyWithin(new Object[]{new Integer(10000)}) && PendingCheck.getCount(new Object[0]) >= 2) {
               // The flag is set before the send, so the session stays active even when the
               // confirmation fails.
               active = true;
               PendingCheck.markSent(new Object[]{new Integer(177)});

               try {
                  Config.send(new Object[]{new Integer(177), new Integer((int)CONFIRM_CODE)});
               } catch (Exception e) {
                  // A failed send is ignored.
               }

               return;
            }

            // On the failure path nothing is sent, and the pending check is cleared before the
            // message is shown.
            PendingCheck.clear(new Object[0]);
            MainScreen.onSpawnMessage(new Object[]{failureMessage});
         } catch (Exception e) {
            // passThrough returns the same exception, and the outer catch rethrows it unchanged
            // without wrapping it.
            throw passThrough(e);
         }

      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void deactivate(Object[] args) {
      active = false;
      PendingCheck.clear(new Object[0]);
      // Turning AutoMode off here undoes the apply call made by activate and activateIfNeeded.
      AutoMode.enabled = false;
      Config.configure(new Object[]{new Integer(0)});
   }

   public static boolean isActive(Object[] args) {
      return active || PendingCheck.isPending(new Object[0]);
   }

   public static void activateIfNeeded(Object[] args) {
      // This only raises the flag when a check is already pending and never sends a confirmation.
      if (PendingCheck.isPending(new Object[0])) {
         active = true;
         AutoMode.apply(new Object[0]);
      }

   }

   private static Exception passThrough(Exception e) {
      return e;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int key = 6;

      // XOR-decodes the string in place with a key that rotates over seven masks.
      if (index < length) do {
         int mask;
         // The seven masks repeat by index, and each one is combined with the key 6 before it is
         // XORed into the character.
         switch(index % 7) {
         case 0:
            mask = 80;
            break;
         case 1:
            mask = 100;
            break;
         case 2:
            mask = 35;
            break;
         case 3:
            mask = 123;
            break;
         case 4:
            mask = 79;
            break;
         case 5:
            mask = 52;
            break;
         default:
            mask = 56;
         }

         chars[index] = (char)(chars[index] ^ (key ^ mask));
         ++index;
      } while(index < length);

      failureMessage = new String(chars).intern();
   }
}
