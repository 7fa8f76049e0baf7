package calmelio;

/**
 * The settings of the Export Backup command, persisted with the other action settings. The command
 * has no option to store.
 */
public final class ExportBackupSettings implements Persistable
{
    public void saveState(SettingsWriter writer)
    {
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
    }
}
