package calmelio;

/**
 * A configuration operation.
 */
interface Configurator {

    /**
     * Performs the configuration.
     */
    void configure(boolean notNull, ErrorDisplay errorDisplay, Context3 saveDialog)
            throws PasswordStoreCancelledException;

}
