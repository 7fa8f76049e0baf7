package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Compares the repository files of two tags or branches: asks for the two tags and how to refresh
 * the meta-cache, then lists the files that differ between them in a window.
 */
final class CommitHandler extends ActivatableNode {
	private final MainWindow context;

	private TagsPanel panel;

	public CommitHandler(MainWindow context, BackgroundTaskQueue cache) {
		super(cache);
		this.context = Preconditions.requireNonNull(context);
	}

	protected final boolean isSelectable(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		return changeContext != null && !isActive() && changeContext.getFolder() != null;
	}

	protected final void applySelection(TreeTableSelectionHandler owner, ChangeContext changeContext) {
		// The panel is created once, so it shows the tags of the last comparison again.
		if (panel == null) {
			panel = new TagsPanel(context.getPreferencesStore());
		}
		SettingHolder state = changeContext.getOwner().getPreferences().getActionSettings().getCompareRepositoryFilesSettings();
		panel.refreshOptions.setMode(state.getSetting());
		if (!UiResources.isTaskSucceeded(panel, context.getPreferencesStore())) {
			return;
		}
		state.setSetting(panel.refreshOptions.getMode());
		TagComparison.compare(panel.startTag.getNonEmptyText(), panel.endTag.getNonEmptyText(), state.getSetting(),
			changeContext, context.createDialogFactory());
	}

	/** Asks for the two tags and for the refresh of the meta-cache. */
	private static final class TagsPanel extends ErrorReportingTask {
		private final TextFieldEditor startTag = new TextFieldEditor("First Tag/Branch");

		private final TextFieldEditor endTag = new TextFieldEditor("Second Tag/Branch");

		private final RefreshModePanel refreshOptions = new RefreshModePanel();

		TagsPanel(ResultHandler3 context) {
			super(new ErrorDisplay(context));
			setName("Compare Repository Files");
			initComponents();
		}

		protected final JComponent createContent() {
			FormBuilder builder = new FormBuilder();
			builder.addColumn();
			builder.addLargeGapColumn();
			builder.addColumnStretchOnResize();
			builder.addRow();
			builder.addSmallGapRow();
			builder.addRow();
			builder.add(startTag, 0, 0);
			builder.add(endTag, 2, 0);
			JTabbedPane pane = new JTabbedPane();
			pane.addTab("Compare Repository Files Options", builder.getContainer());
			refreshOptions.addTabTo(pane);
			return pane;
		}

		protected final void doWork() throws UserInputException {
			InputValidators.checkTag(startTag.getNonEmptyText(), startTag);
			InputValidators.checkTag(endTag.getNonEmptyText(), endTag);
		}
	}
}
