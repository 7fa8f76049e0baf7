/*
 * Dialog that shows a repository tree and records the chosen node. The select action follows the
 * tree controller through a listener. updateSelection reads the tree's selected node and sets
 * level 2 only when one exists, and getSelection returns the value last read.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class RepositoryBrowserDialog extends FormPanel {

    private final RepositoryTreePanel browser;
    private final ModelBoundAction selectButton;
    private final ItemSource repository;
    private RemotePath selection;

    public RepositoryBrowserDialog(
        ItemSource repository,
        ConnectionSpec operation,
        final DirectoryPreferences preferences) {
        // repository and operation must both be non-null; preferences goes to the tree panel
        // unchecked.
        this.repository = Preconditions.requireNonNull(repository);
        Preconditions.requireNonNull(operation);
        browser = new RepositoryTreePanel(
            repository,
            true,
            preferences);
        browser.setFromOperation(operation);
        this.setName("Repository Browser");
        TreeSelectionTracker treeModel = browser.getTreeController();
        // The select action is built on the tree controller and registered as its listener before
        // the controller is activated.
        selectButton = new ProgressCondition(this, treeModel);
        selectButton.setName(DialogText.getSelectLabel());
        treeModel.addListener(selectButton);
        treeModel.setActive(true);
        // initComponents() comes last because createContent and createButton read browser and selectButton,
        // which must already be assigned.
        initComponents();
    }

    protected final JComponent createContent() {
        return browser.createScrollPane();
    }

    protected final JButton createButton(ButtonBar buttons) {
        JButton defaultButton;
        // The select action becomes the default affirmation button; Close is an IndexedMenuAction
        // with index 0 mapped to the cancel answer.
        defaultButton = buttons.addButton(selectButton, DialogAnswer.affirmation);
        buttons.addButton(
            new IndexedMenuAction(
                this,
                DialogText.getCloseLabel(),
                0),
            DialogAnswer.cancel);
        return defaultButton;
    }

    protected final void reset() {
        super.reset();
        // Every reset registers a new CancellableRunner on the repository.
        this.repository.addListener(new CancellableRunner(this));
    }

    public final RemotePath getSelection() {
        return this.selection;
    }

    static RepositoryTreePanel getBrowser(RepositoryBrowserDialog ctx) {
        return ctx.browser;
    }

    static void updateSelection(RepositoryBrowserDialog ctx) {
        ctx.selection = ctx.browser.getSelectedNode();
        if (ctx.selection != null) {
            ctx.setLevel(2);
        }
    }

    static ItemSource getRepository(RepositoryBrowserDialog ctx) {
        return ctx.repository;
    }

}
