/*
 * Builds the user message for a failed save, placing the IOException's own message after a details
 * heading.
 */
package calmelio;

import java.io.IOException;

public final class SaveErrorMessages
{
   public static String buildMessage(IOException ie)
   {
      return new StringBuffer()
            .append("Could not save file.\n\nDetails:\n")
            .append(ie.getMessage())
            .toString();
   }
}
