/*
 * Factory that creates a new AcceleratorSettings each time a result is requested.
 */
package calmelio;

final class ProviderFactory implements ResultSupplier {
    public final Persistable createResult() {
        return new AcceleratorSettings();
    }
}
