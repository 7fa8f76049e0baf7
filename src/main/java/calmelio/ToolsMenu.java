/*
 * Loads user-defined external tools from toolsmenu.xml and turns them into menu entries, key
 * bindings and actions. Loading happens on first use through ensureLoaded, which also gives each
 * tool a NamedValue id of "tool-" plus its name, kept in a BidirectionalMap. populateMenu,
 * registerActions and addActions all look tools up in that map, so the menu entry, the key binding
 * and the action of a tool share one id. A single shared instance holds the loaded state, and the
 * file is read at most once.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public final class ToolsMenu
{
    private static final File toolsFile = AppDirectories.resolve( "toolsmenu.xml" );
    private static final Logger2 logger = ProviderRegistry.lookup( "calmelio.toolsmenu" );

    public static ToolsMenu getInstance()
    {
        return instance;
    }

    public final void populateMenu( Menu menu )
    {
        // Nothing is added, not even the separator, when ensureLoaded returns false.
        if ( !ensureLoaded() )
            return;
        menu.addSeparator();
        // Tools with the same description share one submenu, which is created and added to menu
        // when its first tool appears, so submenus follow the order of their first tools; tools
        // with a null description go straight into menu.
        final Map categoryMap = new HashMap();
        final Iterator iterator = tools.iterator();
        while ( iterator.hasNext() )
        {
            final ExecuteToolRequest tool = (ExecuteToolRequest) iterator.next();
            final NamedValue id = (NamedValue) actions.get( tool );
            final String categoryName;
            if ( ( categoryName = tool.getDescription() ) == null )
            {
                menu.addAction( id );
            }
            else
            {
                Menu categoryMenu;
                if ( ( categoryMenu = (Menu) categoryMap.get( categoryName ) ) == null )
                {
                    categoryMenu = new Menu( categoryName );
                    categoryMap.put( categoryName, categoryMenu );
                    menu.addSubMenu( categoryMenu );
                }
                categoryMenu.addAction( id );
            }
        }

    }

    public final void registerActions( KeyBindingRegistry keyMap )
    {
        if ( !ensureLoaded() )
            return;
        final Iterator iterator = tools.iterator();
        while ( iterator.hasNext() )
        {
            final ExecuteToolRequest tool = (ExecuteToolRequest) iterator.next();
            final NamedValue id = (NamedValue) actions.get( tool );
            // The tool name fills both text arguments; getAccelerator returns null when the tool
            // has no usable key stroke.
            keyMap.registerAction( id, getAccelerator( tool ), tool.getName(), tool.getName(), true, new Object[0] );
        }
    }

    public final void addActions( MenuState menuState, MainWindow owner, TreeTableSelectionHandler treeTableSelectionHandler )
    {
        if ( !ensureLoaded() )
            return;
        for ( final Iterator iterator = tools.iterator(); iterator.hasNext(); )
        {
            final ExecuteToolRequest tool = (ExecuteToolRequest) iterator.next();
            // Each call makes a new ToolAction per tool, and each one listens to the selection
            // handler; its id must match the one used by populateMenu and registerActions.
            final ToolAction action = new ToolAction( tool, owner );
            action.setId( (NamedValue) actions.get( tool ) );
            menuState.addItem( action );
            treeTableSelectionHandler.addListener( action );
        }
    }

    private boolean ensureLoaded()
    {
        // When isTimeLimited is false, loading is skipped and every public method returns without
        // effect.
        if ( !License.getInstance().isTimeLimited() )
            return false;
        if ( tools == null )
        {
            // loadTools never returns null, so even an empty result marks the tools as loaded and
            // the file is not read again.
            tools = loadTools();
            actions = new BidirectionalMap();
            for ( final Iterator iterator = tools.iterator(); iterator.hasNext(); )
            {
                final ExecuteToolRequest tool = (ExecuteToolRequest) iterator.next();
                // Ids depend only on the tool name; a tool named Diff gets "tool-Diff".
                final NamedValue namedValue = NamedValue.of( "tool-" + tool.getName() );
                actions.put( tool, namedValue );
            }

        }
        return true;
    }

    private static List loadTools()
    {
        XmlElement root;
        try
        {
            // A missing file is not an error: no tools are loaded and nothing is logged.
            if ( !toolsFile.isFile() )
                return Collections.EMPTY_LIST;
            final FileInputStream inputStream = new FileInputStream( toolsFile );
            QpHolder rc;
            try
            {
                final ChangeLogParser parser = new ChangeLogParser( inputStream );
                rc = parser.parse();
            }
            finally
            {
                // Closed in a finally block so the stream is released even if parsing throws.
                inputStream.close();
            }
            root = rc.getRootElement();
            // A wrong root name discards the whole file with a warning, the same as the parse and
            // I/O failures below.
            if ( !"tools".equals( root.getName() ) )
                throw new DocumentFormatException( "Root element 'tools' expected." );
        }
        catch ( DocumentFormatException ex )
        {
            logger.warn( ex.getMessage(), ex );
            return Collections.EMPTY_LIST;
        }
        catch ( IOException ex )
        {
            logger.warn( ex.getMessage(), ex );
            return Collections.EMPTY_LIST;
        }
        final List list = new ArrayList();
        // Each child is checked on its own; a bad tool entry is logged and skipped while the
        // others still load.
        for ( Iterator iterator = root.children(); iterator.hasNext(); )
        {
            final XmlElement toolElement = (XmlElement) iterator.next();
            try
            {
                if ( !"tool".equals( toolElement.getName() ) )
                    throw new DocumentFormatException( "Element 'tool' expected." );
                // Elements are fetched through getOnlyChild. The name, command and parameters
                // attributes must hold non-blank text; the remaining attributes may be absent.
                final XmlElement menuEntry = XmlElements.getOnlyChild( toolElement, "menuentry" );
                final String name = getRequiredAttribute( menuEntry, "name" );
                final String category = menuEntry.getProperty( "group" );
                final String accelerator = menuEntry.getProperty( "accelerator" );
                final XmlElement executeElement = XmlElements.getOnlyChild( toolElement, "execute" );
                final String command = getRequiredAttribute( executeElement, "command" );
                final String parameters = getRequiredAttribute( executeElement, "parameters" );
                final String workdir = executeElement.getProperty( "working-directory" );
                // The third argument is the mandatory flag: a missing wait attribute reads as
                // false, while both enabled attributes below must be present.
                final boolean wait = getBoolean( executeElement, "wait", false );
                final XmlElement filesElement = XmlElements.getOnlyChild( toolElement, "files" );
                final boolean supportsFiles = getBoolean( filesElement, "enabled", true );
                // min and max stay null when absent.
                final Integer minFileSelection = getPositiveInteger( filesElement, "min" );
                final Integer maxFileSelection = getPositiveInteger( filesElement, "max" );
                final XmlElement directoriesElement = XmlElements.getOnlyChild( toolElement, "directories" );
                final boolean supportsDirectories = getBoolean( directoriesElement, "enabled", true );
                final Integer minDirSelection = getPositiveInteger( directoriesElement, "min" );
                final Integer maxDirSelection = getPositiveInteger( directoriesElement, "max" );
                final ExecuteToolRequest tool1 = new ExecuteToolRequest( name, category, accelerator, command, parameters, workdir, wait, supportsFiles, minFileSelection, maxFileSelection, supportsDirectories, minDirSelection, maxDirSelection );
                list.add( tool1 );
            }
            catch ( DocumentFormatException ex )
            {
                logger.warn( ex.getMessage() );
            }
        }

        return list;
    }

    private static String getRequiredAttribute( XmlElement element, String attributeName )
        throws DocumentFormatException
    {
        String string;
        // trimToNull makes a blank value count as missing, and the trimmed text is returned, so "
        // ls " yields "ls".
        if ( ( string = StringUtils.trimToNull( element.getProperty( attributeName ) ) ) == null )
            throw new DocumentFormatException( "Content expected for attribute '" + element.getName() +
                                            "/" + attributeName + "'" );
        else
            return string;
    }

    private static Integer getPositiveInteger( XmlElement element, String attributeName )
        throws DocumentFormatException
    {
        final String s = element.getProperty( attributeName );
        if ( s == null )
        {
            return null;
        }
        else
        {
            try
            {
                final int value = Integer.parseInt( s );
                // Zero passes. Negative numbers and non-numbers both become a
                // DocumentFormatException that names element/attribute.
                if ( value < 0 )
                    throw new NumberFormatException();
                else
                    return new Integer( value );
            }
            catch ( NumberFormatException ex )
            {
                throw new DocumentFormatException( "Positive number expected for attribute '" + element.getName() +
                                                "/" + attributeName + "'" );
            }
        }
    }

    private static boolean getBoolean( XmlElement element, String attributeName, boolean mandatory )
        throws DocumentFormatException
    {
        final String stringValue;
        // Only the exact strings true and false are accepted; "TRUE" or "yes" throw.
        if ( ( stringValue = element.getProperty( attributeName ) ) == null )
            if ( mandatory )
                throw new DocumentFormatException( "Attribute '" + element.getName() + "/" + attributeName + "' expected" );
            else
                return false;
        if ( "true".equals( stringValue ) )
            return true;
        if ( "false".equals( stringValue ) )
            return false;
        else
            throw new DocumentFormatException( "true/false expected for attribute '" + element.getName() +
                                            "/" + attributeName + "'" );
    }

    private static KeyStroke getAccelerator( ExecuteToolRequest tool )
    {
        final String accelerator;
        // The key stroke text comes from getCategory; null means no accelerator.
        if ( ( accelerator = tool.getCategory() ) == null )
            return null;
        try
        {
            // Text that getKeyStroke cannot parse gives null; any exception is logged and also
            // gives null.
            return KeyStroke.getKeyStroke( accelerator );
        }
        catch ( Exception ex )
        {
            logger.error( "Invalid accelerator '" + accelerator + "'" );
            return null;
        }
    }

    private List tools;
    private BidirectionalMap actions;
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static ToolsMenu instance = new ToolsMenu();

    private ToolsMenu()
    {
    }

}
