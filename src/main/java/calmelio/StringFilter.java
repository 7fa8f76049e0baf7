package calmelio;

/**
 * Filter for strings. 
 * 
 *
 */
public interface StringFilter
{
    /**
     * @return true iff the filter accepts "value"
     */
    public boolean accepts( String value );

}
