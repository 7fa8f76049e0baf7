/*
 * Declares integer range bounds and a span test that may throw DiffException.
 */
package calmelio;

public interface IntRange {

    int getMin();

    int getMax();

    boolean isInRange(int start, int end) throws DiffException;
}
