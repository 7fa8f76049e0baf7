package calmelio;

/**
 * Keeps the editor and the panel in step with the read-only state.
 */
final class ReadOnlyListener
  implements BooleanListener
{
  private final InsertEvent editor;
  private final TreeViewController panel;
  
  public ReadOnlyListener(InsertEvent paramInsertEvent, TreeViewController paramTreeViewController)
  {
    editor = paramInsertEvent;
    panel = paramTreeViewController;
  }
  
  public final void onStateChanged(boolean paramBoolean)
  {
    // When the state is true, both editing and the panel are disabled.
    editor.setActive(!paramBoolean);
    panel.setEnabled(!paramBoolean);
  }
}
