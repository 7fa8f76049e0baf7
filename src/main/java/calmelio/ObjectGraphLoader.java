package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Creates the objects of a document before their state is read, so that a reference finds its
 * object wherever in the document that object is written.
 */
final class ObjectGraphLoader
{
    private final ObjectNameCodec codec;
    /** Object id to the new instance. */
    private final Map objects = new HashMap();

    ObjectGraphLoader(ObjectNameCodec codec)
    {
        this.codec = Preconditions.requireNonNull(codec);
    }

    /**
     * Creates an instance for every object element of the document.
     */
    void load(QpHolder document) throws CvsException4
    {
        final XmlElement root = document.getRootElement();
        if (root == null)
        {
            throw new CvsException4("The document is empty.");
        }
        create(root);
    }

    private void create(XmlElement node) throws CvsException4
    {
        if (node instanceof ObjectElement)
        {
            final ObjectElement element = (ObjectElement) node;
            if (element.getType() != null && !element.getType().equals("_NULL_") && element.getObjectId() != null)
            {
                if (objects.containsKey(element.getObjectId()))
                {
                    throw new CvsException4("Element '" + element + "' repeats the id " + element.getObjectId() + ".");
                }
                objects.put(element.getObjectId(), codec.handleOf(element.getType()));
            }
        }
        for (Iterator i = node.children(); i.hasNext(); )
        {
            create((XmlElement) i.next());
        }
    }

    /**
     * The instance created for the object element; null for a type registered without a creator.
     */
    Persistable loadById(String type, String id, ObjectElement element) throws CvsException4
    {
        return (Persistable) objects.get(id);
    }

    Persistable loadByRef(String type, String id, RefElement element) throws CvsException4
    {
        if (!objects.containsKey(id))
        {
            throw new CvsException4("Reference '" + element + "' names no object of the document.");
        }
        return (Persistable) objects.get(id);
    }
}
