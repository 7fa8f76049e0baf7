/*
 * Supplies tag icons, plus icon, label and enabled state per entry list.
 */
package calmelio;

import javax.swing.Icon;

public interface BranchTagIconProvider
{
	Icon iconFor( TagItem node );
	Icon iconFor( EntryListSource files );
	String labelFor( EntryListSource files );
	boolean isEnabled( EntryListSource files );
}
