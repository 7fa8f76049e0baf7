/*
 * Tree-table panel over a list, built with an item list adapter and two separate CommandFactory
 * instances.
 */
package calmelio;

import java.util.List;

final class FileListView extends TreeTablePanel
{
    public FileListView(List target, NodeFormatter comparer, ChoiceLister targetSet)
    {
        super(target, comparer, targetSet, new ListAdapter(new ItemListAdapter()), new CommandFactory(), new CommandFactory());
    }

}
