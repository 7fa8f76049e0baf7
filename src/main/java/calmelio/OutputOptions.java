package calmelio;

/**
 * The temporary watches that "cvs edit" sets on the files it edits, sent in the Notify requests
 * of edit and unedit.
 */
public final class OutputOptions {

    /** Watches edit, unedit and commit, as "cvs edit" does without -a. */
    public static final OutputOptions DEFAULT = new OutputOptions("EUC");

    private final String watches;

    private OutputOptions(String watches) {
        this.watches = watches;
    }

    /**
     * The watches field of a Notify request, e.g. "EUC"; empty for null.
     */
    public static String format(OutputOptions options) {
        return options == null ? "" : options.watches;
    }
}
