/*
 * Supplies a new ActionReference as the result on every call.
 */
package calmelio;

final class SecondFactory implements ResultSupplier
{
    public final TextFormatter createResult()
    {
        return new ActionReference();
    }
}
