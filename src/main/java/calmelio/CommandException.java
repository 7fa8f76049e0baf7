/*
 * Command failure exception, a CvsException4 built from a message alone.
 */
package calmelio;

public final class CommandException extends CvsException4
{
   public CommandException(String message)
   {
      super(message);
   }
}
