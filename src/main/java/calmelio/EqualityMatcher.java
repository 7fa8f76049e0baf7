/*
 * Tests two objects for a match and offers a strict and a loose shared instance.
 */
package calmelio;

public interface EqualityMatcher {
    public static final EqualityMatcher STRICT = new IdentityTester();
    public static final EqualityMatcher LOOSE = new EqualityTester();

    boolean matches(Object a, Object b);
}
