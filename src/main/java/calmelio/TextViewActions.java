/*
 * Fills a text view's action set under standard keys. Copy, find, go-to-line and settings are
 * built here on the provider's view, and close takes the action the caller passes in.
 */
package calmelio;

public abstract class TextViewActions extends ManagedActionSet {
    /**
     * One find panel backs find, find-next and find-previous, so all three act on the same search
     * state.
     */
    public TextViewActions(KeyBindingRegistry stats, SmartAction selectAllAction, TextViewProvider tree, KeyBindingMap context, TaskRegistry groups, ConnectionInfo location, ErrorDisplay transactions, ResultHandler3 dialogs) {
        super(stats, groups, context);

        ModulePanel view = tree.getView();
        FindPanel find = new FindPanel(view, location, transactions, dialogs);

        // The close entry gets the select-all action given to the constructor, not an action made
        // here.
        store(CloseableFrame.closeAction, selectAllAction);
        store(StandardActions.copy, new CopyAction(view));

        store(StandardActions.find, find);
        store(StandardActions.findNext, find.getFindNextAction());
        store(StandardActions.findPrevious, find.getFindPreviousAction());
        store(StandardActions.gotoLine, new SelectionDependentButton(view, transactions, dialogs));
        // The settings panel edits the provider's settings for this same view.
        store(StandardActions.settings, EditorOptionsPanel.create(view, tree.getSettings(), transactions, dialogs));
    }
}
