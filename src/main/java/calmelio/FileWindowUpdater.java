/*
 * Applies freshly loaded files to a FileWindow on the event thread. It first shows each input's
 * encoding, then loads the pane set into the compare view with a conflict block parser built on
 * the window's marker and grouping. Last, it attaches the right view's undo manager and the writer
 * callback to the save model.
 */
package calmelio;

final class FileWindowUpdater
  implements Runnable
{
  private FileSet source;
  private DiffPaneSet      model;
  private DocumentWriter      callback;
  private FileWindow window;

  FileWindowUpdater(FileWindow pInstance, FileSet pSource,
                          DiffPaneSet pModel, DocumentWriter pCallback)
  {
    window       = pInstance;
    source       = pSource;
    model        = pModel;
    callback     = pCallback;
  }

  public final void run()
  {
    FileWindow.getListA(window).setText(source.getPrimaryEncoding());
    FileWindow.getListB(window).setText(source.getSecondaryEncoding());
    FileWindow.getListC(window).setText(source.getTertiaryEncoding());

    FileWindow.getConflictWindow(window).load(model, new ConflictBlockParser(FileWindow.getSolver(window), FileWindow.getActions(window)), null);
    FileWindow.getMenuController(window).getDiffModel().setSource(FileWindow.getConflictWindow(window).getRightView().getUndoManager(), callback);
  }
}
