/*
 * Token for a '?' pattern. score moves the start index one past i, returns -1 when the string is
 * shorter than that, and otherwise defers to PrefixToken; toString puts '?' before the name.
 */
package calmelio;

final class QuestionMarkPattern extends PrefixToken
{

    private QuestionMarkPattern(String s)
    {
        super(s);
    }

    public final int score(String s, int i)
    {
        i++;
        if(s.length() < i)
            return -1;
        else
            return super.score(s, i);
    }

    public final String toString()
    {
        return (new StringBuffer()).append('?').append(name).toString();
    }

    QuestionMarkPattern(String s, EmptyStub access)
    {
        this(s);
    }
}
