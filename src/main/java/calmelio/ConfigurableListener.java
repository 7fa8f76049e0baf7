package calmelio;

/**
 * Subtype of ColorScheme4 that declares no methods of its own.
 */
public interface ConfigurableListener extends ColorScheme4 {
}
