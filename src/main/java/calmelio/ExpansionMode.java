/*
 * Fixed set of expansion modes held as shared constants, whose toString gives their label; the
 * private constructor keeps further instances from being made elsewhere.
 */
package calmelio;

/**
 * Defines the set of possible expansion modes.
 *
 */
public final class ExpansionMode {

    public static final ExpansionMode NEVER = new ExpansionMode( "never" );
    public static final ExpansionMode FIRST_LEVEL = new ExpansionMode( "1st level" );
    public static final ExpansionMode SINGLE = new ExpansionMode( "single" );

    static
    {
        new ExpansionMode( "all" );
    }

    
    private final String label;

    
    private ExpansionMode( String label )
    {
        super();
        this.label = label;
    }
    
    public final String toString( )
    {
        return this.label;
    }
}
