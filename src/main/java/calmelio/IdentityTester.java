/*
 * Matches two values only when they are the same reference; two nulls match.
 */
package calmelio;

final class IdentityTester
    implements EqualityMatcher
{
    public IdentityTester()
    {
    }

    public final boolean matches(Object a, Object b)
    {
        if(a == b)
            return true;
        else
            return false;
    }
}
