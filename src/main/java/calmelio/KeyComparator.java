/*
 * Orders key bindings by the values of their identifiers.
 */
package calmelio;

import java.util.Comparator;

/**
 * Comparator that sorts key bindings by their identifier.
 */
final class KeyComparator implements Comparator {
    KeyComparator(AcceleratorMapping mapping) {
    }

    public final int compare(Object o1, Object o2) {
        final KeyBinding keyCode = (KeyBinding) o1;
        final KeyBinding keyCode1 = (KeyBinding) o2;
        // Identifier values must be Comparable; the comparison goes through a null-safe helper.
        return Comparisons.compareNullSafe((Comparable) keyCode.getIdentifier().getValue(),
                (Comparable) keyCode1.getIdentifier().getValue());
    }
}
