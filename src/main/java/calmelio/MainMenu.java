/*
 * Builds the annotate frame's menu structure and key binding registry once, in a static
 * initializer, and shares them across all instances. Close, copy, settings, search and go-to-line
 * actions are registered first; then the Annotate, Edit, View, Go To and Window menus are
 * assembled and empty entries are pruned. Each instance passes the shared registry to
 * TextViewActions, and createMenuBar renders the shared menu with the instance's cache and the
 * frame's window menu provider.
 */
package calmelio;

import javax.swing.JMenuBar;

/**
 * Provides the menu structure of the annotate frame.
 * 
 *
 */
final class MainMenu extends TextViewActions
{
    private static final MenuGroup menu;
    private static final KeyBindingRegistry menuRegistry;
    
    static
    {
        menuRegistry = new KeyBindingRegistry();
        // All actions are registered with the registry before any menu editor is created from it.
        CloseableFrame.registerActions( menuRegistry );
        StandardActions.registerCopy( menuRegistry );
        StandardActions.registerSettings( menuRegistry );
        StandardActions.registerSearchActions( menuRegistry );
        StandardActions.registerGoToLine( menuRegistry );
        menu = new MenuGroup( "Annotate" );
        // Annotate Menu
        KeyBindingEditor actionEditor = menuRegistry.createCommandLabel("Annotate");
        actionEditor.setIdentifier( CloseableFrame.closeAction );
        menu.addItem( actionEditor.getAction() );
        // Edit Menu
        actionEditor = menuRegistry.createCommandLabel( "Edit" );
        StandardActions.addCopyItem( actionEditor );
        // reset is called between adding the copy item and the search items, so both groups go
        // into the same Edit menu from one editor.
        actionEditor.reset();
        StandardActions.addSearchItems( actionEditor );
        menu.addItem( actionEditor.getAction() );
        
        actionEditor = menuRegistry.createCommandLabel( "View" );
        StandardActions.addSettingsItem( actionEditor );
        menu.addItem( actionEditor.getAction() );

        actionEditor = menuRegistry.createCommandLabel("Go To");
        StandardActions.addGoToLineItem( actionEditor );
        menu.addItem(actionEditor.getAction());
        // Window Menu
        actionEditor = menuRegistry.createCommandLabel("Window");
        // The Window menu is given only the name "window" and no items here; createMenuBar later
        // receives the frame's window menu provider.
        actionEditor.setName( "window" );
        menu.addItem( actionEditor.getAction() );        
        // Pruning runs once, after every menu has been added.
        menu.pruneEmptyItems();
    }

    public static MenuGroup getMenu()
    {
        return menu;
    }
    
    public static KeyBindingRegistry getMenuRegistry()
    {
        return menuRegistry;
    }
    
    public MainMenu( final BaseFrame frame, final TextViewProvider fileList, final KeyBindingMap actionTable,
            final TaskRegistry tasks,
            final ConnectionInfo connection, final ErrorDisplay errOut, final ResultHandler3 context )
    {
        // Every instance uses the same static registry; only the frame handle and the other
        // arguments differ per frame.
        super( menuRegistry, frame.createHandle(), fileList, actionTable, tasks, connection, errOut, context );
    }

    public final JMenuBar createMenuBar( BaseFrame frame )
    {
        // The bar is built from the shared static menu on each call, so any change to that menu
        // affects every annotate frame built afterwards.
        return menu.createMenuBar( getCache(), frame.getWindowMenuProvider() );
    } 
}
