package calmelio;

/**
 * A formatter interface to allow formatting of a single argument.
 */
public interface SecondaryTextFormatter extends NodeFormatter {

    /**
     * Formats a single argument to a string.
     *
     * @param value the argument to format
     *
     * @return the formatted argument
     */
    String format(Object value);
}
