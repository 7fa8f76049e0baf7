/*
 * Gathers the children of a root that pass an optional filter: either the root's own children or,
 * when recursive, those of every directory below it. Directory children are pushed to the front of
 * the queue. Directories are therefore visited depth first, and each one's matching children
 * appear before those of the next directory. A null root gives an empty, immutable list, and the
 * root is not added itself.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class TreeChildCollector
{
  public static List collect(Object root, Acceptor filter, boolean recursive, ChildrenGetter childGetter, ChildProvider directoryChildProvider)
  {
    if (root == null)
      return Collections.EMPTY_LIST;

    List list = new ArrayList(2000);

    LinkedList queue = new LinkedList();

    queue.add(root);

    while (queue.size() > 0)
    {
      Object node = queue.remove(0);
      List children = childGetter.getChildren(node);

      for (Iterator iter = children.iterator(); iter.hasNext();)
      {
        Object child = iter.next();

        // A null filter accepts every child.
        if (filter == null || filter.accepts(child))
          list.add(child);
      }

      if (recursive)
        queue.addAll(0, directoryChildProvider.getChildren(node));
    }

    return list;
  }
}
