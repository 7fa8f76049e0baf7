package calmelio;

/**
 * Subtype of LabeledValue that declares no methods of its own.
 */
public interface ProgressListener3 extends LabeledValue {
}
