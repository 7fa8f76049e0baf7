package calmelio;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A dialog for displaying and managing repository profiles.
 *
 */
public final class RepositoryProfilesDialog extends ButtonPanel {
    /**
     * Allows the user to display and edit repository profiles.
     *
     * @param window The window provides a handle to the global profile store; never {@code null}.
     * @param defaultSpec The profile that now should be selected.
     * @return {@code true} if the profiles were saved, {@code false} otherwise.
     */
    public static boolean showRepositoryProfiles(final MainWindow window, final ConnectionSpec defaultSpec) {
        // Locals used to avoid field accesses
        final ResultHandler3 location = window.getPreferencesStore();
        // The steps are: load the profile entries, edit copies in the dialog, save the store, and
        // only then commit the copies into the repository list.
        final RepositoryList repositories = window.getApplication().getNodeIndex();
        // This is null when defaultSpec is not in the list, and then no row is preselected.
        ConnectionSpec selected = repositories.findRepository(defaultSpec);
        final PersistentKeyStore profileStore = window.getApplication().getTreeModel();

        // Load profile entries
        final EntryCollection stores;
        final ErrorDisplay profileLocation = new ErrorDisplay(location);

        try {
            // If loading is cancelled, the message is shown and false is returned before any
            // dialog is created.
            stores = profileStore.lookup(profileLocation, location);
        } catch (PasswordStoreCancelledException e) {
            UiResources.runNotifyTask("Repository Profiles", e.getMessage(), null, location);
            return false;
        }

        // Create the key store model
        final ConnectionTypes model = new ConnectionTypes(stores);
        // Edits go to the RevisionCache. The repository list changes only when commit runs.
        final RevisionCache models = new RevisionCache(repositories, model);

        // Create the dialog
        final RepositoryProfilesDialog result = new RepositoryProfilesDialog(
            window, models, stores, profileStore, profileLocation, location);
        if (selected != null) {
            // The table holds copies from the revision cache, so the spec from the repository list
            // is mapped to its copy before selecting it.
            selected = (ConnectionSpec)result.revisionCache.getCopy(selected);
            TableSelections.selectObject(result.tableModel.getTreeNodes(), selected);
        }

        // If cancelled, we are done
        if (!UiResources.isTaskSucceeded(result, location)) {
            return false;
        }

        // Save profiles
        try {
            // The store is saved before commit. If saving is cancelled, the repository list stays
            // unchanged and false is returned.
            profileStore.copyFrom(stores, profileLocation, location);
        } catch (PasswordStoreCancelledException e) {
            UiResources.runNotifyTask("Repository Profiles", e.getMessage(), null, location);
            return false;
        }

        // Otherwise, replace old model with new model. Added profiles are created over the key
        // store, as the listed ones are, so that saving the list keeps their stored passwords.
        models.commit(new ConnectionTypes(profileStore));
        // The committed list is saved through the same profile store.
        repositories.save(profileStore);
        return true;
    }

    /** The revision cache being edited. */
    private final RevisionCache revisionCache;
    
    /** The table model. */
    private final FileSelectionModel tableModel;

    /** The handle used to report whether passwords should be remembered. */
    private final PasswordColumn progressHandle;
    
    /** The loaded repository profile entries. */
    private final PersistentSetting repositoryStore;
    
    /** The parent window. */
    private final MainWindow context;

    /** The persistent store to save the profiles in on success. */
    private final PersistentKeyStore profileStore;
    
    /** The error display. */
    private final ErrorDisplay location;
    
    /** The context used to fetch passwords. */
    private final ResultHandler3 profileLocation;

