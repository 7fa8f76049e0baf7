/*
 * Shows each cell value, cast to RepositoryRoot, as its root path in a text-only table column.
 */
package calmelio;

final class ItemLabelRenderer 
		extends TextOnlyColumn {

	ItemLabelRenderer(ProjectManagerPanel manager, String ID) {
		
		super(ID);
	}

	protected final String formatValue(Object value) {
		
		RepositoryRoot item = (RepositoryRoot) value;
		
		return item.getRootPath();
	}
}
