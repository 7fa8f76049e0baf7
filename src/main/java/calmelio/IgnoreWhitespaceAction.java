/*
 * A selectable, always enabled action with the ignore-whitespace icon, whose selected state copies
 * an ObservableFlag. The constructor registers the action on the flag, and refreshState copies the
 * flag into the selected state again.
 */
package calmelio;

public final class IgnoreWhitespaceAction extends SmartAction
{
   /** Action to perform. */
   private final SettingsChangedCallback action;

   /** Whether the action is selected. */
   private final ObservableFlag model;

   public IgnoreWhitespaceAction(SettingsChangedCallback action, ObservableFlag model)
   {
      this.action = Preconditions.requireNonNull(action);
      this.model = Preconditions.requireNonNull(model);

      setSmallIcon(CompareIcons.getIgnoreWhitespaceIcon());
      setEnabled(true);
      setSelectable(true);
      setSelected(model.isEnabled());

      model.addListener(this);
   }

   @Override
   public final void performAction()
   {
      // The flag flips before the callback runs, so the callback sees the new setting.
      model.setEnabled(!model.isEnabled());
      action.invoke();
   }

   public final void refreshState()
   {
      setSelected(model.isEnabled());
   }
}
