package calmelio;

/**
 * Base class for columns whose equality and order is based on a unique key.
 */
public abstract class StringKeyComparator extends NullSafeStringConverter implements SortableColumn {

    /**
     * Returns key used for equality and ordering.
     */
    protected abstract String keyOf(Object object);

    protected StringKeyComparator(String title) {
        super(title);
    }

    protected final String formatValue(Object object) {
        return keyOf(object);
    }

    public final int compare(Object object1, Object object2, boolean ascending) {

        final String key1 = keyOf(object1);
        final String key2 = keyOf(object2);

        // Null keys are ordered by compareNullity alone, so direction never affects where nulls
        // go.
        final int compareNull = Comparisons.compareNullity(key1, key2);
        if (compareNull != 0) {
            return compareNull;
        }

        // This is reached when compareNullity reports equal nullity; two null keys count as equal.
        if (key1 == null && key2 == null) {
            return 0;
        }

        // Non-null keys compare as versions, with the direction applied to the result.
        return Comparisons.applyDirection(VersionUtil.compareVersions(key1, key2), ascending);
    }

}
