package calmelio;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * <code>ValuesView</code> is a view for the mapping.
 */
final class ValuesView extends AbstractCollection
{

  /** the mapping base */
  private CustomHashMap map;


  /**
   * Creates a values view.
   *
   * @param hashMap the mapping base
   */
  ValuesView(final CustomHashMap hashMap)
  {
    super();

    this.map = hashMap;
  }


  public final Iterator iterator()
  {
    return new ValueIterator(this.map, null);
  }

  public final int size()
  {
    // A live view: its size follows the map's current count.
    return CustomHashMap.getCount(this.map);
  }

  public final boolean contains(final Object o)
  {
    return this.map.containsValue(o);
  }

  /**
   * Clearing the view clears the whole backing map, keys included.
   */
  public final void clear()
  {
    this.map.clear();
  }

}

// vim:et:ts=2:sw=2:fdm=marker
