package calmelio;

/**
 * Action that copies the contents of a file table to the clipboard.
 */
public final class CopyTableAction extends ModelBoundAction {
  private final FileTable table;

  public CopyTableAction(Observable model, FileTable table) {
    super(model);
    Preconditions.requireNonNull(table);
    this.table = table;
    // Registers with the model so availability follows its enabled state.
    model.register(this);
  }

  protected final void performOn(Observable observable) {
    TableClipboard.copyTableToClipboard(table);
  }

  /**
   * Available only while the model is enabled.
   */
  protected final boolean isAvailable(Observable observable) {
    return observable.isActive();
  }
}
