package calmelio;

public final class ToggleAction4 extends SmartAction
{
   /** Action to perform. */
   private final Callback3 action;

   /** Whether the action is selected. */
   private final ObservableFlag model;

   public ToggleAction4(Callback3 action, ObservableFlag model)
   {
      this.action = (Callback3)Preconditions.requireNonNull(action);
      this.model = (ObservableFlag)Preconditions.requireNonNull(model);

      setSmallIcon(CompareIcons.getIgnoreWhitespaceIcon());
      setEnabled(true);
      setSelectable(true);
      setSelected(model.isEnabled());

      // The model notifies this action, so refreshState keeps the selected state in step with
      // changes made elsewhere.
      model.addListener(this);
   }

   @Override
   public final void performAction()
   {
      // The flag is flipped before the callback runs, so the callback sees the new state.
      model.setEnabled(!model.isEnabled());
      action.invoke();
   }

   public final void refreshState()
   {
      setSelected(model.isEnabled());
   }
}
