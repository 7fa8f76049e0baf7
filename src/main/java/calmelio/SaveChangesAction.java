/*
 * Save action for an editable document, enabled only while the document has changed since its last
 * save. setSource attaches an undo manager and writer and registers this action on the text
 * component, so refresh can update the enabled state and the external Activatable. save writes the
 * document and records the current undo position under a private lock object, which isModified
 * later compares against. confirmDiscard asks the user before changes would be lost.
 */
package calmelio;

import java.io.IOException;

public final class SaveChangesAction extends SmartAction implements EditorChangeListener {
  /**
   * Key object under which the saved position is marked in the undo manager.
   */
  private final Object lock = new Object();
  private final Activatable enabledListener;
  private final ResultHandler3 owner;
  private DocumentUndoManager source;
  private DocumentWriter saver;
  
  public SaveChangesAction(Activatable enabledListener, ResultHandler3 owner) {
    this.enabledListener = Preconditions.requireNonNull(enabledListener);
    this.owner = Preconditions.requireNonNull(owner);
    setSmallIcon(CompareIcons.getSaveIcon());
  }

  public final void refresh() {
    updateEnabled();
  }

  public final void performAction() {
    save();
  }
  
  public final boolean isModified() {
    if(source == null)
      return false;
    return source.hasChangedSince(lock);
  }
  
  public final boolean hasSource() {
    if(source == null)
      return false;
    return source.canUndo();
  }
  
  public final void setSource(DocumentUndoManager source, DocumentWriter saver) {
    // Detaches from the previous document first, so only the current one drives refresh.
    if(this.source != null)
      this.source.getTextComponent().removeListener(this);
    this.source = source;
    this.saver = saver;
    if(source != null)
      source.getTextComponent().addListener(this);
    setEnabled(source != null && saver != null);
  }
  
  public final boolean confirmDiscard() {
    if(source == null)
      return true;
    if(! isModified())
      return true;
    int result;
    // A result of 4 returns true without saving, 8 saves and returns the save's outcome, and any
    // other result returns false.
    if((result = UiResources.runStatusTask("File Changed", "Do you want to save your changes?", "Your changes will be lost, if you don't save them.", "Save", "Discard", true, owner)) == 4)
      return true;
    if(result == 8)
      return save();
    return false;
  }
  
  private boolean save() {
    if(source == null)
      return false;
    try {
      saver.write(source.getTextComponent().getDocument());
      // The saved position is marked only after a successful write, so a failed write leaves the
      // document counted as modified.
      source.markPosition(lock);
      updateEnabled();
      return true;
    }
    catch(IOException e) {
      // Write failures are shown to the user and return false, so confirmDiscard also returns
      // false.
      UiResources.runRemoteTask("Save", SaveErrorMessages.buildMessage(e), null, owner);
      return false;
    }
  }
  
  private void updateEnabled() {
    if(source == null) {
      setEnabled(false);
      enabledListener.setActive(false);
      return;
    }
    boolean modified = source.hasChangedSince(lock);
    setEnabled(modified);
    enabledListener.setActive(modified);
  }
}
