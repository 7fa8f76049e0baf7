/*
 * A condition check that is never satisfied.
 */
package calmelio;

final class DisabledCheck implements ConditionCheck
{
    public final boolean isSatisfied() {
        return false;
    }

}
