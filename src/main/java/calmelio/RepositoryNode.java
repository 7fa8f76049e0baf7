/*
 * Scroll-panel builder around a column-select table built from the selection model's table model,
 * with the data source wrapped in a DelegatingStep. Both getters return the builder's context cast
 * to that table, so they give the same object.
 */
package calmelio;

public final class RepositoryNode extends ScrollPanelBuilder
{
	public RepositoryNode(FileSelectionModel selectionModel, ResourceDataSource dataSource, ResultHandler3 resultHandler, ErrorDisplay errorDisplay)
	{
		this(selectionModel.getModel(), dataSource, resultHandler, errorDisplay);
	}


	private RepositoryNode(SortableTableModel tableModel, ResourceDataSource dataSource, ResultHandler3 resultHandler, ErrorDisplay errorDisplay)
	{
		super(ColumnSelectTable.create(tableModel), new DelegatingStep(dataSource), resultHandler, errorDisplay);
	}


	public ColumnSelectTable getTreeNode()
	{
		return (ColumnSelectTable)super.getContext();
	}


	public ColumnSelectTable getContext()
	{
		return (ColumnSelectTable)super.getContext();
	}
}
