package calmelio;

import java.util.Collection;

/**
 * Receives the state of a Persistable under string keys: primitive values, nested objects,
 * references to objects written elsewhere, and typed collections.
 */
public interface SettingsWriter
{
    void writeBoolean(String key, Boolean value);

    void writeBoolean(String key, boolean value);

    void writeInt(String key, Integer value);

    void writeInt(String key, int value);

    void writeLong(String key, Long value);

    void writeLong(String key, long value);

    void writeString(String key, String value);

    /**
     * Writes the whole object; its saveState runs nested under the key.
     */
    void writeObject(String key, Persistable value);

    /**
     * Writes only a reference to an object that is written in full elsewhere in the same document.
     */
    void writeReference(String key, Persistable value);

    /**
     * elementType is one of the BasicTypes; the elements must be of that type.
     */
    void writeCollection(String key, Collection values, Acceptor elementType);
}
