/*
 * Checkout wizard page where the user picks modules by browsing the repository tree or module
 * table, or by typing a path. The constructor builds two grouped radio buttons, the tabbed tree
 * and table, the path field and the content panel, all on one FormBuilder grid. initialize sets up
 * the tree from the connection and queues a module-loading job in the given scrollable panel;
 * updateModel later fills the tree and table. apply turns the chosen source into selectedModules,
 * and reset passes them to the CheckOutWizard. The static accessors give other classes in the
 * package access to private state.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * This panel contains a list of all modules and can be used to browse the
 * complete repository.
 */
final class ModulesPage extends PanelProvider2 implements FieldChangeListener
{
    private final RepositoryTreePanel repositoryTree;
    private final FileSelectionModel moduleTable;
    private final CheckOutWizard wizard;

    private final ScrollableFormPanel contentPanel;

    private final RadioButtonField browseRadio;
    private final RadioButtonField pathRadio;
    private final TextFieldEditor pathField;
    private final JComponent panel;
    private final AppModel session;
    private final ResultHandler3 host;

    /**
     * Set only by a successful apply. A failed apply leaves the earlier value, and the field stays
     * null until the first success.
     */
    private NamedRevision[] selectedModules;

    /**
     * When false, updateEnabled hides both radio buttons and the path field; setValid is the only
     * way to change it after construction.
     */
    private boolean valid = true;

    public ModulesPage(CheckOutWizard command, AppModel session, ActionCallback parent, ResultHandler3 host)
    {
        super("Modules");
        this.wizard = Preconditions.requireNonNull(command);
        this.session = Preconditions.requireNonNull(session);
        this.host = Preconditions.requireNonNull(host);
        Preconditions.requireNonNull(parent);

        // columns of the module table
        List list = new ArrayList();
        list.add(new NamedItemRenderer("Module Name"));
        // The module table has a single column showing the module name.
        moduleTable = FileSelectionModel.forFiles(list);

        // create the radio button group
        ButtonGroup buttonGroup = new ButtonGroup();
        browseRadio = new RadioButtonField("Browse Repository", buttonGroup);
        // Both radios share buttonGroup, so checking one unchecks the other.
        pathRadio = new RadioButtonField(ColonLabel.withColon("Enter Path"), buttonGroup);

        // the path field
        pathField = new TextFieldEditor("");

        // select the upper button
        browseRadio.select();

        // and add a listener to adjust the component states, if the selection
        // changes
        browseRadio.addListener(this);
        // Both radios report to handle, which updates the enabled and visible states after each
        // selection change.
        pathRadio.addListener(this);

        // OwnerToggle receives this page and the parent callback; its view fills the bottom row of
        // the grid.
        contentPanel = new OwnerToggle(this, parent);

        // create the tree panel
        this.repositoryTree = new RepositoryTreePanel(new OwnerCallback(this, host), false, session.getPreferences().getActionSettings().getCheckoutSettings());

        MnemonicAssigner mnemonics = MnemonicAssigner.create();
        browseRadio.addToBuilder(mnemonics);
        pathRadio.addToBuilder(mnemonics);
        mnemonics.assignMnemonics();

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Repository Structure", repositoryTree.createScrollPane());
        ColumnSelectTable table = ColumnSelectTable.create(moduleTable.getModel());
        table.setSelected(0, false);
        tabs.addTab("Modules", TableScrollPane.create(table));

        // column definitions first, then the rows
        FormBuilder builder = new FormBuilder();
        // The first two columns are 20 wide and the radio's preferred width minus 20, so together
        // they match pathRadio. Example: a preferred width of 120 gives 20 and 100, which indents
        // the tabs by 20 under the browse radio.
        builder.addColumn(20, null);
        builder.addColumn(pathRadio.getComponent().getPreferredSize().width - 20, null);
        builder.addBorderColumn();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRowStretchOnResize(0);
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        // Cells are given as row, column, row span and column span: label in row 0, browse radio
        // in row 2, tabs in the stretching row 4 from column 1, path radio and field in row 6,
        // content panel in row 8.
        builder.add(WrappedLabels.createWrappedText("Select the module, file or directory you want to check out.", SystemFonts.systemFont(), 400), 0, 0, 1, 6);
        builder.add(browseRadio.getComponent(), 2, 0, 1, 6);
        builder.add(tabs, 4, 1, 1, 5);
        builder.add(pathRadio.getComponent(), 6, 0, 1, 2);
        builder.add(pathField, 6, 3);
        builder.add(contentPanel.getView(), 8, 0, 1, 6);
        panel = builder.getContainer();
    }

    /**
     * @return the main panel (used inside this page)
     */
    public final JComponent getPanel()
    {
        return panel;
    }

    /**
     * updateEnabled runs before the tree refresh or the editable change, so visibility already
     * matches the new selection.
     */
    public final void handle(VisibleComponent y)
    {
        if (y == browseRadio)
        {
            updateEnabled();
            repositoryTree.refresh();
        }
        else if (y == pathRadio)
        {
            updateEnabled();
            pathField.setEditable(true);
        }
    }

    /**
     * Returns the repository tree's component, the same one apply checks for tab selection.
     */
    public final JComponent getToolbar()
    {
        return repositoryTree.getComponent();
    }

