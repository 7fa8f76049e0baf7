/*
 * Builds a label by appending one of two fixed suffixes in parentheses to a comparison state's
 * source name, for example "Foo.java (second)". Both methods cast their argument to
 * RecompareState, so any other type throws ClassCastException.
 */
package calmelio;

public final class LabelFormatter
{
  private final String        first;
  private final String        second;

  public LabelFormatter(String first, String second)
  {
    super();
    this.first    = first;
    this.second   = second;
  }

  public final String labelWithSecond(Object obj)
  {
    RecompareState  state;
    
    state = (RecompareState)obj;
    return (state.getSource().getName() + " (" + this.second + ")");
  }

  public final String labelWithFirst(Object obj)
  {
    RecompareState  state;
    
    state = (RecompareState)obj;
    return (state.getSource().getName() + " (" + this.first  + ")");
  }
}
