package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

/**
 * The popup menus of the project window's directory tree, change set tree and file table, which
 * the user can edit in the preferences; persisted as XML in popupmenus.xml.
 */
public final class PopupMenuSettings
    implements Persistable
{
    private static final File settingsFile = AppDirectories.resolve( "popupmenus.xml" );

    private static final Logger2 logger = ProviderRegistry.lookup( "calmelio.popupmenus" );

    private Menu directoryTree;
    private Menu changeSetTree;
    private Menu fileTable;

    /**
     * A corrupt file is handed to quarantineCorrupt and a missing file is reported; either way the
     * default menus are used.
     */
    public static PopupMenuSettings load( Set set )
    {
        PopupMenuSettings settings = null;
        try
        {
            final QpHolder document = XmlFiles.loadDocument( settingsFile );
            settings = (PopupMenuSettings) XmlFiles.serialize( document, createNameCodec(), XmlErrorReporter.getInstance() );
        }
        catch ( ClassCastException ex )
        {
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( CvsException4 ex )
        {
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( DocumentFormatException ex )
        {
            FileErrors.quarantineCorrupt( ex, settingsFile, logger, set );
        }
        catch ( FileNotFoundException ex )
        {
            FileErrors.reportMissingFile( ex, settingsFile, logger );
        }
        return settings != null ? settings : new PopupMenuSettings();
    }

    /**
     * The same codec serves save and load.
     */
    public static ObjectNameCodec createNameCodec()
    {
        final CreatorRegistry registry = new CreatorRegistry();
        registry.registerWithClass( "PopupMenus", PopupMenuSettings.class, new PopupMenuSettingsFactory() );
        Menu.register( registry );
        return registry;
    }

    /**
     * Starts with the default menus; restoreState replaces those that were saved.
     */
    PopupMenuSettings()
    {
        directoryTree = MainWindowMenus.createDirectoryMenu();
        changeSetTree = MainWindowMenus.createChangeSetMenu();
        fileTable = MainWindowMenus.createFileMenu();
    }

    public final Menu getDirectoryTree()
    {
        return directoryTree;
    }

    public final Menu getChangeSetTree()
    {
        return changeSetTree;
    }

    public final Menu getFileTable()
    {
        return fileTable;
    }

    /**
     * Failures are logged and not rethrown.
     */
    public final void save()
    {
        try
        {
            final QpHolder document = XmlFiles.parseDocument( this, "PopupMenus", createNameCodec() );
            XmlFiles.saveDocument( document, settingsFile, "UTF-8" );
        }
        catch ( IOException ex )
        {
            Preconditions.logError( "Exception occurred", ex );
        }
        catch ( CvsException4 ex )
        {
            Preconditions.logError( "Exception occurred", ex );
        }
    }

    public final void saveState( SettingsWriter writer )
    {
        writer.writeObject( "directoryTree", directoryTree );
        writer.writeObject( "changeSetTree", changeSetTree );
        writer.writeObject( "fileTable", fileTable );
    }

    public final void restoreState( SafePropertyReader reader )
        throws CvsException4
    {
        directoryTree = (Menu) reader.getObject( "directoryTree", directoryTree );
        changeSetTree = (Menu) reader.getObject( "changeSetTree", changeSetTree );
        fileTable = (Menu) reader.getObject( "fileTable", fileTable );
    }
}
