package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

/**
 * Combines the branches and the tags view in a split pane and tracks which of both views is active.
 */
final class BranchTagSplitter implements PropertyChangeListener {

    /**
     * Creates a {@code BranchTagSplitter} for the given controllers and views.
     *
     * @param branchesController The controller for the branches view.
     * @param tagsController The controller for the tags view.
     * @param branchesView The branches view.
     * @param tagsView The tags view
     */
    public BranchTagSplitter(ContextPopupMenu branchesController, TableScrollPane tagsController,
        JComponent branchesView, JComponent tagsView) {
        // The fields come from the controllers; the view parameters only become the content of the
        // labeled panels.
        this.branchesView = branchesController.getOwner();
        this.tagsView = tagsController.getTable();
        // Both labeled panels share the same LayoutGroup instance.
        this.branchesController = new LabeledPanel("Branches", branchesView, branchesController, this.lock);

        tagsController.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

        this.tagsController = new LabeledPanel("Tags/Branches", tagsView, tagsController, this.lock);

        this.splitPane = SplitPaneFactory.createSplitPane(this.branchesView, this.tagsView,
            this.branchesController, this.tagsController);

        final FocusToggleListener focusListener = new FocusToggleListener(this);

        this.tagsView.addFocusListener(focusListener);
        this.branchesView.addFocusListener(focusListener);
        this.tagsView.addPropertyChangeListener(this);
        this.branchesView.addPropertyChangeListener(this);
        // Updates the buttons once for the initial state, before any focus event arrives.
        focusListener.updateButtons();
    }

    /**
     * Updates the active view state when one of both views becomes enabled.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        final String propertyName = event.getPropertyName();

        // Only a change to enabled true counts; disabling a view never changes the decision, and a
        // null new value is ignored.
        if (propertyName.equals("enabled") && Comparisons.equalsNullSafe(event.getNewValue(), Boolean.TRUE) ) {
            updateEnabledState();
        }
    }

    public FileTable getTagsView() {
        return this.tagsView;
    }

    public JSplitPane getSplitPane() {
        return this.splitPane;
    }

    /**
     * Returns false only if the branches view has been determined to be the active view.
     */
    public boolean isSelectionValid() {
        // An undecided state counts as valid, so the selection stays valid until the branches view
        // is chosen.
        return this.enabledState == null || this.enabledState ==  true;
    }

    /**
     * Determines once which of the branches and the tags view is the active one.
     */
    private void updateEnabledState() {
        // The decision is made once; later enable changes are ignored unless setEnabledState
        // resets it to null.
        if (this.enabledState != null) {
            return;
        }

        // Branches wins only when it is enabled and tags is not; if neither view is enabled the
        // state stays undecided.
        if (this.branchesView.isEnabled() && !this.tagsView.isEnabled() ) {
            this.enabledState = Boolean.FALSE;
        } else if (this.tagsView.isEnabled()) {
            this.enabledState = Boolean.TRUE;
        }
    }

    static void refreshEnabledState(BranchTagSplitter splitter) {
        splitter.updateEnabledState();
    }

    static Boolean setEnabledState(BranchTagSplitter splitter, Boolean enabledState) {
        splitter.enabledState = enabledState;
        return enabledState;
    }

    static AutoscrollTree branchesViewOf(BranchTagSplitter splitter) {
        return splitter.branchesView;
    }

    static Boolean enabledStateOf(BranchTagSplitter splitter) {
        return splitter.enabledState;
    }

    static FileTable tagsViewOf(BranchTagSplitter splitter) {
        return splitter.tagsView;
    }

    static LabeledPanel branchesControllerOf(BranchTagSplitter splitter) {
        return splitter.branchesController;
    }

    static LabeledPanel tagsControllerOf(BranchTagSplitter splitter) {
        return splitter.tagsController;
    }

    private final LayoutGroup lock = new LayoutGroup();
    private final AutoscrollTree branchesView;
    private final FileTable tagsView;
    private final JSplitPane splitPane;
    private final LabeledPanel branchesController;
    private final LabeledPanel tagsController;
    /**
     * Null until decided; TRUE means the tags view is active, FALSE the branches view.
     */
    private Boolean enabledState;
}
