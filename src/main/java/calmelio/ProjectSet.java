package calmelio;

/**
 * The project a main window shows: its settings and change sets, the tree view that shows it,
 * and whether the window's controls are active. The window opens and closes the project here;
 * the views and the reload jobs read it from here.
 */
public final class ProjectSet
{
	private FileTreeView view;
	private RepositoryRoot currentProject;
	private FilterRegistry filters;
	private TreeTableSelectionHandler selectionHandler;
	private boolean active;

	/** Sets the view that shows the project. */
	public void setView(FileTreeView view)
	{
		this.view = view;
	}

	public FileTreeView getView()
	{
		return view;
	}

	/** Sets the follower of the view's selection. */
	public void setSelectionHandler(TreeTableSelectionHandler selectionHandler)
	{
		this.selectionHandler = selectionHandler;
	}

	public TreeTableSelectionHandler getSelectionHandler()
	{
		return selectionHandler;
	}

	/** Shows the given project with its change sets. */
	public void open(RepositoryRoot project, FilterRegistry changeSets)
	{
		this.currentProject = Preconditions.requireNonNull(project);
		this.filters = Preconditions.requireNonNull(changeSets);
	}

	/** Forgets the project; the controls become inactive. */
	public void close()
	{
		this.currentProject = null;
		this.filters = null;
		this.active = false;
	}

	/** The project shown, or null. */
	public RepositoryRoot getCurrentProject()
	{
		return currentProject;
	}

	/** The change sets of the project shown, or null. */
	public FilterRegistry getFilters()
	{
		return filters;
	}

	public boolean isActive()
	{
		return active;
	}

	/** Called after a reload, which the view then shows. */
	public void setActive(boolean active)
	{
		this.active = active;
		if (currentProject != null)
			view.reload(false);
	}

	/** Shows the change sets anew, after one of them changed. */
	static void refresh(ProjectSet projects)
	{
		if (projects.view != null && projects.currentProject != null)
			projects.view.refresh(false);
	}

	/** Shows the tree anew after the given directory has been reloaded. */
	static void refresh(ProjectSet projects, WorkingDirectoryNode directory)
	{
		if (projects.view != null)
			projects.view.reload(false);
	}
}
