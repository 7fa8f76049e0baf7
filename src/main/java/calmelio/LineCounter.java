/*
 * Runs a Myers diff over two strings and sums the sizes of the changed ranges it reports. It then
 * judges the strings to differ heavily when the two size-to-length ratios add up to at least 1.6.
 */
package calmelio;

public final class LineCounter implements BoundsListener, Authenticator
{
    private final StringPairComparator diff = new StringPairComparator();
    private int addedLines;
    private int removedLines;

    public final void onBoundsChanged(int leftMin, int leftMax, int rightMin, int rightMax)
    {
        addedLines += leftMax - leftMin + 1;
        removedLines += rightMax - rightMin + 1;
    }

    public final boolean authenticate(String left, String right, Checkable options) throws DiffException
    {
        diff.init(left, right, options);
        addedLines = 0;
        removedLines = 0;

        MyersDiffRunner runner;
        (runner = new MyersDiffRunner(diff, this, Integer.MAX_VALUE)).run();

        // Example: left length 10 with 9 counted and right length 10 with 8 counted gives 0.9 +
        // 0.8 = 1.7, so the result is true.
        double lcs = (double) addedLines / (left.length()) + (double) removedLines / (right.length());
        if (lcs >= 1.6)
            return true;

        return false;
    }
}
