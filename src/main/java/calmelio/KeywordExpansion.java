/*
 * Typesafe enumeration of six keyword-expansion modes, each a singleton keyed by a short code
 * string. fromCode maps a code back to its constant by exact, case-sensitive comparison. toCode
 * maps a constant to its code through toString, so the two round-trip for every constant.
 */
package calmelio;

public final class KeywordExpansion {

    public static final KeywordExpansion BINARY = new KeywordExpansion("b");
    public static final KeywordExpansion KEYWORD = new KeywordExpansion("k");
    public static final KeywordExpansion KEYWORD_VALUE = new KeywordExpansion("kv");
    public static final KeywordExpansion KEYWORD_VALUE_LOCKER = new KeywordExpansion("kvl");
    public static final KeywordExpansion OLD_VALUE = new KeywordExpansion("o");
    public static final KeywordExpansion VALUE = new KeywordExpansion("v");

    public static KeywordExpansion fromCode(final String code)
    {
        KeywordExpansion result = null;

        // Null and any unrecognized code, such as "K" or "kvx", both yield null, so callers cannot
        // tell a missing code from an unknown one.
        if (code == null) {
            result = null;
        } else if (code.equals(BINARY.code)) {
            result = BINARY;
        } else if (code.equals(KEYWORD.code)) {
            result = KEYWORD;
        } else if (code.equals(KEYWORD_VALUE.code)) {
            result = KEYWORD_VALUE;
        } else if (code.equals(KEYWORD_VALUE_LOCKER.code)) {
            result = KEYWORD_VALUE_LOCKER;
        } else if (code.equals(OLD_VALUE.code)) {
            result = OLD_VALUE;
        } else if (code.equals(VALUE.code)) {
            result = VALUE;
        }

        return result;
    }

    //---------------------------------------------------------------------------

    public static String toCode(final KeywordExpansion value)
    {
        return value == null ? null : value.toString();
    }

    //###########################################################################

    private final String code;

    //---------------------------------------------------------------------------

    private KeywordExpansion(final String name)
    {
        // The private constructor keeps the six constants as the only instances, so comparing
        // KeywordExpansion values with == is reliable.
        this.code = name;
    }

    //###########################################################################

    public final String toString()
    {
        return this.code;
    }
}
