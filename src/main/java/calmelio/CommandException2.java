package calmelio;

/**
 * Checked exception carrying a message.
 */
final class CommandException2 extends CvsException4 {

    /**
     * The message is passed unchanged to CvsException4.
     */
    public CommandException2(String msg) {
        super(msg);
    }

}
