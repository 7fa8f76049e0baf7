package calmelio;

/**
 * Limits numbers to a range.
 */
public final class MathUtil
{
    private MathUtil()
    {
    }

    /**
     * Returns value limited to the range from min to max.
     */
    public static int clamp(int min, int value, int max)
    {
        return Math.max(min, Math.min(value, max));
    }

    public static double clampFraction(double min, double value, double max)
    {
        return Math.max(min, Math.min(value, max));
    }
}
