/*
 * Focus listener that records on its owning selection model which of the two views, tree or list,
 * last gained focus, and syncs the selection when that changes. Losing focus asks the owner to
 * update its state.
 */
package calmelio;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Tracks focus changes and maintains "enabled state".
 */
final
class FocusTracker extends FocusAdapter {

  private TableSelectionModel owner;


  private FocusTracker( TableSelectionModel listener ) {
    this.owner = listener;
  }


  public void focusGained( FocusEvent e ) {
    Component comp = e.getComponent();
    owner.resetSync();
    if ( comp == owner.treeView ) {
      // Tree focus maps to FALSE; if the state already says so, nothing is synced again. A null
      // state counts as a change.
      if ( owner.enabledState != null && !owner.enabledState.booleanValue() ) return;
      owner.enabledState = Boolean.FALSE;
    }
    else if ( comp == owner.listView ) {
      if ( owner.enabledState != null && owner.enabledState.booleanValue() ) return;
      owner.enabledState = Boolean.TRUE;
    }
    // Components other than the two views skip the state update but are still synced if enabled.
    if ( !comp.isEnabled() ) return;

    owner.syncSelection();
  }


  public void focusLost( FocusEvent e ) {
    owner.updateEnabledState();
  }
}
