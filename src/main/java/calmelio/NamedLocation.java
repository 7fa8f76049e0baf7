package calmelio;

import java.util.Map;

/**
 * A key with an associated location; the key can be inserted as a variable reference.
 */
public final class NamedLocation
{
    private final String key;
    private final String location;

    public NamedLocation(String key, String location) {
        this.key = key;
        this.location = location;
    }

    public final String getKey() {
        return key;
    }

    /**
     * The key is wrapped as a variable reference by VariableExpander.
     */
    public final String getEncodedKey()
    {
        return VariableExpander.wrapVariable(key);
    }

    /**
     * The action gets the location and the wrapped key.
     */
    public final SmartAction toResource()
    {
        String location = this.location;
        return new InsertTextAction(location, VariableExpander.wrapVariable(key));
    }

    /**
     * The value is stored under the raw key, not the encoded one.
     */
    public final void putInto(String value, Map views) {
        views.put(key, value);
    }
}
