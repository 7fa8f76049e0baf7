package calmelio;

public final class PathMapping
{

    /**
     * Only the target is normalized; the source is stored as given. toString prints "source ->
     * target".
     */
    PathMapping(String s, String s1)
    {
        source = s;
        s1 = VersionUtil2.normalizeVersion(s1);
        target = s1;
    }

    public final String toString()
    {
        return (new StringBuffer()).append(source).append(" -> ").append(target).toString();
    }

    public final String getSource()
    {
        return source;
    }

    public final String getTarget()
    {
        return target;
    }

    private final String source;
    private final String target;
}
