package calmelio;

/**
 * A region given by its start and end coordinates.
 */
final class IntRegion
{
    /** Start X value */
    private int startX;

    /** Start Y value */
    private int startY;

    /** End X value */
    private int endX;

    /** end Y value */
    private int endY;

    /**
     * All values are 0 until set is called.
     */
    public int getStartX()
    {
        return startX;
    }

    public int getStartY()
    {
        return startY;
    }

    public int getEndX()
    {
        return endX;
    }

    public int getEndY()
    {
        return endY;
    }

    public void reset()
    {
        // The all-zero region also meets the rules checked in set.
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 0;
    }

    /**
     * Both axes must hold 0 <= start <= end. An empty span such as (2, 3, 2, 3) is allowed.
     */
    public void set(final int newStartX, final int newStartY, final int newEndX, final int newEndY)
    {
        Asserts.check(0 <= newStartX && newStartX <= newEndX, "");
        Asserts.check(0 <= newStartY && newStartY <= newEndY, "");

        startX = newStartX;
        startY = newStartY;
        endX = newEndX;
        endY = newEndY;
    }
}
