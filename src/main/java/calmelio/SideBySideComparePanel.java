/*
 * Keeps a left and a right editor viewport in step with a selected MergeView and lays them out as
 * strip, editor, divider, editor, strip. Change events, a new selected state and a pending line
 * selection each only record themselves and trigger the delayed updater. applyState loads the
 * selected state's panes into the editors when it is a new object. It then either passes a pending
 * selection to a later Swing task or brings the caret of each editor that reported a change back
 * into view.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows two editors side by side in one row with a divider between them and an annotation strip
 * at each end.
 * Listener events only set flags and schedule; the real work happens in applyState, run through
 * the update scheduler.
 */
public final class SideBySideComparePanel implements ChangeListener {
   private final MergeView initialState;
   private final EditorViewport leftEditor;
   private final AnnotationStrip leftController;
   private final EditorViewport rightEditor;
   private final AnnotationStrip rightController;
   private final JComponent content;
   private final CaretFocusListener toolbarManager;
   private final DiffPanel divider;
   private final FocusGroup pairModel;
   private final LayoutGroup leftItems;
   private final LayoutGroup rightItems;
   private final LayoutGroup commonItems;
   private final PanelProvider scrollHandler;
   private final DelayTimer updateScheduler;
   /**
    * The state callers asked for. applyState compares it by identity with appliedState, the state
    * last loaded into the editors, and reloads only when they differ.
    */
   private MergeView selectedState;
   private MergeView appliedState;
   /**
    * A selection to apply after a state is loaded. It is stored only when node is a pane of the
    * selected state, and applyState acts on it only while both node and target are non-null.
    */
   private ManagedDocument pendingNode;
   private LinePair pendingTarget;
   /**
    * Set by stateChanged for the editor that fired and cleared only by applyState. Several events
    * before one update therefore leave one flag per editor.
    */
   private boolean leftChanged;
   private boolean rightChanged;

   public static MergeView createState(ChangeColors colorScheme) {
      return new MergeView(new LineStyles(true, colorScheme), new LineStyles(false, colorScheme), false, false, false, false, new CharBufferList(), new CharBufferList());
   }

   public SideBySideComparePanel(EditorColorScheme editorColors, ChangeColors colorScheme, EditorPreferences preferences, EditorPreferences dividerPreferences) {
      Preconditions.requireNonNull(editorColors);
      Preconditions.requireNonNull(colorScheme);
      Preconditions.requireNonNull(preferences);
      // Built once and reused: after a reset, a second reset passes the same instance and
      // schedules nothing.
      this.initialState = createState(colorScheme);
      this.leftItems = new LayoutGroup();
      this.rightItems = new LayoutGroup();
      this.commonItems = new LayoutGroup();
      this.leftEditor = EditorViewport.create(editorColors, preferences);
      // Both editors start disabled, and applyState enables each one from the selected state's
      // flags.
      this.leftEditor.getEditor().setEnabled(false);
      this.leftController = new AnnotationStrip(this.leftEditor);
      this.rightEditor = EditorViewport.createWithScrollPane(editorColors, preferences);
      this.rightEditor.getEditor().setEnabled(false);
      this.rightController = new AnnotationStrip(this.rightEditor);
      this.pairModel = new FocusGroup(this.leftEditor, this.rightEditor);
      this.divider = new DiffPanel(this.leftEditor, this.rightEditor, dividerPreferences);
      this.toolbarManager = CaretFocusListener.create(new MergePointBuilder(), this.pairModel);
      this.scrollHandler = ExpandEntryHandler.create(this.pairModel);
      new ViewportSynchronizer(this.scrollHandler);
      this.updateScheduler = new ComparePanelUpdater(this, 25, true);
      this.leftEditor.addChangeListener(this);
      this.rightEditor.addChangeListener(this);
      ZoomMouseWheelListener.install(this.divider, this.pairModel);
      // Row 0 takes the spare height, and the five components fill columns 0 to 4 of that row from
      // left to right.
      FormBuilder layout = this.buildLayout();
      layout.addRowStretchOnResize(0);
      layout.add(this.leftController, 0, 0);
      layout.add(this.leftEditor.getScrollPane(), 0, 1);
      layout.add(this.divider, 0, 2);
      layout.add(this.rightEditor.getScrollPane(), 0, 3);
      layout.add(this.rightController, 0, 4);
      ComponentUtils.setFixedSize(this.leftEditor.getScrollPane(), new Dimension(250, 150));
      ComponentUtils.setFixedSize(this.rightEditor.getScrollPane(), new Dimension(250, 150));
      this.content = layout.getContainer();
   }

   public void stateChanged(ChangeEvent event) {
      // Each flag is OR-ed in, so an event from one editor never clears a flag still pending for
      // the other.
      this.leftChanged |= event.getSource() == this.leftEditor;
      this.rightChanged |= event.getSource() == this.rightEditor;
      this.scheduleUpdate();
   }

   public MergeView getSelectedState() {
      return this.selectedState;
   }

   public void setSelectedState(MergeView state) {
      // Identity check: passing the state that is already selected schedules no new update.
      if (state != this.selectedState) {
         this.selectedState = state;
         this.scheduleUpdate();
      }
   }

   public JComponent getContent() {
      return this.content;
   }

   public PanelProvider getScrollHandler() {
      return this.scrollHandler;
   }

   public EditorViewport getLeftEditor() {
      return this.leftEditor;
   }

   public EditorViewport getRightEditor() {
      return this.rightEditor;
   }

   public EditorViewport getActiveEditor() {
      return this.pairModel.getFocused();
   }

   public void scheduleUpdate() {
      this.updateScheduler.trigger();
   }

