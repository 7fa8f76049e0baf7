package calmelio;

/**
 * A view which takes its action from the document manager.
 */
public final class EntryListView extends AbstractListView {
  /**
   * Creates a new view.
   *
   * @param view the panel provider.
   */
  public EntryListView(PanelProvider view) {
    super(view);
  }

  protected final SmartAction getViewFor(DocumentUndoManager mgr) {
    // Takes the redo action from the manager.
    return mgr.getRedoAction();
  }
}
