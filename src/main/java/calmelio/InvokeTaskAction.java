package calmelio;

public final
class InvokeTaskAction extends SmartAction {

  private final WindowTracker repository;
  private final ResultHandler3 context;


  public InvokeTaskAction( WindowTracker tracker, ResultHandler3 handler ) {
    this.repository = (WindowTracker)Preconditions.requireNonNull( tracker );
    this.context = (ResultHandler3)Preconditions.requireNonNull( handler );
  }


  /**
   * The handler is passed to the dialog and also serves as the context for showing it.
   */
  public void performAction() {
    UiResources.isTaskSucceeded( new LicenseInfoPanel( this.repository, this.context ), this.context );
  }

}
