/*
 * Switches an editor and a tree controller together: read-only turns both off, and writable turns
 * both on.
 */
package calmelio;

final class ReadOnlyListener
  implements BooleanListener
{
  private final InsertEvent editor;
  private final TreeViewController panel;
  
  public ReadOnlyListener(InsertEvent selection, TreeViewController controller)
  {
    editor = selection;
    panel = controller;
  }
  
  public final void onStateChanged(boolean readOnly)
  {
    editor.setActive(!readOnly);
    panel.setEnabled(!readOnly);
  }
}
