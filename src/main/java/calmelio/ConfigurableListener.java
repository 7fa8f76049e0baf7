package calmelio;

/**
 * Subtype of ChangeColors that declares no methods of its own.
 */
public interface ConfigurableListener extends ChangeColors {
}
