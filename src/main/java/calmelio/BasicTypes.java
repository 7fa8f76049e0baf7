package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * The element types of persisted collections and the two object relations. Each type registers
 * itself under its name, the name written to the settings files, so forName finds it again.
 */
public final class BasicTypes
{
    private static final Map typeCache = new HashMap();

    /** Objects written in full. */
    public static final AppListener OBJECT = new NamedSingleton("object");
    /** Objects written as references. */
    public static final AppListener REFERENCE = new NamedSingleton("reference");
    public static final Acceptor BOOLEAN = new NamedClassMatcher("boolean", Boolean.class, null);
    public static final Acceptor BYTE = new NamedClassMatcher("byte", Byte.class, null);
    public static final Acceptor CHARACTER = new NamedClassMatcher("char", Character.class, null);
    public static final Acceptor DOUBLE = new NamedClassMatcher("double", Double.class, null);
    public static final Acceptor FLOAT = new NamedClassMatcher("float", Float.class, null);
    public static final Acceptor INTEGER = new NamedClassMatcher("int", Integer.class, null);
    public static final Acceptor LONG = new NamedClassMatcher("long", Long.class, null);
    public static final Acceptor SHORT = new NamedClassMatcher("short", Short.class, null);
    public static final Acceptor STRING = new NamedClassMatcher("String", String.class, null);

    private BasicTypes()
    {
    }

    static Map getTypeCache()
    {
        return typeCache;
    }

    /**
     * Returns the type registered under the name, or null for an unknown name.
     */
    public static Acceptor forName(String name)
    {
        return (Acceptor) typeCache.get(name);
    }
}
