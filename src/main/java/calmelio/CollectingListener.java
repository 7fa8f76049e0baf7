/*
 * Sink that gathers what it visits: tags go into the given collection and each item of a visited
 * Menu is appended to the list. Text formatters and spacing strings are ignored.
 */
package calmelio;

import java.util.Collection;
import java.util.List;

final class CollectingListener
  implements Sink
{
  private Collection sink;
  private List items;

  CollectingListener(TagTreeModel model, Collection tags, List tagList)
  {
    this.sink = tags;
    this.items = tagList;
  }

  public final void accept(TextFormatter type)
  {
  }

  public final void accept(NamedValue tag)
  {
    this.sink.add(tag);
  }

  public final void accept(Menu branch)
  {
    // Appends items in index order, from 0 up to size minus one.
    int count = branch.size();
    for (int i = 0; i < count; i++)
      this.items.add(branch.getItem(i));
  }

  public final void accept(String spaces)
  {
  }
}
