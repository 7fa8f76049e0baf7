/*
 * Supplies a focus panel and builds line-pair handlers for a viewport and item.
 */
package calmelio;

public abstract interface PanelProvider
{
  public abstract FocusGroup getPanel();
  
  public abstract LinePair createHandler(EditorViewport viewport, ListedItem item);
}
