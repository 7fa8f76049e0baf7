/*
 * Static checks that throw InternalError with the given message when a condition is false or an
 * object is null.
 */
package calmelio;

public final class Asserts
{
    private Asserts()
    {
    }

    public static void requireNonNull(Object object)
    {
        check(object != null, "Object must not be null!");
    }

    public static void check(boolean condition, String errorMessage)
    {
        if (!condition)
        {
            throw new InternalError(errorMessage);
        }
    }
}
