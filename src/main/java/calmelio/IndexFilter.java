/*
 * Selects positions from a key sequence that a subclass computes from a LineComparator.
 * filterAgainst counts how often each key value occurs in another filter's keys over this filter's
 * source. It then appends the keys, and their positions, whose count the SuccessChecker does not
 * accept. Results accumulate in two arrays sized to the key count, with count marking how many
 * entries are filled.
 */
package calmelio;

public abstract class IndexFilter
{

    private final LineComparator source;

    private final int[] resultIndices;

    private final int[] resultPositions;

    private int count;

    protected abstract int[] computeKeys(LineComparator sequence);

    protected IndexFilter(LineComparator sequence)
    {
        source = sequence;
        // Both arrays are sized to the key count, so at most that many results fit.
        resultIndices = new int[computeKeys(source).length];
        resultPositions = new int[computeKeys(source).length];
        count = 0;
    }

    public final int getCount()
    {
        return count;
    }

    public final int[] getIndices()
    {
        return resultIndices;
    }

    public final int getPosition(int i)
    {
        return resultPositions[i];
    }

    // Counts how often each key occurs in the other filter and keeps the keys
    // whose count is not accepted by the policy.
    public final void filterAgainst(IndexFilter other, SuccessChecker policy)
    {
        Asserts.requireNonNull(policy);
        int[] keys = computeKeys(source);
        // The other filter's keys are computed over this filter's source, not its own.
        int[] otherKeys = other.computeKeys(source);
        // Every key must lie in 0 to source.size() − 1, because keys index this count array
        // directly.
        int[] factors = new int[source.size()];
        for (int i = 0; i < otherKeys.length; i++)
            factors[otherKeys[i]]++;
        byte[] present = new byte[keys.length];
        for (int i = 0; i < keys.length; i++)
        {
            if (policy.isSuccessCode(factors[keys[i]]))
                present[i] = 1;
        }
        // For example, keys [2, 5, 2], other keys [5, 5] and a policy accepting counts above 0
        // give counts 0 for key 2 and 2 for key 5. Both 2s are kept, so indices are [2, 2],
        // positions [0, 2] and count is 2.
        for (int i = 0; i < keys.length; i++)
            if (present[i] != 1)
            {
                resultIndices[count] = keys[i];
                resultPositions[count] = i;
                count++;
            }
    }

}
