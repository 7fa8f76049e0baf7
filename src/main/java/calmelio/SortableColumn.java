package calmelio;

import javax.swing.table.TableCellRenderer;

/**
 * Column with sortable content.
 */
public interface SortableColumn {
	/**
	 * Get column title.
	 */
	String getTitle();

	/**
	 * Get cell renderer.
	 */
	TableCellRenderer getRenderer();

	/**
	 * Compare 2 given values to get their order.
	 */
	int compare(Object a, Object b, boolean ascending);
}
