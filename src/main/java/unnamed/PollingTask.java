/*
 * Runs one background worker thread that, while the screen state stays 106, cycles through chat
 * lines split from AppSettings.userName and, every 100 passes, sends an object placement near the
 * player. start and stop share the volatile running flag and manage the worker under the class
 * lock. stop interrupts the thread so its pending sleep ends and the loop exits. Sleep lengths
 * come from cachedValue, which decodes entries of the key table built in the static initializer.
 */
package unnamed;

import main.DebugToDeath;

public class PollingTask implements Runnable {
   /**
    * This holds the thread currently registered as the worker. It is only replaced or cleared
    * while holding the class lock.
    */
   private static Thread worker;
   /**
    * The flag is volatile so that the worker's loop sees a stop made from another thread.
    */
   private static volatile boolean running = false;
   /**
    * Counts loop passes since the current run began. It is reset to 0 at the start of each run.
    */
   public static int ticks = 0;
   private static final String[] names;
   private static final long[] keys;
   /**
    * Has one slot per key, filled on first use by cachedValue.
    */
   private static final Long[] cache;

   // decodes the string table and the key table used by cachedValue
   static {
      try {
         String[] decoded = new String[2];
         int count = 0;
         String pool = "";
         int poolLength = "".length();
         char chunkLength = '\r';
         int pos = -1;

         while(pool.length() > 0) {
            ++pos;
            char[] chars = pool.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;

            do {
               int mix;
               switch(index % 7) {
               case 0:
                  mix = 95;
                  break;
               case 1:
                  mix = 102;
                  break;
               case 2:
                  mix = 9;
                  break;
               case 3:
                  mix = 74;
                  break;
               case 4:
                  mix = 116;
                  break;
               case 5:
                  mix = 62;
                  break;
               default:
                  mix = 96;
                  break;
               }

               chars[index] = (char)(chars[index] ^ (103 ^ mix));
               ++index;
            } while(index < chars.length);

            decoded[count++] = (new String(chars)).intern();
            pos += chunkLength;
            if (pos >= poolLength) {
               break;
            }

            chunkLength = pool.charAt(pos);
         }

         names = decoded;
         long seed = 5143054694414095428L;
         long[] values = new long[2];
         int valueIndex = 0;
         String packed = "";
         int packedLength = "".length();
         int offset = 0;

         if (packed.length() > 0) do {
            int start = offset;
            offset += 8;
            byte[] bytes = packed.substring(start, offset).getBytes("");
            values[valueIndex++] = ((bytes[0] & 255L) << 56 | (bytes[1] & 255L) << 48 | (bytes[2] & 255L) << 40 | (bytes[3] & 255L) << 32 | (bytes[4] & 255L) << 24 | (bytes[5] & 255L) << 16 | (bytes[6] & 255L) << 8 | bytes[7] & 255L) ^ seed;
         } while(offset < packedLength);

         keys = values;
         cache = new Long[2];
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static synchronized void start(Object[] args) {
      // The check and the set happen under the class lock, so concurrent calls start at most one
      // thread. A call made while a worker is running does nothing.
      if (!running) {
         running = true;
         worker = new Thread(new PollingTask(), names[1]);
         worker.start();
      }

   }

   public static synchronized void stop(Object[] args) {
      running = false;
      if (worker != null) {
         // The interrupt wakes the worker's sleep, so pause returns false and run stops.
         worker.interrupt();
         worker = null;
      }

   }

   public void run() {
      ticks = 0;
      final int local_ct = AppSettings.counter;
      String local_user = AppSettings.userName;
      String[] local_cmds = ArrayCodec.split(new Object[]{local_user, new Integer(47)});
      int local_seq = 0;
      // Config.set runs only when the counter differs from Config3.appliedCounter.
      if (Config3.appliedCounter != local_ct) {
         int local_idx = AppSettings.lastIndex;
         Config.set(new Object[]{new Integer(local_ct), new Integer(local_idx)});
      }

      long local_delay = cachedValue(21105, 3693919025206359877L);
      // If the first sleep is interrupted, run returns before sending anything.
      if (!pause(new Object[]{new Long(local_delay)})) {
         return;
      } else {
         // The move happens only when both coordinates are positive. Zero or a negative value on
         // either axis skips it.
         if (Settings.targetX > 0 && Settings.targetY > 0) {
            Broadcast.moveTo(new Object[]{new Integer(Settings.targetX), new Integer(Settings.targetY)});
         }

         String local_chan = names[0];
         MainScreen.onSpawnMessage(new Object[]{local_chan});

         while(running && Settings.screenState == 106) {
            // Chat lines go out only while flags[0] is set. The sequence index wraps with a
            // modulo, so three lines are sent as 0, 1, 2, 0.
            if (AppSettings.flags[0]) {
               PacketWriter4.getInstance(new Object[0]).sendMessage(new Object[]{local_cmds[local_seq]});
               local_seq = (local_seq + 1) % local_cmds.length;
            }

            ++ticks;
            // The placement is sent on every 100th pass, ten units left of the player. For
            // example, posX 50 gives x 40.
            if (ticks % 100 == 0) {
               int local_x = DebugToDeath.state.posX - 10;
               int local_y = DebugToDeath.state.posY;
               PacketWriter4.getInstance(new Object[0]).writeObjectPlacement(new Object[]{new Integer(local_x), new Integer(local_y), new Integer(2), new Integer(0)});
            }

            long local_interval = cachedValue(13532, 3641086596032795113L);
            if (!pause(new Object[]{new Long(local_interval)})) {
               break;
            }
         }

         synchronized (PollingTask.class) {
            // The flag is cleared only if this thread is still the registered worker. This stops
            // an old thread that exits after a stop and a new start from ending the new worker's
            // run.
            if (worker == Thread.currentThread()) {
               running = false;
            }
         }
      }
   }

   /**
    * Returns true after a full sleep and false if the sleep was interrupted. The exception clears
    * the thread's interrupt status, so this return value is the only signal.
    */
   private boolean pause(Object[] args) {
      long local_wait = (Long)args[0];

      try {
         Thread.sleep(local_wait);
         return true;
      } catch (InterruptedException interrupted) {
         return false;
      }
   }

   private static long cachedValue(int code, long mask) {
      // The index comes from the mask, the code and a constant, limited to 0..32767, and it must
      // fall inside the two-entry keys table. The first call XORs the key with the mask and stores
      // the result. Later calls return the stored Long.
      int idx = ((int)mask ^ code ^ 9524) & 32767;
      if (cache[idx] == null) {
         long val = keys[idx];
         long result = val ^ mask;
         cache[idx] = new Long(result);
      }

      return cache[idx];
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
