package calmelio;

import javax.swing.Icon;

/**
 * Supplies the icon, label and enabled state for a node or for a file list.
 */
public interface IconProvider3
{
	Icon iconFor( SelectableItem2 node );
	Icon iconFor( EntryListSource files );
	String labelFor( EntryListSource files );
	boolean isEnabled( EntryListSource files );
}
