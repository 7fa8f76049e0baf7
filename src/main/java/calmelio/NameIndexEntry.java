/*
 * Keeps a name upper-cased together with a non-negative index, and records whether the name's
 * first character is an ASCII capital, a digit or one of the capitals Ä, Ö, Ü.
 */
package calmelio;

final class NameIndexEntry
{
  private final boolean valid;
  private final String upperName;
  private final int index;
  
  public NameIndexEntry( final String name, final int index )
  {
    char c;
    
    // An empty name or a negative index fails these preconditions.
    Preconditions.check( name.length() > 0, "" );
    Preconditions.check( index >= 0, "" );

    c = name.charAt( 0 );
    // Tests the first character before upper-casing, so "abc" is not valid even though it is
    // stored as "ABC".
    valid = ((c >= 'A' && c <= 'Z') || c=='\u00c4' || c=='\u00d6' || c=='\u00dc') || (c >= '0' && c <= '9');
    
    this.upperName = name.toUpperCase();
    this.index = index;
  }
  
  // @Override
  public final String toString()
  {
    return "\"" + upperName + "\", " + index;
  }
  
  public final String getUpperName()
  {
    return upperName;
  }
  
  public final int getIndex()
  {
    return index;
  }
  
  public final boolean isValid()
  {
    return valid;
  }
}
