/*
 * isEnabled returns false for every instance, because both constructors end by storing false.
 */
package calmelio;

public final class DisabledFlag
    {
    private final boolean enabled;
    
    public DisabledFlag()
        {
        this(false);
        }
    
    private DisabledFlag(boolean newValue)
        {
        this.enabled = false;
        }
    
    public final boolean isEnabled()
        {
        return enabled;
        }
    }
