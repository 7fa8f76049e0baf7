package calmelio;

public abstract class DelegatingComparator extends NamedComparator
{
  protected DelegatingComparator( final String name )
  {
    super( name );
  }

  // @Override
  public final int compare( final Object o1, final Object o2, final boolean ascending )
  {
    // Final; subclasses customize through compareValues, which receives the ascending flag
    // unchanged.
    return compareValues( o1, o2, ascending );
  }
}
