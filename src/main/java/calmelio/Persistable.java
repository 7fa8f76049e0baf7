package calmelio;

/**
 * Implemented by objects that write their state to settings and read it back. Restoring may reject
 * bad data with CvsException4.
 */
public interface Persistable
{

    public abstract void saveState(SettingsWriter settingswriter);

    public abstract void restoreState(SafePropertyReader safepropertyreader)
        throws CvsException4;
}
