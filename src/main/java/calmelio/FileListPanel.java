/*
 * Tree-table panel wired with a DirectoryStatusRenderer over the given icons, a SortedListProvider
 * around the child provider, and separate CommandFactory instances.
 */
package calmelio;

import java.util.List;

public final class FileListPanel extends TreeTablePanel {

    public FileListPanel(List controllerpool, DirectoryChangeIcons iconprovider, ChoiceLister choicelister, ChildProvider childprovider) {
		super(controllerpool, new DirectoryStatusRenderer(iconprovider), choicelister, new SortedListProvider(new CommandFactory(),
			childprovider), new CommandFactory(), new CommandFactory());
    }
}
