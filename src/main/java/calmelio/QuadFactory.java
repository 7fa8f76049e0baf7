/*
 * A factory that makes two kinds of object from four ints each.
 */
package calmelio;

public interface QuadFactory {

    Object makeFirst(final int p0, final int p1, final int p2, final int p3);

    Object makeSecond(final int p0, final int p1, final int p2, final int p3);
}
