package calmelio;

/**
 * Supplies new text view settings.
 */
final class MappingProvider implements ResultSupplier {
  /**
   * Creates a new configuration.
   */
  public final Persistable createResult() {
    // Each call returns a fresh settings object; nothing is shared between results.
    return new TextViewSettings();
  }
}
