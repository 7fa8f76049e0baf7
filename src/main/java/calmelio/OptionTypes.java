package calmelio;

/**
 * The names of the CVS requests that the option and listing producers end with. Each is sent as
 * its name followed by a newline, once the server has listed it as a valid request.
 */
public final class OptionTypes extends LineItem
{
    /** Lists a repository directory (-q -e). */
    public static final OptionTypes ADD = new OptionTypes("ls");
    /** Changes the keyword substitution of files (-k). */
    public static final OptionTypes CHECKOUT = new OptionTypes("admin");
    /** Lists repository directories through a dry-run update, where ls is missing. */
    public static final OptionTypes EXPORT = new OptionTypes("update");
    /** Checks out modules; with -c it lists the modules file. */
    public static final OptionTypes FIXED = new OptionTypes("co");
    /** Reports the state of files (status). */
    public static final OptionTypes FILES = new OptionTypes("status");
    public static final OptionTypes HISTORY = new OptionTypes("history");
    /** Replaces a revision's log message (-m). */
    public static final OptionTypes LOG = new OptionTypes("admin");
    public static final OptionTypes MODIFIED_FILES = new OptionTypes("watchers");
    public static final OptionTypes UPDATE = new OptionTypes("update");
    public static final OptionTypes o = new OptionTypes("rlog");
    public static final OptionTypes p = new OptionTypes("rtag");
    public static final OptionTypes s = new OptionTypes("update");

    private OptionTypes(String name)
    {
        super(name);
    }
}
