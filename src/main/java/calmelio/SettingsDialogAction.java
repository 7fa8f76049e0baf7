/*
 * Builds a settings page from the stored page info each time it runs, and calls the listener only
 * when the page completes successfully.
 */
package calmelio;

/**
 * Shows a settings page and notifies the listener when
 * the page is confirmed.
 *
 */
public final class SettingsDialogAction extends SmartAction
{
  private final ErrorDisplay owner;
  private final WizardPage dialogInfo;
  private final SettingsChangedCallback listener;
  private final ResultHandler3 context;

  public SettingsDialogAction( final WizardPage info,
             final SettingsChangedCallback listener,
             final ErrorDisplay owner,
             final ResultHandler3 context )
  {
    this.dialogInfo = Preconditions.requireNonNull( info );
    this.listener = Preconditions.requireNonNull( listener );
    this.owner = Preconditions.requireNonNull( owner );
    this.context = Preconditions.requireNonNull( context );
    
    // Enabled from construction; nothing here disables it.
    setEnabled( true );
  }

  // @Override
  public final void performAction()
  {
    final SettingsPage settingsDialog;

    settingsDialog = new SettingsPage( owner, dialogInfo );
    
    // A cancelled or failed page returns without notifying the listener.
    if (!UiResources.isTaskSucceeded( settingsDialog, context ))
      return;
  
    listener.invoke();
  }
  
}
