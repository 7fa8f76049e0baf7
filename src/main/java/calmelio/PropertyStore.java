package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores various objects in a map with strings as keys.
 */
public abstract class PropertyStore extends StringPropertyMap {
    private final Map entries = new HashMap();


    /**
     * Gets an object from the store, checking the type of the object.
     *
     * @param key the key
     * @param expectedClass the class of the object retrieved from the map
     *
     * @throws CvsException4 if the object found for the given key has a type not compatible
     *         with {@code expectedClass}
     * @throws CommandException if no object is found for the given key
     *
     * @return the object found, or {@code null} if the stored value is {@code null}
     */
    protected final Object getChecked(String key, Class expectedClass) throws CvsException4 {
        if (!entries.containsKey(key)) {
            throw new CommandException("No element found for key '" + key + "'.");
        }

        // Value may be null!
        Object value = entries.get(key);
        if (value != null && !expectedClass.isInstance(value)) {
            throw new CvsException4("Object for key '" + key
                    + "' of class '" + expectedClass.getName()
                    + "' expected, but class '" + value.getClass()
                    + "' found.");
        }

        return value;
    }

    /**
     * Puts a new object into this store.
     *
     * @param key the key of the object
     * @param value the object
     */
    protected final void put(String key, Object value) {
        entries.put(key, value);
    }

    /**
     * Gets a collection with the values in this store.
     *
     * @return the values in this store; never {@code null}
     */
    protected final Collection values() {
        return entries.values();
    }

    /**
     * Reads a boolean
     *
     * @param key the key of the boolean
     *
     * @return the boolean; may be {@code null}
     */
    protected final Boolean readBoolean(String key) throws CvsException4 {
        return (Boolean)getChecked(key, Boolean.class);
    }

    /**
     * Reads an integer
     *
     * @param key the key of the integer
     *
     * @return the integer; may be {@code null}
     */
    protected final Integer readInteger(String key) throws CvsException4 {
        return (Integer)getChecked(key, Integer.class);
    }

    /**
     * Reads a long
     *
     * @param key the key of the long
     *
     * @return the long; may be {@code null}
     */
    protected final Long readLong(String key) throws CvsException4 {
        return (Long)getChecked(key, Long.class);
    }

    /**
     * Reads a string
     *
     * @param key the key of the string
     *
     * @return the string
     */
    protected final String readString(String key) throws CvsException4 {
        return (String)getChecked(key, String.class);
    }

    public final void writeBoolean(String key, Boolean value) {
        put(key, value);
    }

    public final void writeInt(String key, Integer value) {
        put(key, value);
    }

    public final void writeLong(String key, Long value) {
        put(key, value);
    }

    public final void writeString(String key, String value) {
        put(key, value);
    }

    protected final void logError(CommandException exception) {
    }
}
