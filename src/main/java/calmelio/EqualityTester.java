/*
 * Matches two values through Comparisons.equalsNullSafe, unlike the reference-based
 * IdentityTester.
 */
package calmelio;

final class EqualityTester
    implements EqualityMatcher
{
    public EqualityTester()
    {
    }

    public final boolean matches(Object a, Object b)
    {
        return Comparisons.equalsNullSafe(a, b);
    }
}
