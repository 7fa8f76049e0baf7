/*
 * Tests lines against two conflict-marker forms: an ours line must carry exactly the constructor's
 * text after its marker, while a theirs line must carry a dotted number.
 */
package calmelio;

/**
  *  Recognises strings that indicate conflict markers.
  */

public final class ConflictMarker
{
   private static final String MARKER_OURS = "<<<<<<< ";
   private static final String MARKER_THEIRS = ">>>>>>> ";

   private final String marker;

   public ConflictMarker( final String pMarkerText )
   {
      marker = pMarkerText;
   }

   public final boolean     isOursMarker( final String line )
   {
      if( !line.startsWith( MARKER_OURS ) )
         return false;
      return marker.equals( line.substring( MARKER_OURS.length() ) );
   }

   public final boolean   isTheirsMarker( final String line )
   {
      if( !line.startsWith( MARKER_THEIRS ) ) {
         return false;
      }

      int i = MARKER_THEIRS.length(); 
      // Despite its name, seenDigit is true while a digit is required next, at the start and after
      // each dot; so "1.2" passes, while "12", "1.", "1..2" and an empty suffix fail.
      boolean seenDigit = true;
      boolean seenDot = false;

      for( final int n = line.length(); i < n; ++ i ) {
         final char c = line.charAt( i );
         if( seenDigit ) {
            if( !StringUtils.isDigit( c ) )
               return false;
            seenDigit = false;
         } else if( c == '.' ) {
            seenDigit = true;
            seenDot = true;
         } else if( !StringUtils.isDigit( c ) )
            return false;
      }

      return !seenDigit && seenDot;
   }
}
