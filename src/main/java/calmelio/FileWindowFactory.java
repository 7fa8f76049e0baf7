package calmelio;

/**
 * Opens the built-in conflict solver's window in a frame of the main window.
 */
final class FileWindowFactory
{
	private FileWindowFactory()
	{
	}

	/**
	 * The frame takes the conflict window's stored bounds from the context.
	 */
	static FileWindow create(String title, ConflictSolverContext context, AppModel model, MainWindow window)
	{
		final FileWindow page = new FileWindow(title, context, model.getConfiguration(),
				new ErrorDisplay(window.getPreferencesStore()));
		final BaseFrame frame = window.getStatusBar().createFrame(page);
		frame.setHandler(context.getWindowBounds());
		frame.setVisible(true);
		return page;
	}
}
