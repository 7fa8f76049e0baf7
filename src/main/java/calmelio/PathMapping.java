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
        s1 = VersionUtil.normalizeVersion(s1);
        target = s1;
    }

    public final String toString()
    {
        return (new StringBuffer()).append(source).append(" -> ").append(target).toString();
    }

    /**
     * Whether the name is a branch, that is the target is a branch number.
     */
    public final boolean isBranch()
    {
        return VersionUtil.hasEvenSegments(target);
    }

    /**
     * The numbers of the target, e.g. {1, 4, 2} for "1.4.2".
     */
    public final int[] getNumbers()
    {
        return VersionUtil.parseVersion(target);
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
