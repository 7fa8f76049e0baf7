/*
 * Tracks which of a splitter's two views, branches or tags, last gained focus, and enables the
 * matching controller. The state is stored in the panel as a tri-state value: FALSE for branches,
 * TRUE for tags, and null after focus lands on a disabled component.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusToggleListener extends FocusAdapter
{
    private BranchTagSplitter panel;
    
    FocusToggleListener( BranchTagSplitter panel )
    {
        this.panel = panel;
    }

    /**
     * refreshEnabledState runs on every focus event. Focus on a disabled component clears the
     * state and returns without updating the buttons. If the state already matches the focused
     * view, the method also returns early. Focus on any other enabled component keeps the state
     * but still refreshes the buttons.
     */
    public final void focusGained( FocusEvent e )
    {
        Component c = e.getComponent();
        BranchTagSplitter.refreshEnabledState( panel );
        if( !c.isEnabled() )
        {
            BranchTagSplitter.setEnabledState( panel, null );
            return;
        }
        if( c == BranchTagSplitter.branchesViewOf( panel ) )
        {
            if( BranchTagSplitter.enabledStateOf( panel ) != null && !BranchTagSplitter.enabledStateOf( panel ).booleanValue() )
            {
                return;
            }
            BranchTagSplitter.setEnabledState( panel, Boolean.FALSE );
        }
        else if( c == BranchTagSplitter.tagsViewOf( panel ) )
        {
            if( BranchTagSplitter.enabledStateOf( panel ) != null && BranchTagSplitter.enabledStateOf( panel ).booleanValue() )
            {
                return;
            }
            BranchTagSplitter.setEnabledState( panel, Boolean.TRUE );
        }
        updateButtons();
    }

    public final void updateButtons()
    {
        // The branches controller is enabled only when the state is FALSE. The tags controller is
        // enabled when the state is TRUE or null, so after a null state only the tags controller
        // is on.
        BranchTagSplitter.branchesControllerOf( panel ).setEnabled( BranchTagSplitter.enabledStateOf( panel ) == Boolean.FALSE );
        BranchTagSplitter.tagsControllerOf( panel ).setEnabled( BranchTagSplitter.enabledStateOf( panel ) != Boolean.FALSE );
    }

}
