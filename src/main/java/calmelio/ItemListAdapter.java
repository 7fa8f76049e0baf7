/*
 * Treats each node as an ItemListSource and returns its directories as children; any other type
 * fails the cast.
 */
package calmelio;

import java.util.List;

public final class ItemListAdapter implements ChildProvider {

	public List getChildren(final Object object) {
		final ItemListSource source = (ItemListSource) object;
		return source.getDirectories();
	}

}