   public void setPendingSelection(ManagedDocument node, LinePair target) {
      // A node that is neither pane of the selected state, or a null selected state, is ignored,
      // and any earlier pending selection stays in place.
      if (this.selectedState != null && (node == this.selectedState.getLeftPane() || node == this.selectedState.getRightPane())) {
         this.pendingNode = node;
         this.pendingTarget = target;
         this.scheduleUpdate();
      }
   }

   /**
    * The annotation rows are cleared at once, but the editors switch to the initial state's
    * documents only when the scheduled update runs.
    */
   public void reset() {
      this.setSelectedState(this.initialState);
      this.leftController.clearRows();
      this.rightController.clearRows();
   }

   public void repaintAll() {
      this.leftEditor.repaint();
      this.divider.repaint();
      this.rightEditor.repaint();
   }

   /**
    * Columns 1 and 3, counted from zero, grow. The constructor puts the two scroll panes at
    * positions 1 and 3, so only the editors take spare space.
    */
   public FormBuilder buildLayout() {
      FormBuilder layout = new FormBuilder();
      layout.addColumn(0, this.leftItems);
      layout.addColumnStretchOnResize(1, this.rightItems);
      layout.addColumn(0, this.commonItems);
      layout.addColumnStretchOnResize(1, this.rightItems);
      layout.addColumn(0, this.leftItems);
      return layout;
   }

   public void resetEditors() {
      this.leftEditor.getEditor().reset();
      this.rightEditor.getEditor().reset();
   }

   // Moves the caret to the middle of the visible lines when it lies outside the view.
   private static void keepCaretVisible(EditorViewport viewport) {
      Editor editor = viewport.getEditor();
      LineLayout lineLayout = editor.getLineLayout();
      Rectangle viewRect = viewport.getViewRect();
      int top = viewRect.y;
      IndexedNode firstLine = (IndexedNode)lineLayout.rowAt(top);
      // When no row lies at the top edge of the view, the caret is left unchanged.
      if (firstLine == null) {
         return;
      }
      int bottom = top + viewRect.height;
      IndexedNode lastLine = (IndexedNode)lineLayout.rowAt(bottom);
      // When the view reaches below the text, the buffer's last line is used as the bottom line.
      if (lastLine == null) {
         LineRootElement root = editor.getDocument().getBuffer();
         lastLine = (IndexedNode)root.getLine(root.getLineCount() - 1);
      }

      int caretPosition = editor.getCaretPosition();
      // The range is inclusive at both ends. For example, with the first visible line starting at
      // 120 and the last ending at 480, a caret at 480 stays and a caret at 481 moves.
      if (caretPosition < firstLine.getStartOffset() || caretPosition > lastLine.getEndOffset()) {
         IndexedNode middleLine;
         // The middle row is taken at the view's vertical centre. For example, top 100 and height
         // 200 give y 200, and when no row is there the first visible line is used.
         if ((middleLine = (IndexedNode)lineLayout.rowAt((top + bottom) / 2)) == null) {
            middleLine = firstLine;
         }

         editor.setCaretPosition(middleLine.getStartOffset());
      }

   }

   static void applyState(SideBySideComparePanel panel) {
      // Documents and enabled flags are reloaded only when the selected state is a different
      // object from the applied one, and that state is then marked as applied.
      if (panel.selectedState != panel.appliedState) {
         panel.leftEditor.setDocument(panel.selectedState.getLeftPane());
         panel.leftEditor.getEditor().setEnabled(panel.selectedState.isLeftEnabled());
         panel.rightEditor.setDocument(panel.selectedState.getRightPane());
         panel.rightEditor.getEditor().setEnabled(panel.selectedState.isRightEnabled());
         panel.toolbarManager.fireChanged();
         panel.appliedState = panel.selectedState;
      }

      // A pending selection takes precedence over caret correction. The change flags then stay set
      // and are handled on a later run that has no pending selection.
      if (panel.appliedState != null && panel.pendingTarget != null && panel.pendingNode != null) {
         EditorViewport targetEditor;
         if (panel.pendingNode == panel.appliedState.getLeftPane()) {
            targetEditor = panel.leftEditor;
         } else if (panel.pendingNode == panel.appliedState.getRightPane()) {
            targetEditor = panel.rightEditor;
         } else {
            // A pending node that matches neither pane gives the task a null editor.
            targetEditor = null;
         }
         // Runs in a later event-queue turn, after the document switch above has been made.
         SwingUtilities.invokeLater(new PendingSelectionTask(panel, targetEditor));
      } else {
         if (panel.leftChanged) {
            panel.leftChanged = false;
            keepCaretVisible(panel.leftEditor);
         }

         if (panel.rightChanged) {
            panel.rightChanged = false;
            keepCaretVisible(panel.rightEditor);
         }

      }
   }

   static MergeView accessSelectedState(SideBySideComparePanel panel) {
      return panel.selectedState;
   }

   static MergeView accessAppliedState(SideBySideComparePanel panel) {
      return panel.appliedState;
   }

   static LinePair accessPendingTarget(SideBySideComparePanel panel) {
      return panel.pendingTarget;
   }

   static FocusGroup accessPairModel(SideBySideComparePanel panel) {
      return panel.pairModel;
   }

   /**
    * Clears the pending node and returns null; the argument is not read. Until setPendingSelection
    * is called again, applyState falls back to caret correction.
    */
   static ManagedDocument clearPendingNode(SideBySideComparePanel panel, ManagedDocument node) {
      panel.pendingNode = null;
      return null;
   }

   static LinePair clearPendingTarget(SideBySideComparePanel panel, LinePair target) {
      panel.pendingTarget = null;
      return null;
   }
}
