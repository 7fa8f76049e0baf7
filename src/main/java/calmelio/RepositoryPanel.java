package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * The content of the change report window: the tree of directories with the table of their
 * compared files, the differences of the selected file and its two sides in a compare panel. It
 * wires the selection synchronizers and the diff actions, and recompares all files in the
 * background when asked to.
 */
public final class RepositoryPanel implements SettingsChangedCallback
{
	private final ChangeReportSettings viewOptions;
	private final LabelFormatter labelFormatter;
	private final SideBySideComparePanel comparePanel;
	private final ReportCache cache;
	private final RecompareTask runner;
	private final FileListPanel fileList;
	private final SelectableList differences;
	private final SelectionList selection;
	private final DiffActions eventRouter;
	private final TooltipTextLabel leftLabel = new TooltipTextLabel();
	private final TooltipTextLabel rightLabel = new TooltipTextLabel();
	private final WorkerQueue queue = new WorkerQueue();
	private final JComponent component;

	/**
	 * The columns are the report's own file columns; the name and change columns come first and
	 * the relative directory last.
	 */
	public RepositoryPanel(LabelFormatter labelFormatter, ChangeTypeIcons icons, DirectoryChangeIcons directoryIcons, List columns,
		ChangeReportContext settings, ResultHandler3 context, ErrorDisplay errorDisplay, KeyBindingRegistry actionManager,
		MenuState menuState, ChangeReportSettings viewOptions)
	{
		this.labelFormatter = Preconditions.requireNonNull(labelFormatter);
		this.viewOptions = Preconditions.requireNonNull(viewOptions);

		final TextSettings text = settings.getTextSettings();
		final MergeSettings compareSettings = settings.getCompareSettings();
		comparePanel = new SideBySideComparePanel(new SettingsColorScheme(compareSettings, text.getFontSettings(), text.getColorSettings()),
			text.getColorSettings(), text.getActionSettings(), text.getActionSettings());
		cache = new ReportCache(compareSettings, text.getColorSettings(), this, context);
		runner = new RecompareTask(compareSettings, this, comparePanel, cache);

		// Unchanged files are listed only while the view options ask for them.
		final DocumentSource directories = RelativeTreeModel.create(new Acceptor() {
			public boolean accepts(Object file) {
				return RepositoryPanel.this.viewOptions.isViewUnchangedFiles()
					|| ((ComparatorNodeRef)file).getSource().getStatus() != ComparisonStatus.UNCHANGED;
			}
		});
		final List fileColumns = new ArrayList();
		fileColumns.add(new RevisionIconRenderer(icons));
		fileColumns.add(new ChangeTypeColumn(icons));
		fileColumns.addAll(columns);
		fileColumns.add(directories.getFileEntry());
		fileList = new FileListPanel(fileColumns, directoryIcons, directories.getDirectoryEntry(), new ItemListAdapter());

		final List differenceColumns = new ArrayList();
		differenceColumns.add(new LineColumn());
		differenceColumns.add(new CountColumn());
		differences = SelectableList.create(differenceColumns, true);
		final ColumnSelectTable differencesTable = ColumnSelectTable.create(differences);

		selection = new SelectionList(fileList, runner, cache);
		selection.addListener(new Task() {
			public void run() {
				updateLabels();
			}
		});
		final ListSelectionSynchronizer synchronizer = new ListSelectionSynchronizer(fileList.getTreeModel(), differences, cache,
			comparePanel);
		// The report of a file is cached under its comparison.
		SelectionSync.create(fileList.getTreeModel(), differences, comparePanel, cache, new Mapper() {
			public Object apply(Object file) {
				return ((ComparatorNodeRef)file).getSource();
			}
		});
		eventRouter = new DiffActions(actionManager, menuState, context, errorDisplay, compareSettings, this,
			comparePanel.getScrollHandler(), synchronizer, settings, fileList, selection, new ConnectionInfo(text));

		component = createComponent(differencesTable);
	}

	private JComponent createComponent(ColumnSelectTable differencesTable)
	{
		final LayoutGroup layoutGroup = new LayoutGroup();
		final LabeledPanel directoryPanel = new LabeledPanel("Directories", null, fileList.getTreeScroll(), layoutGroup);
		final LabeledPanel filePanel = new LabeledPanel("Files", fileList.getFilterComponent(), fileList.getTableScroll(), layoutGroup);
		final LabeledPanel differencePanel = new LabeledPanel("Differences", null, TableScrollPane.create(differencesTable), layoutGroup);
		final JSplitPane filesPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, filePanel, differencePanel);
		filesPane.setResizeWeight(1.0);
		final JSplitPane listsPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, directoryPanel, filesPane);

		// The labels share the column layout of the compare panel, so each stands above its editor.
		final FormBuilder labels = comparePanel.buildLayout();
		labels.addRow();
		labels.add(leftLabel, 0, 1);
		labels.add(rightLabel, 0, 3);
		final FormBuilder compare = new FormBuilder();
		compare.addColumnStretchOnResize();
		compare.addRow();
		compare.addRowStretchOnResize(0);
		compare.add(labels.getContainer(), 0, 0);
		compare.add(comparePanel.getContent(), 1, 0);

		final JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, listsPane, compare.getContainer());
		pane.setResizeWeight(0.3);
		return pane;
	}

	private void updateLabels()
	{
		final RecompareState file = selection.getSingleItem();
		leftLabel.setText(file != null ? labelFormatter.labelWithFirst(file) : "");
		rightLabel.setText(file != null ? labelFormatter.labelWithSecond(file) : "");
	}

	public final JComponent getComponent()
	{
		return component;
	}

	public final FileListPanel getTreeModel()
	{
		return fileList;
	}

	public final DiffActions getEventRouter()
	{
		return eventRouter;
	}

	/**
	 * Shows the given comparisons; they are also the ones that a later recompare updates.
	 */
	public final void update(WrapperList comparisons)
	{
		runner.setAction(comparisons);
		fileList.select(DirectoryNode.build(comparisons.getWrappers().iterator(), cache));
	}

	/**
	 * Recompares all files in the background, for instance after the compare settings changed.
	 */
	public final void invoke()
	{
		queue.enqueueIgnoringDuplicates(runner, true);
	}

	/**
	 * Disabled (while a command runs), the file actions see no selection.
	 */
	public final void setEnabled(boolean enabled)
	{
		selection.setActive(enabled);
	}
}
