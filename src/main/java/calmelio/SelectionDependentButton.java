/*
 * Go-to-line action that is enabled only while the focus group has a focused editor; it listens to
 * the group and recomputes that state on each refresh2 call and once at construction.
 */
package calmelio;

public final class SelectionDependentButton extends SmartAction 
   implements FocusedEditorListener
{
   public SelectionDependentButton(
         PanelProvider pt,
         ErrorDisplay errorDisplay,
         ResultHandler3 eh)
   {
      Preconditions.requireNonNull(pt);
      Preconditions.requireNonNull(errorDisplay);
      Preconditions.requireNonNull(eh);

      this.focusGroup = pt.getPanel();
      this.errorDisplay = errorDisplay;
      this.context = eh;

      focusGroup.addListener(this);
      updateEnabledState();
   }


   public final void performAction()
   {
      
      Editor focused;
      // Focus is read again when the action runs, and nothing happens without a focused editor.
      if ((focused = focusGroup.getFocusedComponent()) != null) {
         GoToLineDialog ap = new GoToLineDialog(
               errorDisplay, focused.getDocument().getBuffer().getLineCount());
         
         if (UiResources.isTaskSucceeded(ap, context)) {
            // The dialog value is one more than the caret line, so entering 1 moves the caret to
            // line index 0.
            focused.setCaretLine(ap.getValue() - 1);
         }
      }
   }


   public final void refresh2()
   {
      updateEnabledState();
   }


   private void updateEnabledState()
   {
      boolean v;
      setEnabled((v = (focusGroup.getFocusedComponent() != null)));
   }


   private final FocusGroup focusGroup;
   private final ResultHandler3 context;
   private final ErrorDisplay errorDisplay;
}
