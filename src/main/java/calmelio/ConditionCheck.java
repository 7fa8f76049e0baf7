package calmelio;

/**
 * A condition that can be queried.
 */
public interface ConditionCheck {

    /**
     * Checks whether the condition is satisfied.
     *
     * @return true if the condition is satisfied
     */
    public boolean isSatisfied();

    /**
     * Shared default instance.
     */
    public static final ConditionCheck DEFAULT = new DisabledCheck();
}
