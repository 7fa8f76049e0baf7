package calmelio;

/**
 * A configuration operation.
 */
interface Configurator {

    /**
     * Performs the configuration.
     */
    void configure(boolean notNull, ErrorDisplay errorDisplay, ResultHandler3 saveDialog)
            throws PasswordStoreCancelledException;

}
