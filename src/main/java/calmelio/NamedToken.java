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
   private NamedToken(String text_)
   {
      // Created only from inside this class; toString returns the text unchanged.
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
