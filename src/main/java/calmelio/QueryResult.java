/*
 * Keeps the entries and attribute map from the last handleEntriesWithMap call; both getters return
 * null before any such call.
 */
package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Keeps the entries and attributes passed with a map.
 */
public final
class QueryResult implements EntryHandler {

  private List entries;
  private Map attributes;


  /**
   * Entries that arrive without a map are ignored and leave earlier results in place.
   */
  public void handleEntries( List entries, FileMerger listener ) {
  }


  public void handleEntriesWithMap(
      List entries,
      Map attributes,
      FileMerger listener ) {

    this.entries = entries;
    this.attributes = attributes;
  }


  public List getEntries() {
    return entries;
  }


  public Map getAttributes() {
    return attributes;
  }
}
