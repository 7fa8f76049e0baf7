/*
 * Base for named string scorers: no string is accepted unless a subclass overrides accepts, and
 * each subclass supplies score.
 */
package calmelio;

abstract class AbstractStringScorer
{

    protected AbstractStringScorer(String name)
    {
        this.name = name;
    }


    public boolean accepts(String s)
    {
        return false;
    }


    public abstract int score(String s, int i);

    protected final String name;
}
