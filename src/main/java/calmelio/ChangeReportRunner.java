package calmelio;

import java.util.Collections;
import java.util.Iterator;

/**
 * Listens to CVS commands and shows a change report.
 */
public final class ChangeReportRunner implements ChangeMatcher {
	/**
	 * Registered on the dialog factory by install. The constructor is private.
	 */
	private final ChangeReportJob source;
	private final MainWindow context;
	private final FileTreeView options;
	private FileComparePanel reportView;
	private BaseFrame pendingTask;

	/**
	 * Installs the listener.
	 *
	 * @param source service.
	 * @param context user environment.
	 * @param options CVS options.
	 */
	public static void install(ChangeReportJob source, MainWindow context,
		FileTreeView options) {
		context.createDialogFactory().addListener(new ChangeReportRunner(source, context, options));
	}

	/**
	 * Initialize report runner.
	 *
	 * @param source service.
	 * @param context user environment.
	 * @param options CVS options.
	 */
	private ChangeReportRunner(ChangeReportJob source, MainWindow context, FileTreeView options) {
		this.source = Preconditions.requireNonNull(source);
		this.context = Preconditions.requireNonNull(context);
		this.options = Preconditions.requireNonNull(options);
	}

	public final boolean matches(DoubleListener writer, Selectable selection,
		ConnectionLog source) throws Cancelled {
		// Run command.
		this.source.reset();
		this.source.matches(writer, selection, source);

		Registry session = this.source.getSession();

		// See if any changes were found.

		boolean changed = false;

		// If there is no session - stop.

		if (session == null) {
			this.clearReport();
			return false;
		}

		WrapperList items = WrapperList.wrap(session.getAll(), this.context.getPreferencesStore());

		for (Iterator i = items.getWrappers().iterator(); i.hasNext();) {
			RecompareState wrapper = (RecompareState)i.next();

			// Any entry counts as a change except an UNCHANGED one.
			if ((wrapper.getStatus() != ComparisonStatus.UNCHANGED) || wrapper.isComparable()) {
				changed = true;
				break;
			}
		}

		// The previous report window is not closed. It is given an empty list.
		if (!changed) {
			// Warn user.
			UiResources.runFileTask("Change Report", "No changes were found.", null,
							   this.context.getPreferencesStore());

			// Remove last report.

			this.clearReport();
			return false;
		}

		// Show report.

		GlobalPreferences settings = this.context.getApplication().getPreferences();
		ChangeReportContext contexts = new ChangeReportContext(settings.getGlobalTextComponent(),
			settings.getDefaultTextView(), settings.getActionSettings().getChangeReportSettings());

		// Waits for the event-thread task, so true is returned only after the report window task
		// has run.
		EdtUtils.runAndWait(new ShowChangeReportTask(this, contexts, settings, items));
		return true;
	}

	/**
	 * Clears previous report.
	 */
	private void clearReport() {
		// Do nothing if report is missing.

		if (this.reportView == null) {
			return;
		}

		// Report blank file list.

		this.reportView.updateTitle(WrapperList.wrap(Collections.EMPTY_LIST, this.context.getPreferencesStore()),
					this.source.getName());
	}

	/**
	 * Static accessors expose private state to other classes in this package.
	 */
	static MainWindow getContext(ChangeReportRunner runner) {
		return runner.context;
	}

	static FileComparePanel getReportView(ChangeReportRunner runner) {
		return runner.reportView;
	}

	static FileComparePanel setReportView(ChangeReportRunner runner, FileComparePanel reportView) {
		runner.reportView = reportView;
		return reportView;
	}

	static ChangeReportJob getSource(ChangeReportRunner runner) {
		return runner.source;
	}

	static FileTreeView getOptions(ChangeReportRunner runner) {
		return runner.options;
	}

	static BaseFrame setPendingTask(ChangeReportRunner runner, BaseFrame pendingTask) {
		runner.pendingTask = pendingTask;
		return pendingTask;
	}

	static BaseFrame getPendingTask(ChangeReportRunner runner) {
		return runner.pendingTask;
	}
}
