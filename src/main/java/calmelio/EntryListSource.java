/*
 * Labelled source giving the items added and the items removed, each as a List.
 */
package calmelio;

import java.util.List;

public interface EntryListSource extends Labelled {
	List getAddedItems();
	List getRemovedItems();
}
