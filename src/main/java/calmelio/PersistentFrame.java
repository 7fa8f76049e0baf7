/*
 * Frame that shows a RepositoryBrowser's content pane and has a WindowOpenListener attached. Each
 * time it is hidden, it writes its bounds to a WindowBounds store. Each time it is shown, it
 * applies the stored bounds first, if any exist.
 */
package calmelio;

import java.awt.Rectangle;

import javax.swing.JFrame;

final class PersistentFrame extends JFrame
{
    private final WindowBounds boundsStore;

    public PersistentFrame( RepositoryBrowser browser, WindowBounds boundsStore )
    {
        this.boundsStore = boundsStore;

        setContentPane( browser.getContentPane() );
        // The packed size is what the frame keeps when the store has no bounds yet.
        pack();
        addWindowListener( new WindowOpenListener( this, browser ));
    }

    @Override
    public final void setVisible( boolean show )
    {
        if( show )
        {
            // restore the stored bounds if available
            Rectangle bounds = this.boundsStore.getBounds2();
            if( null != bounds )
                setBounds( bounds );
        }
        else
        {
            // frame becomes invisible: remember bounds for later restoration
            this.boundsStore.setBounds( getBounds() );
        }

        // The superclass call comes last so the frame appears at the restored bounds and is
        // measured while still visible when hidden.
        super.setVisible( show );
    }
}
