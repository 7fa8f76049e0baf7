package calmelio;

/**
 * Supplies a value on demand, for example to be computed on the event thread.
 */
public interface EdtComputation {

    Object getValue();
}
