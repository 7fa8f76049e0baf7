/*
 * Loads /license.html from the classpath into a read-only JEditorPane and wraps it in a 450x200
 * PopupScrollPane. On the event dispatch thread the page is set directly. On any other thread the
 * caller blocks until a "page" property listener releases a OneShotSignal. A missing resource or a
 * read error is logged and ends the process.
 */
package calmelio;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

/**
 * Helper class to display the license agreement
 */
public final class LicenseLoader
{
    final private static Logger2 log =
                ProviderRegistry.lookup( "sm.license" );

    /**
     * Holds the class used for the resource lookup; it is filled lazily on the first call and
     * reused afterwards.
     */
    private static Class resourceClass = null;

    /**
     * Get a panel containing the contents of the license agreement.
     */
    public static PopupScrollPane createLicensePanel()
    {
        // The component type of an empty License array is the License class itself.
        Class clazz = resourceClass;
        if( null == clazz )
        {
            Object agent1 = new License[0];
            clazz = agent1.getClass().getComponentType();
            resourceClass = clazz;
        }

        URL license;
        // The leading slash makes the lookup start at the classpath root, so the class's package
        // does not affect the path.
        if (( license = clazz.getResource( "/license.html" )) == null )
        {
            log.error( "License agreement not found!" );
            System.exit( 1 );
        }

        try
        {
            JEditorPane editor = new JEditorPane();
            editor.setEditable( false );

            if( SwingUtilities.isEventDispatchThread() )
            {
                editor.setPage( license );
            }
            else
            {
                // JEditorPane.setPage can load the page asynchronously and fires a "page" property
                // change when it finishes, so off the event dispatch thread the caller waits for
                // that change.
                OneShotSignal latch = new OneShotSignal( false );

                editor.addPropertyChangeListener( "page",
                                                  new PropertyRefreshListener( latch ));

                editor.setPage( license );
                latch.await();
            }

            PopupScrollPane scrollPane = new PopupScrollPane( editor );
            scrollPane.setPreferredSize( new Dimension( 450, 200 ));

            return scrollPane;
        }
        catch( IOException exc )
        {
            log.error( "Error reading license agreement!", exc );
            System.exit( 1 );
        }
        // Reached only if System.exit returns; it is needed because the compiler cannot see that
        // exit ends the process.
        return null;
    }
}
