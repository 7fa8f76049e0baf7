package calmelio;

/**
 * This class represents an exception thrown when a user has aborted a
 * running command.
 * 
 */
public final class CommandAbortedException extends ClientException {

    /**
     * Constructs a new <code>CommandAbortedException</code>.
     */
    public CommandAbortedException() {
        // Fixed message. No cause or detail is kept.
        super("Command aborted by user."); //$NON-NLS-1$
    }
}
