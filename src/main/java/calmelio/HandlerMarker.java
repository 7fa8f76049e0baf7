package calmelio;

/**
 * Marker interface extending the {@link FileLocator} type.
 */
public interface HandlerMarker extends FileLocator
{
}
