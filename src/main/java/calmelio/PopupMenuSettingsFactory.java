package calmelio;

/**
 * Creates the popup menu settings that are then restored from popupmenus.xml.
 */
final class PopupMenuSettingsFactory implements ResultSupplier
{
    public final Persistable createResult()
    {
        return new PopupMenuSettings();
    }
}
