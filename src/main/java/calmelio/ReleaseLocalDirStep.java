package calmelio;

/**
 * The last step of Release: once the released directory is gone from the disk, the window's file
 * tree is reloaded, so that the directory leaves the view of the project.
 */
final class ReleaseLocalDirStep implements Applier
{
	private final WorkingDirectoryNode folder;
	private final RepositoryRoot project;
	private final MainWindow context;

	ReleaseLocalDirStep(WorkingDirectoryNode folder, RepositoryRoot project, MainWindow context)
	{
		this.folder = Preconditions.requireNonNull(folder);
		this.project = Preconditions.requireNonNull(project);
		this.context = Preconditions.requireNonNull(context);
	}

	public final void apply(DoubleListener progress, Selectable cancelled)
	{
		if (folder.getFile().exists() || context.getWindowManager().getCurrentProject() != project)
			return;
		EdtUtils.runAndWait(new Runnable()
		{
			public void run()
			{
				context.getProcessRunner().refresh(true);
			}
		});
	}
}
