/*
 * Supplies a new SeparatorItem as the result on every call.
 */
package calmelio;

final class PlainFactory implements ResultSupplier
{
    public final TextFormatter createResult()
    {
        return new SeparatorItem();
    }
}
