/*
 * A scrollable form panel whose setEnabled toggles the owning configuration page's controls
 * through ConfigurationPage instead of calling the panel's own setEnabled.
 */
package calmelio;

final class FileSystemEntryAdapter extends ScrollableFormPanel
{
    private ConfigurationPage owner;

    FileSystemEntryAdapter(ConfigurationPage owner, ActionCallback handler)
    {
        super(handler);
        this.owner = owner;
    }

    public final void setEnabled(boolean enabled)
    {
        ConfigurationPage.setControlsEnabled(owner, enabled);
    }
}
