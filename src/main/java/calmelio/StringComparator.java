package calmelio;

import java.util.Comparator;

/**
 * A comparator for strings, delegating to {@link CaseFolding#compare}.
 */
final class StringComparator implements Comparator {

    /**
     * Creates a new string comparator.
     *
     * @param settings not used
     */
    StringComparator(PathFilterSettings settings) {
    }

    /**
     * Compares its two strings for order.
     *
     * @param  o1           a string to be compared
     * @param  o2           another string to be compared
     *
     * @return a negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second
     */
    public int compare(Object o1, Object o2) {
        // Arguments that are not strings throw ClassCastException. Order is whatever
        // CaseFolding.compare defines.
        String string1 = (String)o1;
        String string2 = (String)o2;

        return CaseFolding.compare(string1, string2);
    }
}
