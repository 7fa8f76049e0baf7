package calmelio;

/**
 * Action that copies the contents of a file table to the clipboard.
 */
public final class TargetHolder2 extends ModelBoundAction {
  private final FileTable table;

  public TargetHolder2(ObservableModel model, FileTable table) {
    super(model);
    Preconditions.requireNonNull(table);
    this.table = table;
    // Registers with the model so availability follows its enabled state.
    model.attach(this);
  }

  protected final void performOn(Observable observable) {
    TableClipboard.copyTableToClipboard(table);
  }

  /**
   * Available only while the model is enabled; the observable must be an ObservableModel.
   */
  protected final boolean isAvailable(Observable observable) {
    ObservableModel model = (ObservableModel) observable;
    return model.isEnabled();
  }
}
