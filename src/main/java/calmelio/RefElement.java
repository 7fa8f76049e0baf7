/*
 * Holds a ref node whose key, type and ref attributes are read and written by name; only ref is
 * stored here, and other names pass to KeyTypeNode.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

/**
 * The "ref" element: a reference, by id, to an object element written elsewhere in the document.
 */
final class RefElement extends KeyTypeNode
{
    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add or remove names.
     */
    private static final List ATTRIBUTE_NAMES = Arrays.asList(new String[]{"key", "type", "ref"});

    private String refId;

    public RefElement()
    {
        super("ref");
    }

    public final String getRefId()
    {
        return refId;
    }

    public final void setRefId(String refId)
    {
        this.refId = refId;
    }

    public final void setProperty(String key, String value)
    {
        // key.equals throws NullPointerException on a null key.
        if (key.equals("ref"))
            setRefId(value);
        else
            super.setProperty(key, value);
    }

    public final String getProperty(String key)
    {
        if (key.equals("ref"))
            return getRefId();
        else
            return super.getProperty(key);
    }

    public final List getProperties()
    {
        return ATTRIBUTE_NAMES;
    }
}
