package calmelio;

/**
 * Averages relative positions: each value added counts as its share of the total given with it,
 * e.g. position 3 of 10 counts as 0.3.
 */
final class AverageCounter
{
    private double sum;
    private int count;

    public final void add(int value, int total)
    {
        sum += (double) value / total;
        count++;
    }

    /**
     * The mean of the shares added, 0 before any was added.
     */
    public final double average()
    {
        return count == 0 ? 0 : sum / count;
    }
}
