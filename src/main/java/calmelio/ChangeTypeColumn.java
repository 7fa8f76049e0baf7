/*
 * Shows, for each compared file row, the change type text from ChangeTypeIcons, and sorts rows by
 * the file's comparison status.
 */
package calmelio;

final class ChangeTypeColumn extends TextOnlyColumn {

    private final ChangeTypeIcons icons;

    public ChangeTypeColumn(ChangeTypeIcons icons) {
        super(icons.getTitle());
        this.icons = icons;
    }

    protected final String formatValue(Object value) {
        ComparatorNodeRef requiredValue = (ComparatorNodeRef) value;
        return icons.getText(requiredValue.getSource());
    }

    public final int compare(Object value1, Object value2, boolean ascending) {

        ComparatorNodeRef comparatorNodeRef1 = (ComparatorNodeRef) value1;
        ComparatorNodeRef comparatorNodeRef2 = (ComparatorNodeRef) value2;

        final ComparisonStatus c1 = comparatorNodeRef1.getSource().getStatus();
        final ComparisonStatus c2 = comparatorNodeRef2.getSource().getStatus();
        // The status order comes from DescendingComparator and is negated for an ascending sort,
        // so the two directions always give opposite orders.
        return DescendingComparator.INSTANCE.compare(c1, c2) * (ascending ? -1 : 1);
    }

}
