/*
 * Computation whose getValue returns the QueryRunner's attachment wrapped by TreeUtils.wrapValue,
 * fetched again on each call.
 */
package calmelio;

final class ValueSupplier2 implements EdtComputation
{
    private QueryRunner source;

    ValueSupplier2(QueryRunner source)
    {
        super();
        this.source = source;
    }

    public final Object getValue()
    {
        return TreeUtils.wrapValue(QueryRunner.getAttachment(source));
    }
}
