package calmelio;

public abstract class StringPropertyMap extends SafePropertyReader
    implements SettingsWriter
    {
    public final void writeBoolean(String key, boolean value)
        {
        // Values are boxed and passed to the boxed writer; booleans use the shared Boolean constants.
        writeBoolean(key, value ? Boolean.TRUE : Boolean.FALSE);
        }

    public final void writeInt(String key, int value)
        {
        writeInt(key, new Integer(value));
        }

    public final void writeLong(String key, long value)
        {
        writeLong(key, new Long(value));
        }
    }
