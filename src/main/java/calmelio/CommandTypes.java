package calmelio;

/**
 * The names of the CVS requests that start a command or query the server. Each constant is sent
 * as its name followed by a newline, once the server has listed it as a valid request.
 */
public final class CommandTypes extends LineItem
{
    /** Asks for the server's cvsrc settings (CVSNT). */
    public static final CommandTypes CVSRC = new CommandTypes("cvsrc");

    private CommandTypes(String name)
    {
        super(name);
    }
}
