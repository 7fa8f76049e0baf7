/*
 * Gives every node the same score of one, so none ranks higher.
 */
package calmelio;

final class PriorityRanker implements ScoreFunction
{
    public final int score(NodeBase item)
    {
        return 1;
    }
}
