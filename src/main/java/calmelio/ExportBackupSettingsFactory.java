/*
 * Supplies a newly constructed ExportBackupSettings on every createResult call, never a shared
 * one.
 */
package calmelio;

final class ExportBackupSettingsFactory implements ResultSupplier
{
    public final Persistable createResult()
    {
        return new ExportBackupSettings();
    }
}
