/*
 * Holds a names array and an ids array exactly as given. Neither is copied, so changes made
 * through any reference are seen by all holders.
 */
package calmelio;

public final class StringIntPair
{
  private final String[] names;
  private final int[] ids;
  
  public StringIntPair(String[] nameArray, int[] idArray)
  {
    names = nameArray;
    ids = idArray;
  }
  
  public final String[] getNames()
  {
    return names;
  }
  
  public final int[] getIds()
  {
    return ids;
  }
}
