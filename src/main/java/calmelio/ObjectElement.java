/*
 * An XML "obj" element that keeps its own id attribute and passes other attributes to KeyTypeNode.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class ObjectElement extends KeyTypeNode
    {
    /**
     * Attribute names that getProperties reports, in this order; Arrays.asList makes the list
     * fixed-size.
     */
    private static final List ATTRIBUTE_NAMES = Arrays.asList(
      new String[]{"key", "type", "id"});

    /**
     * Null until an id is set.
     */
    private String objectId;

    public ObjectElement()
        {
        super("obj");
        }

    public final String getObjectId()
        {
        return objectId;
        }
  
    public final void setObjectId(String id)
        {
        objectId = id;
        }

    @Override
    public final void setProperty(String key, String value)
        {
        
        // Only "id" is stored here; every other key goes to the superclass.
        if (key.equals("id"))
            setObjectId(value);
        else
            super.setProperty(key, value);
        }

    @Override
    public final String getProperty(String key)
        {
        if (key.equals("id"))
            return getObjectId();
        else
            return super.getProperty(key);
        }

    @Override
    public final List getProperties()
        {
        return ATTRIBUTE_NAMES;
        }
    }
