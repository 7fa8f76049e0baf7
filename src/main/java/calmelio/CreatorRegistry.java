package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Names the classes of persisted objects and creates them again from these names. Each name is
 * registered with its class and the creator of new instances; a name registered alone stands for
 * an obsolete type whose stored objects are skipped.
 */
public class CreatorRegistry implements ObjectNameCodec
{
    private final Map namesByClass = new HashMap();
    private final Map creatorsByName = new HashMap();
    private final Set namesOnly = new HashSet();

    public CreatorRegistry()
    {
    }

    public final void registerWithClass(String name, Class type, ResultSupplier creator)
    {
        Preconditions.requireNonNull(name);
        Preconditions.requireNonNull(type);
        Preconditions.requireNonNull(creator);
        namesByClass.put(type, name);
        creatorsByName.put(name, creator);
    }

    public final void registerNameOnly(String name)
    {
        namesOnly.add(name);
    }

    /**
     * Adds every registration of the other registry to this one.
     */
    public final void mergeFrom(CreatorRegistry other)
    {
        namesByClass.putAll(other.namesByClass);
        creatorsByName.putAll(other.creatorsByName);
        namesOnly.addAll(other.namesOnly);
    }

    public final String nameOf(Persistable object) throws CvsException4
    {
        final String name = (String) namesByClass.get(object.getClass());
        if (name == null)
        {
            throw new CvsException4("No name registered for " + object.getClass().getName() + ".");
        }
        return name;
    }

    /**
     * Returns a new instance for the name, or null for a name registered without a creator.
     */
    public final Persistable handleOf(String name) throws CvsException4
    {
        final ResultSupplier creator = (ResultSupplier) creatorsByName.get(name);
        if (creator == null)
        {
            if (namesOnly.contains(name))
            {
                return null;
            }
            throw new CvsException4("Unknown type '" + name + "'.");
        }
        return creator.createResult();
    }
}
