package calmelio;

/**
 * Named token.
 */
public final class NamedToken
{
   /**
    * Associated text.
    */
   private final String text;

   /**
    * @param text_ Text
    */
   NamedToken(String text_)
   {
      // Created for the keys of AuthenticationFailedException; toString returns the text unchanged.
      text = text_;
   }

   /**
    * @return Name
    */
   public final String toString()
   {
      return text;
   }
}
