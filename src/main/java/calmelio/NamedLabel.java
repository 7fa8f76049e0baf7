package calmelio;

/**
 * Implements an unique key thats name can be obtained for printing.
 * 
 *
 */
public final class NamedLabel
{

   /**
    * equals is not overridden, so labels with the same text are distinct keys. The text may be
    * null.
    */
   private final String text;

   public NamedLabel( final String text )
   {
       this.text = text;
   }
   
   public final String toString()
   {
       return text;
   }
}
