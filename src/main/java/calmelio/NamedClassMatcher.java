/*
 * Acceptor that matches null or an object whose class is exactly the given one, which excludes
 * subclasses. Each instance puts itself into the shared type cache under its name on construction,
 * and toString returns that name.
 */
package calmelio;

/**
 * Acceptor implementation that accepts null or objects of exactly the given class.
 */
final class NamedClassMatcher implements Acceptor
{
    private final String name;
    private final Class type;

    private NamedClassMatcher(String name, Class type)
    {
        this.name = name;
        this.type = type;
        BasicTypes.getTypeCache().put(name, this);
    }

    public final boolean accepts(Object obj)
    {
        return (obj == null) || (obj.getClass() == type);
    }

    public final String toString()
    {
        return name;
    }

    NamedClassMatcher(String s, Class class1, Empty empty)
    {
        this(s, class1);
    }
}
