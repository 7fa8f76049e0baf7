/*
 * A TooltipTextLabel subclass that adds no behaviour of its own.
 */
package calmelio;

final class DefaultRecord extends TooltipTextLabel
{
    public DefaultRecord()
    {
    }
}
