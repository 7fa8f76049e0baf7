package calmelio;

/**
 * The names of the CVS requests that start a command or query the server. Each constant is sent
 * as its name followed by a newline, once the server has listed it as a valid request.
 */
public final class CommandTypes extends LineItem
{
    /** Asks for the server's cvsrc settings (CVSNT). */
    public static final CommandTypes CVSRC = new CommandTypes("cvsrc");
    public static final CommandTypes CHECKOUT = new CommandTypes("co");
    public static final CommandTypes COMMIT = new CommandTypes("ci");
    /**
     * Sends the edit notifications that precede it. GNU cvs lists an edit request but refuses it
     * from a client ("current directory (<remote>) contains an invalid character"); its own client
     * sends the notifications with noop, as here.
     */
    public static final CommandTypes COMMAND = new CommandTypes("noop");
    /** Sends the unedit notifications that precede it; the server has no unedit request. */
    public static final CommandTypes UNEDIT = new CommandTypes("noop");
    /** The dry-run update that checks a directory before it is released. */
    public static final CommandTypes DASH_ARGUMENTS = new CommandTypes("update");
    /** Unlocks a revision (-u). */
    public static final CommandTypes DIFF = new CommandTypes("admin");
    /** Locks a revision (-l). */
    public static final CommandTypes LOG = new CommandTypes("admin");
    public static final CommandTypes ENABLE = new CommandTypes("watch-on");
    public static final CommandTypes DISABLE = new CommandTypes("watch-off");
    public static final CommandTypes ADD = new CommandTypes("watch-add");
    public static final CommandTypes WATCH_REMOVE = new CommandTypes("watch-remove");
    public static final CommandTypes REMOVE = new CommandTypes("remove");
    public static final CommandTypes STATUS = new CommandTypes("status");
    public static final CommandTypes ADD_DIRECTORIES = new CommandTypes("add");
    public static final CommandTypes IMPORT = new CommandTypes("import");
    public static final CommandTypes EDITORS = new CommandTypes("editors");
    public static final CommandTypes RELEASE = new CommandTypes("release");
    /** Tags the working revisions (-d, -b, -c, -F, -B). */
    public static final CommandTypes REQUEST = new CommandTypes("tag");
    public static final CommandTypes REVISION_OPTION = new CommandTypes("rannotate");
    public static final CommandTypes o = new CommandTypes("rlog");
    public static final CommandTypes p = new CommandTypes("rtag");
    /** Annotates one file, optionally at a revision or tag (-r). */
    public static final CommandTypes TAGGED_FILE = new CommandTypes("annotate");

    private CommandTypes(String name)
    {
        super(name);
    }
}
