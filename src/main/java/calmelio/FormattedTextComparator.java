package calmelio;

import java.util.Comparator;

/**
 * Compares items by their keys.
 */
public final class FormattedTextComparator implements Comparator {
    /** The formatter to extract the keys with. */
    private final Formatter formatter;

    /**
     * Constructs a new comparator.
     * @param formatter the formatter to translate object into strings
     */
    public FormattedTextComparator(final Formatter formatter) {
        this.formatter = formatter;
    }

    /** {@inheritDoc}. */
    public final int compare(final Object one, final Object two) {
        // extract the keys
        final String key1 = formatter.format(one);
        // Keys differing only in case compare as equal, so such items sort as ties.
        final String key2 = formatter.format(two);

        // compare using default ignoring case comparator
        return CaseFolding.compare(key1, key2);
    }

}
