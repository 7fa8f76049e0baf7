/*
 * Action that, each time it is performed, builds a new LicenseInfoPanel from the non-null tracker
 * and handler and hands it, with the same handler, to UiResources.isTaskSucceeded.
 */
package calmelio;

public final
class InvokeTaskAction extends SmartAction {

  private final WindowTracker repository;
  private final ResultHandler3 context;


  public InvokeTaskAction( WindowTracker tracker, ResultHandler3 handler ) {
    this.repository = Preconditions.requireNonNull( tracker );
    this.context = Preconditions.requireNonNull( handler );
  }


  public void performAction() {
    UiResources.isTaskSucceeded( new LicenseInfoPanel( this.repository, this.context ), this.context );
  }

}