    /**
     * Creates a new "Repository Profiles" dialog.
     *
     * @param window The parent window.
     * @param editorModel The model implementing the actual storage of the profiles; never {@code null}.
     * @param passwords The loaded profile entries.
     * @param profileStore The store the profiles are saved in.
     * @param location The error display; never {@code null}.
     * @param profileLocation The context used to fetch passwords; never {@code null}.
     */
    private RepositoryProfilesDialog(final MainWindow window, final RevisionCache editorModel, final PersistentSetting passwords, final PersistentKeyStore profileStore, final ErrorDisplay location, final ResultHandler3 profileLocation) {
        {
            // Every argument is checked for null before any field is set.
            this.revisionCache = Preconditions.requireNonNull(editorModel);
            this.repositoryStore = Preconditions.requireNonNull(passwords);
            this.context = Preconditions.requireNonNull(window);
            this.profileStore = Preconditions.requireNonNull(profileStore);
            this.location = Preconditions.requireNonNull(location);
            this.profileLocation = Preconditions.requireNonNull(profileLocation);
            this.setName("Repository Profiles");

            final List rowList = new ArrayList();

            rowList.add(new OpNameColumn(this, ProfileStrings.getProfileNameLabel()));
            rowList.add(new OpPathColumn(this, ProfileStrings.getCvsLocationLabel()));
            // PasswordColumn is given the column index it will occupy, which is the count before
            // it is added, here 2.
            progressHandle = new PasswordColumn(rowList.size());
            rowList.add(progressHandle);

            this.tableModel = FileSelectionModel.forFiles(rowList);
            // The rows come from the cache's copy of the repository list, not from the original.
            tableModel.setSelection(((RepositoryList)editorModel.getResult()).getRepositories());
            FileTable.create(tableModel.getModel());

            TableDecorator.install(tableModel);
        }

        // initDialog runs only after all final fields, including tableModel and progressHandle,
        // are assigned.
        initComponents();
    }

