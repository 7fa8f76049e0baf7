/*
 * Editor calls refresh on each registered listener after its text, document or look changes.
 */
package calmelio;

public interface EditorChangeListener
{
  void refresh();
}
