/*
 * Builds the ordered column list, with ten columns always and four more when the license reports
 * isTimeLimited, and wraps that same list in a SelectableList. getPanels returns the list instance
 * itself, while getTabComponents returns the SelectableList's rows.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public final class PanelRegistry
{
	final private RelativeDirectoryModel sharedPanel;
	final private SelectableList   tabs;
	final private List                 panels;

	public PanelRegistry(ProjectSet   projects, DateFormat dateFormat)
	{
		this.sharedPanel = new RelativeDirectoryModel();

		List panels = new ArrayList();

		panels.add(new WorkingFileNameColumn());
		panels.add(new LocalStateColumn());

		if (License.getInstance().isTimeLimited()) {
			panels.add(new WorkspaceComparator("Remote State"));
			panels.add(new ChangeSetColumn("Change Set", projects));
		}

		panels.add(new RevisionRenderer());
		panels.add(new TypeColumn());
		panels.add(new StickyColumn());

		if (License.getInstance().isTimeLimited()) {
			panels.add(new JobNameColumn("Editors"));
		}

		panels.add(new ModifiedDateColumn(dateFormat));
		panels.add(new SizeColumn());

		// The shared RelativeDirectoryModel is both a listed column and the object returned by
		// getSharedPanel, so both refer to one instance.
		panels.add(this.sharedPanel);

		panels.add(new ExtLabelProvider());
		panels.add(new EditableColumn());

		if (License.getInstance().isTimeLimited()) {
			panels.add(new AuthorColumn());
		}

		this.panels = panels;
		this.tabs   = SelectableList.create(panels, false);
	}

	public final SelectableList getTabs()
	{
		return this.tabs;
	}

	public final List getPanels()
	{
		return this.panels;
	}

	public final List getTabComponents()
	{
		return this.tabs.getRows();
	}

	public final RelativeDirectoryModel getSharedPanel()
	{
		return sharedPanel;
	}
}