    protected final JComponent createContent() {
        // Local variables used to avoid field accesses
        final FileTable table;

        // Get the table
        table = tableModel.getTreeNodes();

        // Create actions
        final InsertEvent tableSelection;

        tableSelection = new InsertEvent(table);

        final ClearSelectionAction addAction;

		// Each action is typed as ModelBoundAction to set its name and accelerator, registered
		// with tableSelection, then cast back. Add uses the insert stroke.
		final ModelBoundAction internalAction = new ClearSelectionAction(this, tableSelection);
        internalAction.setName(DialogText.appendEllipsis("Add"));
        internalAction.setKeyStroke(FileTable.INSERT_KEY);
        tableSelection.register(internalAction);
        addAction = (ClearSelectionAction)internalAction;

        final AssignOperationAction copyAction;

		final ModelBoundAction internalAction1 = new AssignOperationAction(this, tableSelection);
        internalAction1.setName(DialogText.appendEllipsis("Copy"));
        // Copy is bound to D with the platform modifier mask. Edit and Show Passwords have no
        // accelerator.
        internalAction1.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_D, Accelerators.modifierMask));
        tableSelection.register(internalAction1);
        copyAction = (AssignOperationAction)internalAction1;

        final ApplyOperationAction editAction;

		final ModelBoundAction internalAction2 = new ApplyOperationAction(this, tableSelection);
        internalAction2.setName(DialogText.appendEllipsis("Edit"));
        tableSelection.register(internalAction2);
        editAction = (ApplyOperationAction)internalAction2;

        final DeleteRowsAction deleteAction;

		final ModelBoundAction internalAction3 = new DeleteRowsAction(this, tableSelection);
        internalAction3.setName("Delete");
        internalAction3.setKeyStroke(FileTable.DELETE_KEY);
        tableSelection.register(internalAction3);
        deleteAction = (DeleteRowsAction)internalAction3;

        final ScrollToColumnAction showPasswordsAction;

		final ModelBoundAction internalAction4 = new ScrollToColumnAction(this, tableSelection);
        internalAction4.setName(DialogText.appendEllipsis("Show Passwords and Passphrases"));
        tableSelection.register(internalAction4);
        showPasswordsAction = (ScrollToColumnAction)internalAction4;
        // Activated once the actions are registered, so that each takes its state now.
        tableSelection.setActive(true);

        // Add actions to menu, table
        DoubleClickHandler.installDoubleClickAction(table, editAction);

        final ActionMenuBuilder mb;

        mb = new ActionMenuBuilder("table", false);
        mb.addCommand(editAction);
        mb.updateSeparatorState();
        mb.addCommand(addAction);
        mb.addCommand(copyAction);
        mb.updateSeparatorState();
        mb.addCommand(deleteAction);
        mb.updateSeparatorState();
        mb.addCommand(showPasswordsAction);
        // The popup menu groups edit, add and copy, delete, and show passwords, with separators
        // between the groups.
        table.setPopupSource(new PopupMenuWrapper(mb.getMenu().getPopupMenu()));

        // Create table layout
        final TableScrollPane sp;

        sp = TableScrollPane.createPlain(table);
        // The table's scroll pane is fixed at 400 x 240.
        ComponentUtils.setFixedSize(sp, new Dimension(400, 240));
        
        // Create buttons
        final MnemonicAssigner mnemonics;
        final JButton addButton;
        final JButton copyButton;
        final JButton editButton;
        final JButton deleteButton;
        final JButton upButton;
        final JButton downButton;

        mnemonics = MnemonicAssigner.createRoot();
        addButton = createButton(addAction, table, mnemonics);
        copyButton = createButton(copyAction, table, mnemonics);
        editButton = createButton(editAction, table, mnemonics);
        deleteButton = createButton(deleteAction, table, mnemonics);
        // Move up and move down have buttons and table registration but no popup menu entry.
        upButton = createButton(new MoveUpHandler(tableModel.getSelection(), tableSelection), table, mnemonics);
        downButton = createButton(new LastRowMover(tableModel.getSelection(), tableSelection), table, mnemonics);
        // Mnemonics are assigned after all buttons are added, so each button gets a distinct one.
        mnemonics.assignMnemonics();

        // Create buttons, table layout
        final FormBuilder builder;

        builder = new FormBuilder();
        // Column 0 fills, and column 2 holds the buttons after a gap column. The buttons sit on
        // even rows 0 to 10. Larger gaps separate add/copy/edit from delete, and delete from
        // up/down.
        builder.addColumnStretchOnResize();
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumn();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        int column;
        column = 0;
        builder.addRowStretchOnResize(0);
        // The scroll pane starts at row 0, column 0, spanning 12 rows and one column.
        builder.add(sp, 0, column, 12, 1);
        column += 2;
        builder.add(addButton, 0, column);
        builder.add(copyButton, 2, column);
        builder.add(editButton, 4, column);
        builder.add(deleteButton, 6, column);
        builder.add(upButton, 8, column);
        builder.add(downButton, 10, column);

        return builder.getContainer();
    }

    protected final void reset() {
        super.reset();
        // Resetting the dialog also clears the remember-password flag.
        progressHandle.setStorePassword(false);
    }

    /**
     * Helper method used to create buttons from {@link #tableModel}.
     *
     * @param action The action to bind to the button.
     * @param target The table from which the selection should be obtained.
     * @param mnemonics A mnemonics handle used to ensure each button gets its own mnemonic.
     *
     * @return A corresponding button.
     */
    private static JButton createButton(final SmartAction action, final FileTable target, final MnemonicAssigner mnemonics) {
        // Every button's action is also registered with the table.
        target.registerShortcut(action);

        final JButton result;

        result = ActionButtonFactory.createButton(action);
        mnemonics.addButton(result);

        return result;
    }

    /**
     * Queries the user for a new repository profile.
     *
     * @param dialog The dialog.
     * @param paste The profile to copy from; may be {@code null}.
     */
    static void addProfile(final RepositoryProfilesDialog dialog, final ConnectionSpec paste) {
        // Query user
        final AddRepositoryDialog createDialog;

        // ProfileDialogListener receives null as its second argument.
        createDialog = new AddRepositoryDialog(dialog.context, new ProfilesDialogHolder(dialog, null), dialog.context.getRepositoryFacade(), dialog.repositoryStore);

        if (paste != null) {
            // When copying, the new profile dialog starts from the fields of paste.
            createDialog.applyProfile(paste);
        }

        // If the profile dialog is cancelled, nothing is added.
        if (!UiResources.isTaskSucceeded(createDialog, dialog.context.getPreferencesStore()))
        {
            return;
        }

        // Get new profile
        final ConnectionSpec result;

        result = createDialog.getProfile();

        // The new profile is appended to the table's list and then selected.
        dialog.tableModel.getSelection().add(result);
        TableSelections.selectObject(dialog.tableModel.getTreeNodes(), result);
    }

    /**
     * These static accessors give package code access to the dialog's private fields.
     */
    static PersistentSetting getRepositoryStore(final RepositoryProfilesDialog dialog) {
        return dialog.repositoryStore;
    }

    static MainWindow getContext(final RepositoryProfilesDialog dialog) {
        return dialog.context;
    }

    static FileSelectionModel getTableModel(final RepositoryProfilesDialog dialog) {
        return dialog.tableModel;
    }

    static PasswordColumn getProgressHandle(final RepositoryProfilesDialog dialog) {
        return dialog.progressHandle;
    }

    static ErrorDisplay getLocation(final RepositoryProfilesDialog dialog) {
        return dialog.location;
    }

    static ResultHandler3 getProfileLocation(final RepositoryProfilesDialog dialog) {
        return dialog.profileLocation;
    }

    static PersistentKeyStore getProfileStore(final RepositoryProfilesDialog dialog) {
        return dialog.profileStore;
    }
}
