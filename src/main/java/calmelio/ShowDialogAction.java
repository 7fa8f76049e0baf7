/*
 * Action that opens a credential manager wizard built from the user-manager settings in the
 * application preferences and runs it through UiResources with the window's preferences store.
 */
package calmelio;

public final class ShowDialogAction extends SmartAction
{
  private final MainWindow context;

  public ShowDialogAction(MainWindow context)
  {
    super();
    this.context = Preconditions.requireNonNull(context);
  }

  public final void performAction()
  {
    final CredentialManagerWizard wizard = new CredentialManagerWizard(context.getApplication().
      getPreferences().getActionSettings().getUserManagerSettings(), context.getPreferencesStore());
    UiResources.isTaskSucceeded(wizard, context.getPreferencesStore());
  }
}
