/*
 * Static accessors over the two Vector fields held in Settings. The getters ignore their argument
 * arrays; the setters store element 0 by reference.
 */
package unnamed;

import java.util.Vector;

public final class VectorStore {
   private VectorStore() {
   }

   public static Vector getPrimary(Object[] args) {
      return Settings.primaryList;
   }

   public static void setPrimary(Object[] args) {
      Settings.primaryList = (Vector)args[0];
   }

   public static Vector getSecondary(Object[] args) {
      return Settings.secondaryList;
   }

   public static void setSecondary(Object[] args) {
      Settings.secondaryList = (Vector)args[0];
   }
}
