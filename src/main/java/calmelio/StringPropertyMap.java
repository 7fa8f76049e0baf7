package calmelio;

public abstract class StringPropertyMap extends SafePropertyReader
    implements SettingsWriter
    {
    public final void putBoolean(String key, boolean value)
        {
        // Values are boxed before put; booleans use the shared Boolean constants.
        put(key, value ? Boolean.TRUE : Boolean.FALSE);
        }

    public final void putInt(String key, int value)
        {
        put(key, new Integer(value));
        }

    public final void putLong(String key, long value)
        {
        put(key, new Long(value));
        }
    }
