package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Copies a Persistable through its own saveState and restoreState: initialize records the source's
 * state, nested objects in child cloners, and cloneInstance restores that state into the target,
 * a new instance named by the codec. References to objects of the same graph point to their
 * copies; other references keep the original object.
 */
public class ObjectCloner extends PropertyStore
{
    private final Persistable source;
    private final ModeFilter instantiator;
    /** Source objects of the whole graph mapped to their copies. */
    private final KeyWrappingMap references;
    private final WriteOnceGuard registry;
    private final ObjectNameCodec transformer;

    /**
     * Returns a deep copy of the object; the codec must know the class of every object copied.
     */
    public static Persistable cloneObject(Persistable object, ObjectNameCodec codec)
    {
        final ObjectCloner cloner = new ObjectCloner(object, codec);
        cloner.initialize();
        try
        {
            return cloner.cloneInstance();
        }
        catch (CvsException4 ex)
        {
            throw new FatalError(ex);
        }
    }

    protected ObjectCloner(Persistable source, ObjectNameCodec transformer)
    {
        this(source, ModeFilter.getInstance(), new KeyWrappingMap(), new WriteOnceGuard(ModeFilter.getInstance()), transformer);
        registry.replaceWith(source);
    }

    protected ObjectCloner(Persistable source, ModeFilter instantiator, KeyWrappingMap references, WriteOnceGuard registry, ObjectNameCodec transformer)
    {
        Preconditions.requireNonNull(source);
        this.source = source;
        this.instantiator = instantiator;
        this.references = references;
        this.registry = registry;
        this.transformer = transformer;
    }

    /**
     * Records the state of the source.
     */
    protected final void initialize()
    {
        source.saveState(this);
    }

    /**
     * Returns the cloner of a nested object, already initialized.
     */
    protected Object newChild(Persistable child)
    {
        final ObjectCloner result = new ObjectCloner(child, instantiator, references, registry, transformer);
        result.initialize();
        return result;
    }

    /**
     * Returns the object the recorded state is restored into.
     */
    protected Persistable resolveTarget() throws CvsException4
    {
        return transformer.handleOf(transformer.nameOf(source));
    }

    protected Persistable cloneInstance() throws CvsException4
    {
        final Persistable target = resolveTarget();
        references.put(source, target);
        target.restoreState(this);
        return target;
    }

    protected final Persistable getSource()
    {
        return source;
    }

    protected final ModeFilter getInstantiator()
    {
        return instantiator;
    }

    protected final KeyWrappingMap getReferences()
    {
        return references;
    }

    protected final WriteOnceGuard getRegistry()
    {
        return registry;
    }

    protected final ObjectNameCodec getTransformer()
    {
        return transformer;
    }

    public final void writeObject(String key, Persistable value)
    {
        registry.write(value, BasicTypes.OBJECT);
        put(key, value != null ? newChild(value) : null);
    }

    public final void writeReference(String key, Persistable value)
    {
        put(key, value);
    }

    public final void writeCollection(String key, Collection values, Acceptor elementType)
    {
        registry.writeAll(values, elementType);
        List list = null;
        if (values != null)
        {
            list = new ArrayList();
            for (Iterator i = values.iterator(); i.hasNext(); )
            {
                final Object value = i.next();
                list.add(elementType == BasicTypes.OBJECT && value != null ? newChild((Persistable) value) : value);
            }
        }
        put(key, list);
    }

    protected final Persistable readObject(String key, AppListener type) throws CvsException4
    {
        if (type == BasicTypes.OBJECT)
        {
            final ObjectCloner child = (ObjectCloner) getChecked(key, ObjectCloner.class);
            return child != null ? child.cloneInstance() : null;
        }
        return copyOf((Persistable) getChecked(key, Persistable.class));
    }

    protected final Collection readCollection(String key, Acceptor type) throws CvsException4
    {
        final List list = (List) getChecked(key, List.class);
        if (list == null)
        {
            return null;
        }
        final List result = new ArrayList();
        for (Iterator i = list.iterator(); i.hasNext(); )
        {
            final Object value = i.next();
            if (value instanceof ObjectCloner)
                result.add(((ObjectCloner) value).cloneInstance());
            else if (type == BasicTypes.REFERENCE)
                result.add(copyOf((Persistable) value));
            else
                result.add(value);
        }
        return result;
    }

    /**
     * The copy of a referenced object, or the object itself when it is not copied.
     */
    private Persistable copyOf(Persistable value)
    {
        final Persistable copy = (Persistable) references.get(value);
        return copy != null ? copy : value;
    }
}
