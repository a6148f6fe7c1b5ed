/*
 * Holds one user name, host name and password as shared static strings; clearCredentials resets
 * all three to empty, and the two checks pass the current user name or password to
 * ArrayCodec.check.
 */
package unnamed;

public final class CredentialStore {
   public static String userName = "";
   public static String hostName = "";
   public static String password = "";

   private CredentialStore() {
   }

   public static void clearCredentials(Object[] args) {
      userName = "";
      hostName = "";
      password = "";
   }

   public static boolean hasUserName(Object[] args) {
      String name = userName;
      return ArrayCodec.check(new Object[]{name});
   }

   public static boolean hasPassword(Object[] args) {
      String secret = password;
      return ArrayCodec.check(new Object[]{secret});
   }
}
