/*
 * Groups font, color and editor action settings, each created lazily by its getter. They are
 * persisted as nested objects under "font", "colors" and "actions". createRegistry maps the stored
 * type names to factories for these types and for SearchOptions, so the nested objects can be
 * rebuilt when they are read.
 */
package calmelio;

/**
 * Holds the font, color and action settings for text display.
 * 
 *
 */
public final class TextSettings implements Persistable
{
    private FontSettings fontSettings;
    private ConflictColorSettings colorSettings;
    private EditorPreferences actionSettings;
    
    /**
     * Each of these static fields caches one settings class; each is filled on the first
     * createRegistry call and reused by later calls.
     */
    private static Class globalTextSettingsType;
    private static Class textActionSettingsType;
    private static Class fontSettingsType;
    
    private static Class colorSettingsType;

    public static CreatorRegistry createRegistry()
    {
        CreatorRegistry rv;

        rv = new CreatorRegistry();
        Class accIt0;
        if( ( globalTextSettingsType ) == null )
        {
            // The component type of an empty TextSettings array's class is TextSettings.class
            // itself; the same pattern follows below for each of the other three types.
            Class itemRef1 = ( new TextSettings[0] ).getClass();
            globalTextSettingsType = itemRef1.getComponentType();
        }
        accIt0 = globalTextSettingsType;
        rv.registerWithClass( "GlobalTextSettings", accIt0, new TextSettingsFactory() );
        Class accIt1;
        if( ( fontSettingsType ) == null )
        {
            Class itemRef2 = ( new FontSettings[0] ).getClass();
            fontSettingsType = itemRef2.getComponentType();
        }
        accIt1 = fontSettingsType;
        rv.registerWithClass( "FontSettings", accIt1, new FontSettingsFactory() );
        Class accIt2;
        if( ( colorSettingsType ) == null )
        {
            Class itemRef3 = ( new ConflictColorSettings[0] ).getClass();
            colorSettingsType = itemRef3.getComponentType();
        }
        accIt2 = colorSettingsType;
        rv.registerWithClass( "ColorSettings", accIt2, new ConflictColorSettingsFactory() );
        Class accIt3;
        if( ( textActionSettingsType ) == null )
        {
            Class itemRef4 = ( new EditorPreferences[0] ).getClass();
            textActionSettingsType = itemRef4.getComponentType();
        }
        accIt3 = textActionSettingsType;
        rv.registerWithClass( "TextActionSettings", accIt3, new EditorPreferencesFactory() );
        // The find options are stored inside the text action settings.
        rv.registerWithClass( "SearchOptions", SearchOptions.class, new ResultSupplier()
        {
            public Persistable createResult()
            {
                return new SearchOptions();
            }
        } );
        return rv;
    }
    
    /**
     * @return font information. 
     */
    public final FontSettings getFontSettings()
    {
        if( fontSettings == null )
        {
            fontSettings = new FontSettings();
        }
        return fontSettings;
    }

    /**
     * @return color information. 
     */
    public final ConflictColorSettings getColorSettings()
    {
        if( colorSettings == null )
        {
            colorSettings = new ConflictColorSettings();
        }
        return colorSettings;
    }
    
    /**
     * @return action information. 
     */
    public final EditorPreferences getActionSettings()
    {
        if( actionSettings == null )
        {
            actionSettings = new EditorPreferences();
        }
        return actionSettings;
    }
    
    public final void saveState( SettingsWriter writer )
    {
        // The fields are written as they stand, so a group whose getter was never called is passed
        // as null.
        writer.writeObject( "font", fontSettings );
        writer.writeObject( "colors", colorSettings );
        writer.writeObject( "actions", actionSettings );
    }

    public final void restoreState( SafePropertyReader reader ) throws CvsException4
    {
        // Entries that are missing come back as null. The getters then create fresh default
        // instances on demand, and objects created before the restore are dropped.
        fontSettings = (FontSettings)reader.getObject( "font", null );
        colorSettings = (ConflictColorSettings)reader.getObject( "colors", null );
        actionSettings = (EditorPreferences)reader.getObject( "actions", null );
    }
}
