/*
 * Immutable permission bits for the user, group and other classes. There is no user-read bit: it
 * is always written out as granted. Instances come only from the two constants and the two
 * parsers, since the constructor is private. parse reads symbolic strings such as "u=rw,g=r",
 * parseUnixMode reads ls-style strings, and toModeString writes the symbolic form.
 */
package calmelio;

public final class FilePermissions {

   /**
    * Sets only groupRead and otherRead, so toModeString gives "u=r,g=r,o=r".
    */
   public static final FilePermissions OWNER_ONLY =
           new FilePermissions(false, false, true, false, false, true, false, false);

   /**
    * Sets userWrite, groupRead and otherRead, so toModeString gives "u=rw,g=r,o=r"; parseUnixMode
    * also returns it for too-short input.
    */
   public static final FilePermissions OWNER_READ_ONLY =
           new FilePermissions(true, false, true, false, false, true, false, false);

   private final boolean userWrite;
   private final boolean userExecute;

   private final boolean groupRead;
   private final boolean groupWrite;
   private final boolean groupExecute;

   private final boolean otherRead;
   private final boolean otherWrite;
   private final boolean otherExecute;


   /**
    * Each 'u', 'g' or 'o' makes that class the target, replacing the previous one, so "ug=w" sets
    * only groupWrite. A comma clears the target, and r, w or x before any target are dropped. '=',
    * '+' and '-' are skipped, so "u-w" still sets userWrite. Null is read as "", which gives no
    * bits at all.
    */
   public static FilePermissions parse(String permissionString) {
      boolean userWrite = false;
      boolean userExecute = false;

      boolean groupRead = false;
      boolean groupWrite = false;
      boolean groupExecute = false;

      boolean otherRead = false;
      boolean otherWrite = false;
      boolean otherExecute = false;

      char currentTarget = ' ';

      if (permissionString == null) {
         permissionString = "";
      }

      for (int i = 0; i < permissionString.length(); i++) {
         char ch = permissionString.charAt(i);
         switch (ch) {
            case 'u':
            case 'g':
            case 'o':
               currentTarget = ch;
               break;

            case ',':
               currentTarget = ' ';
               break;

            case 'r':
               switch (currentTarget) {
                  case 'u':
                     // There is no user-read field to set, so 'r' for the user has no effect.
                     break;

                  case 'g':
                     groupRead = true;
                     break;

                  case 'o':
                     otherRead = true;
                     break;

                  default:
               }
               break;

            case 'w':
               if (currentTarget == 'u') {
                  userWrite = true;
               } else if (currentTarget == 'g') {
                  groupWrite = true;
               } else if (currentTarget == 'o') {
                  otherWrite = true;
               }
               break;

            case 'x':
               if (currentTarget == 'u') {
                  userExecute = true;
               } else if (currentTarget == 'g') {
                  groupExecute = true;
               } else if (currentTarget == 'o') {
                  otherExecute = true;
               }
               break;
         }
      }

      return new FilePermissions(userWrite, userExecute, groupRead, groupWrite, groupExecute,
              otherRead, otherWrite, otherExecute);
   }


   /**
    * Parses a Unix mode string, e.g. "-rwxr--r--"
    */
   public static FilePermissions parseUnixMode(String format) {
      // Strings shorter than the ten type-and-permission characters fall back to a constant
      // instead of throwing.
      if (format.length() < 10) {
         return OWNER_READ_ONLY;
      }

      // Index 0 is the file type and index 1 (user read) is not read. "-rwxr--r--" gives
      // userWrite, userExecute, groupRead and otherRead. Only the exact letters count, so 's' or
      // 't' in an execute slot reads as false.
      boolean userWrite = 'w' == format.charAt(2);
      boolean userExecute = 'x' == format.charAt(3);

      boolean groupRead = 'r' == format.charAt(4);
      boolean groupWrite = 'w' == format.charAt(5);
      boolean groupExecute = 'x' == format.charAt(6);

      boolean otherRead = 'r' == format.charAt(7);
      boolean otherWrite = 'w' == format.charAt(8);
      boolean otherExecute = 'x' == format.charAt(9);

      return new FilePermissions(userWrite, userExecute, groupRead, groupWrite, groupExecute,
              otherRead, otherWrite, otherExecute);
   }


   private FilePermissions(final boolean userWrite, final boolean userExecute,
                           final boolean groupRead, final boolean groupWrite,
                           final boolean groupExecute,
                           final boolean otherRead, final boolean otherWrite,
                           final boolean otherExecute) {
      this.userWrite = userWrite;
      this.userExecute = userExecute;
      this.groupRead = groupRead;
      this.groupWrite = groupWrite;
      this.groupExecute = groupExecute;
      this.otherRead = otherRead;
      this.otherWrite = otherWrite;
      this.otherExecute = otherExecute;
   }


   public final boolean isUserWrite() {
      return userWrite;
   }


   /**
    * Always in u, g, o order with user read set, e.g. "u=rwx,g=r,o=" for the "-rwxr--r--" example;
    * a class with no bits ends in "=".
    */
   public final String toModeString() {
      StringBuffer buf = new StringBuffer();

      buf.append('u');
      buf.append("=");
      appendTriad(true, userWrite, userExecute, buf);
      buf.append(",");

      buf.append('g');
      buf.append("=");
      appendTriad(groupRead, groupWrite, groupExecute, buf);
      buf.append(",");

      buf.append('o');
      buf.append("=");
      appendTriad(otherRead, otherWrite, otherExecute, buf);

      return buf.toString();
   }


   /**
    * Appends the granted letters in r, w, x order and nothing when none are set.
    */
   private static void appendTriad(final boolean read, final boolean write, final boolean execute,
                                   final StringBuffer buf) {
      if (read) {
         buf.append('r');
      }
      if (write) {
         buf.append('w');
      }
      if (execute) {
         buf.append('x');
      }
   }

}
