package calmelio;

/**
 * The settings of the Export Backup command, persisted with the other action settings. No option
 * of the command is stored yet: its dialog (DiffAction) is not part of the code.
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
