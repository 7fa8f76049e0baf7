/*
 * Supplies a new SubMenuItem as the result on every call.
 */
package calmelio;

final class ThirdFactory implements ResultSupplier
{
    public final TextFormatter createResult()
    {
        return new SubMenuItem();
    }
}
