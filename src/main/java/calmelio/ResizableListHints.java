/*
 * JIDE list hints whose popup can be resized and which preselect the first entry whenever new data
 * is non-empty.
 */
package calmelio;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.jidesoft.popup.JidePopup;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

public abstract
class ResizableListHints extends AbstractListIntelliHints {

  protected ResizableListHints( JTextComponent textComponent ) {
    super( textComponent );
  }


  protected JidePopup createPopup() {
    JidePopup popup;
    ( popup = super.createPopup() ).setResizable( true );
    return popup;
  }


  protected void setListData( Object[] data ) {
    super.setListData( data );

    // With empty data nothing is selected.
    if ( data.length > 0 ) {
      JList list;
      ( list = getList() ).setSelectedIndex( 0 );
      // Scrolls row 0 into view so the preselected entry is visible.
      list.scrollRectToVisible( list.getCellBounds( 0, 0 ) );
    }
  }
}
