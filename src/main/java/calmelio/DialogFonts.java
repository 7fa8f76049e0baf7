/*
 * Holds one shared pair of plain "Dialog" fonts, 12 point and 10 point, reached through
 * getInstance.
 */
package calmelio;

import java.awt.Font;

public final class DialogFonts {
    
    private static final DialogFonts instance = new DialogFonts( );
    
    public static DialogFonts getInstance( )
    {
        return instance;
    }
    
    private final Font largeFont = new Font( "Dialog", Font.PLAIN, 12 );
    private final Font smallFont = new Font( "Dialog", Font.PLAIN, 10 );
    
    public final Font getLargeFont( )   {   return largeFont;   }
    public final Font getSmallFont( )   {   return smallFont;   }

}
