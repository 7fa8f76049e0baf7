/*
 * Tree table panel over a plain list of items, wired with an item list adapter and two separate
 * CommandFactory instances.
 */
package calmelio;

import java.util.List;

/**
 * Local file list.
 */
final class FileListTable extends TreeTablePanel {
	public FileListTable(List items, NodeFormatter rootFormatter, ChoiceLister comparator) {
	  super(items, rootFormatter, comparator, new ListAdapter(new ItemListAdapter()),
	      new CommandFactory(), new CommandFactory());
	}
}
