/*
 * Formatter that carries only an id: format always throws AppRuntimeException, configure passes
 * the id to the sink, and the id is saved and restored under the key "id".
 */
package calmelio;

final class IdReference implements TextFormatter
{
   private String id;

   public IdReference( )
   {
   }
   public IdReference( String theId )
   {
      this.id = theId;
   }

   public final String format( final KeyBindingRegistry instance )
   {
      throw new AppRuntimeException( "No custom id known" );
   }
   public final void configure( final Sink pSink )
   {
      pSink.accept( id );
   }

   public final String toString()
   {
      return "id " + id;
   }

   public final void saveState( final SettingsWriter pWriter )
   {
      pWriter.writeString( "id", id );
   }
   public final void restoreState( final SafePropertyReader pReader )
      throws CvsException4
   {
      // The current id is the default, so a missing key keeps it; after the no-argument
      // constructor that is null.
      id = pReader.getString( "id", id );
   }
}
