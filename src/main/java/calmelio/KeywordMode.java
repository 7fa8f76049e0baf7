/*
 * Maps a keyword substitution option to one of seven fixed instances, each holding a description
 * and a shorter display name. Instances compare by an ordinal taken from a static counter in the
 * constructor, so ordering follows declaration order from BINARY to UNKNOWN. fromOption returns
 * null only for a null option and UNKNOWN for anything it does not recognise.
 */
package calmelio;

/**
 * Interpretation of the keyword substitution mode of a file.
 *
 */
public final class KeywordMode implements Comparable
{
    private static final KeywordMode BINARY =
        new KeywordMode("Binary", null);
    private static final KeywordMode TEXT_NO_KEYWORDS =
        new KeywordMode("Text, no keyword substitution", "Text (-ko)");
    private static final KeywordMode TEXT_COMPRESSED =
        new KeywordMode("Text, keyword compression", "Text (-kk)");
    private static final KeywordMode TEXT_EXPANDED =
        new KeywordMode("Text, keyword expansion", "Text (-kkv)");
    private static final KeywordMode TEXT_EXPANDED_LOCKER =
        new KeywordMode("Text, keyword expansion, locker", "Text (-kkvl)");
    private static final KeywordMode TEXT_REPLACED =
        new KeywordMode("Text, keyword replacement", "Text (-kv)");
    private static final KeywordMode UNKNOWN = new KeywordMode("Unknown", null);

    private final String description;
    private final String displayName;
    private final int ordinal;
    /**
     * Static fields initialise in textual order, so this initialiser runs after the seven
     * instances above. Those instances already took ordinals 0 to 6 from the counter's default of
     * 0, and the counter is then set back to 0.
     */
    private static int nextOrdinal = 0;


    /**
     * Maps a keyword substitution option to a mode.
     * @param option the option or null
     * @return null for a null option, UNKNOWN if the option is not recognized
     */
    public static KeywordMode fromOption(EntryLine option)
    {
        if (option == null)
            return null;

        String value = option.getOptions();
        if (value.length() == 0) { // Option with missing value - defaults to "-kkv"
            return TEXT_EXPANDED;
        }

        // An option "-kX" leaves "X", which is compared with each KeywordExpansion's toString. A
        // value that does not start with "-k", or whose remainder matches none of them, falls
        // through to UNKNOWN.
        if (value.startsWith("-k")) {
            value = value.substring("-k".length());

            if (KeywordExpansion.BINARY.toString().equals(value))
                return BINARY;
            else if (KeywordExpansion.OLD_VALUE.toString().equals(value))
                return TEXT_NO_KEYWORDS;
            else if (KeywordExpansion.KEYWORD.toString().equals(value))
                return TEXT_COMPRESSED;
            else if (KeywordExpansion.KEYWORD_VALUE.toString().equals(value))
                return TEXT_EXPANDED;
            else if (KeywordExpansion.KEYWORD_VALUE_LOCKER.toString().equals(value))
                return TEXT_EXPANDED_LOCKER;
            else if (KeywordExpansion.VALUE.toString().equals(value))
                return TEXT_REPLACED;
        }

        return UNKNOWN;
    }

    private KeywordMode(String description, String displayName)
    {
        this.description = description;
        // BINARY and UNKNOWN pass null, so their display name is the same as their description.
        this.displayName = displayName != null ? displayName : description;
        this.ordinal = nextOrdinal++;
    }


    public final int compareTo(Object o)
    {
        KeywordMode p = (KeywordMode) o;
        // The int ordinals are widened to long for the comparison, giving declaration order.
        return Comparisons.compareLongs(ordinal, p.ordinal);
    }

    public final String toString()
    {
        return description;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDisplayName() {
        return displayName;
    }
}

// class KeywordMode
