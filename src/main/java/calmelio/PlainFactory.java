package calmelio;

final class PlainFactory implements ResultSupplier
{
    /**
     * Each call returns a new separator item.
     */
    public final MenuItemSpec createResult()
    {
        return new SeparatorItem();
    }
}