    /**
     * Rejects null arguments before anything else runs, then points the tree at the connection and
     * queues a SplitSearchJob around a fresh operation in the given panel.
     */
    public final void initialize(ConnectionSpec operation, ScrollableFormPanel scrollable)
    {
        Preconditions.requireNonNull(operation);
        Preconditions.requireNonNull(scrollable);

        repositoryTree.setFromOperation(operation);

        // append the job that loads the modules
        FileSyncContext job = createJob();
        scrollable.addTitled(new SplitSearchJob(job, session.getEventHandler(), this, host));
    }

    public final void updateModel(Set allModules, Collection selectableModules, Collection groupedModules)
    {
        // UI components
        repositoryTree.prepareEntries(selectableModules, groupedModules);

        // populate modules lists
        moduleTable.setSelection(new ObservableList(allModules));

        // show the module tree
        ComponentUtils.bringToFront((Component)repositoryTree.getComponent());
    }

    public final void onRefresh()
    {
        // update status
        updateEnabled();
    }

    /**
     * Each call builds a new operation rooted in the temporary directory, with the preferences
     * adapted by ModelAdapter.
     */
    private FileSyncContext createJob()
    {
        // create a new operation in the temporary directory
        FileSyncContext operation = this.wizard.createOperation(AppDirectories.getTempDirectory(), ModelAdapter.create(session.getPreferences()));
        // no reporter for this operation
        operation.setReporter(null);

        return operation;
    }

    /**
     * Example: with valid true and browse checked, the tree is enabled and the path field hidden.
     * With path checked, the tree is disabled and the field shown. With valid false, both radios
     * and the field are hidden whatever is checked.
     */
    private void updateEnabled()
    {
        // determine which button is selected and grey out the other components
        boolean browseEnabled = browseRadio.isChecked();

        // the first panel
        browseRadio.setVisible(valid);
        repositoryTree.getComponent().setEnabled(valid && browseEnabled);
        pathRadio.setVisible(valid);

        // the last panel
        pathField.setVisible(valid && !browseEnabled);
    }

    /**
     * The owning page must be a CheckOutWizard, otherwise the cast throws ClassCastException;
     * selectedModules is passed as it stands, which may be null.
     */
    public final void reset(BasePage h)
    {
        // update config
        CheckOutWizard command = (CheckOutWizard)h;
        command.setFileEntries(selectedModules);
        super.reset(command);
    }


    /**
     * Validates the chosen source and stores the modules; every failure throws UserInputException
     * with the component to correct.
     */
    public final void apply(BasePage h) throws UserInputException
    {
        // A failure in any branch throws before selectedModules is assigned, so the previous
        // selection remains.
        if (browseRadio.isChecked())
        {
            // The tree is used when its tab is the selected one in the tabbed pane; otherwise the
            // module table's selection is used.
            if (ComponentUtils.isSelectedInTabbedPane((Container)repositoryTree.getComponent()))
            {
                // a module was selected in the repository tree
                NamedRevision[] selectedFiles;
                if ((selectedFiles = repositoryTree.getSelectedFiles()).length != 0)
                    selectedModules = selectedFiles;
                else
                    throw new UserInputException(repositoryTree.getComponent(), "You need to select the module, file or directory, which should be checked out.");
            }
            else
            {
                // something in the module table was selected
                List nodes;
                // Each selected row is a Token whose value becomes a ModuleRef. Example: three
                // selected rows fill array slots 0 to 2 in the order the selection list returns
                // them.
                if (!(nodes = TableSelections.getSelectedObjects(moduleTable.getTreeNodes())).isEmpty())
                {
                    // store the selection (even multiple values are supported)
                    NamedRevision[] modules = new NamedRevision[nodes.size()];
                    int i = 0;

                    for (Iterator iter = nodes.iterator(); iter.hasNext();)
                    {
                        Token token = (Token)iter.next();
                        modules[i] = new ModuleRef(token.getValue());
                        i += 1;
                    }

                    selectedModules = modules;
                }
                else
                {
                    throw new UserInputException(moduleTable.getTreeNodes(), "You need to select the module, file or directory, which should be checked out.");
                }
            }
        }
        else
        {
            // the path field should be evaluated
            String path;
            // A null result from getNonEmptyText leads to the exception; otherwise the text
            // becomes a one-element module array.
            if ((path = pathField.getNonEmptyText()) != null)
            {
                NamedRevision[] modules = new NamedRevision[1];
                modules[0] = new ModuleRef(path);
                selectedModules = modules;
            }
            else
            {
                throw new UserInputException(pathField, "Please enter the module's path.");
            }
        }
    }

    /**
     * Static accessors that expose this page's private members, and updateEnabled, to other
     * classes in the package.
     */
    static FileSyncContext createJobFor(ModulesPage page)
    {
        return page.createJob();
    }

    static ScrollableFormPanel getContentPanel(ModulesPage page)
    {
        return page.contentPanel;
    }

    static AppModel getSession(ModulesPage page)
    {
        return page.session;
    }

    static CheckOutWizard getWizard(ModulesPage page)
    {
        return page.wizard;
    }

    static boolean isValid(ModulesPage page)
    {
        return page.valid;
    }

    /**
     * Changing valid has no visible effect until refreshState or another updateEnabled call runs.
     */
    static void setValid(ModulesPage page, boolean valid)
    {
        page.valid = valid;
    }

    static void refreshState(ModulesPage page)
    {
        page.updateEnabled();
    }

    static RepositoryTreePanel getTree(ModulesPage page)
    {
        return page.repositoryTree;
    }
}
