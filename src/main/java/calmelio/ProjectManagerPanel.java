/*
 * Project Manager dialog over a two-column table of entries, with buttons for add, edit, delete,
 * move up and move down. Its constructor wires the table model, the selection controller and the
 * settings, and selects the current project. createContent builds the action buttons and the
 * layout around the table. A configured bundle supplies the project list shown in the table.
 * Static accessors let collaborating classes that hold the panel reach its private state.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Project Manager dialog with add, edit, delete and move actions for the listed entries.
 */
public final class ProjectManagerPanel extends TransformingSession {
    private final FileSelectionModel nodes;
    private final InsertEvent model;
    private final AppModel manager;
    private final ResultHandler3 session;

    private ProjectList selected;

    /**
     * Must run on the event thread; the window's preferences store serves both as the panel's
     * session and as the argument to the run call.
     */
    public static void show(MainWindow window) {
        EdtUtils.assertEventThread();
        final ResultHandler3 session = window.getPreferencesStore();
        UiResources.isTaskSucceeded(
                new ProjectManagerPanel(
                        window.getWindowManager().getCurrentProject(),
                        window.getApplication(),
                        session
                ), session
        );
    }

    /**
     * Both the application model and the session are required.
     */
    private ProjectManagerPanel(final RepositoryRoot root,
                                final AppModel appModel,
                                final ResultHandler3 session
    ) {
        super(new ErrorDisplay(session));
        this.manager = Preconditions.requireNonNull(appModel);
        this.session = Preconditions.requireNonNull(session);
        setName("Project Manager");
        final List columns;
        (columns = new ArrayList()).add(ProjectNameColumn.create());
        columns.add(new RootPathColumn(this, "Root Path"));
        nodes = FileSelectionModel.forFiles(columns);
        final FileTable selectionTable;
        (selectionTable = FileTable.create(nodes.getModel())).setPreferredRowCount(10);
        TableDecorator.install(nodes);
        this.model = new InsertEvent(selectionTable);
        this.model.setActive(true);
        configure(appModel.getDateIndex(),
                SettingsRegistry.getInstance());
        // The current project is converted with transformOut before selection, so the table row
        // matches the form the table stores.
        TableSelections.selectObject(selectionTable, transformOut(root));
        initComponents();
    }

    protected final JComponent createContent() {
        final FileTable table;
        final PopupScrollPane scrollPane;
        // The width is fixed at 400 while the preferred height is kept.
        ComponentUtils.setFixedSize(
                scrollPane = TableScrollPane.create(table = nodes.getTreeNodes()),
                new Dimension(400, scrollPane.getPreferredSize().height)
        );
        // Collects every button first; mnemonics are assigned only once all of them are known.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        SetCurrentAction editAction;
        (editAction = new SetCurrentAction(this, this.model)).setName(
                DialogText.appendEllipsis("Edit")
        );
        this.model.register(editAction);
        // Double-clicking a row runs the same edit action as the Edit button.
        DoubleClickHandler.installDoubleClickAction(table, editAction);
        final JButton addButton = addButton(
                new AddCommandAction(this, this.manager.getPreferences(), this.session, this.model),
                table, assigner
        );
        final JButton moveUpButton = addButton(
                new MoveUpHandler(this.nodes.getSelection(), this.model),
                table, assigner
        );
        final JButton moveDownButton = addButton(
                new LastRowMover(this.nodes.getSelection(), this.model),
                table, assigner
        );
        final JButton editButton = addButton(editAction, table, assigner);
        AbstractSelectionHandler deleteAction;
        (deleteAction = new RemoveFilterAction(this, this.model)).setName(DialogText.getDeleteLabel());
        // Delete is bound to the table's delete key and registered with the controller like edit,
        // so its enabled state can follow the selection.
        deleteAction.setKeyStroke(FileTable.DELETE_KEY);
        this.model.register(deleteAction);
        final JButton deleteButton = addButton(deleteAction, table, assigner);
        // Runs after the last addButton, so every button takes part in mnemonic assignment.
        assigner.assignMnemonics();
        // Table in the stretching column 0 and buttons in column 2. Rows: add 0, edit 2, delete 4,
        // up 6, down 8, with large gaps before delete and before up, and a final stretch row 9.
        FormBuilder builder;
        (builder = new FormBuilder()).addColumnStretchOnResize();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumn();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRowStretchOnResize(0);
        // Column 2 is the button column after the small gap column.
        builder.add(addButton, 0, 2);
        builder.add(editButton, 2, 2);
        builder.add(deleteButton, 4, 2);
        builder.add(moveUpButton, 6, 2);
        builder.add(moveDownButton, 8, 2);
        // The scroll pane spans rows 0 to 9 in column 0, so it fills the whole height beside the
        // buttons.
        builder.add(scrollPane, 0, 0, 10, 1);
        return builder.getContainer();
    }

    public final ProjectList getSelection() {
        return selected;
    }

    public final void reload(RepositoryRoot root) {
        TableSelections.selectObjectAndScroll(nodes.getTreeNodes(), root);
    }

    private static JButton addButton(SmartAction action, FileTable table, MnemonicAssigner assigner) {
        table.registerShortcut(action);
        final JButton button = ActionButtonFactory.createButton(action);
        assigner.addButton(button);
        return button;
    }

    /**
     * The bundle must be a ProjectList; it is kept for getSelection and its list is pushed into
     * the table.
     */
    protected final void onConfigured(Persistable bundle) {
        final ProjectList selection = (ProjectList) bundle;
        this.selected = selection;
        this.nodes.setSelection(selection.getProjectList());
    }

    protected final void onExecute(Persistable bundle) {
    }

    /**
     * True when the root maps to nothing through transformIn, or when the mapped root is not a
     * target of the manager's updater.
     */
    static boolean canSelect(ProjectManagerPanel panel, RepositoryRoot root) {
        final RepositoryRoot root1;
        return (root1 = (RepositoryRoot) panel.transformIn(root)) == null || !panel.manager
                .getUpdater().containsTarget(root1);
    }

    /**
     * Package-level accessors give other classes that hold a panel reference access to its private
     * fields.
     */
    static FileSelectionModel getNodes(ProjectManagerPanel panel) {
        return panel.nodes;
    }

    static Persistable resolve(ProjectManagerPanel panel, Persistable bundle) {
        return panel.transformIn(bundle);
    }

    static AppModel getManager(ProjectManagerPanel panel) {
        return panel.manager;
    }

    static ResultHandler3 getSession(ProjectManagerPanel panel) {
        return panel.session;
    }
}
