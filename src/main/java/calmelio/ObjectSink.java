package calmelio;

/**
 * Consumes an object.
 */
public interface ObjectSink {
    /**
     * Accepts an object for consumption.
     *
     * @param obj the object
     */
    void accept(Object obj);
}
