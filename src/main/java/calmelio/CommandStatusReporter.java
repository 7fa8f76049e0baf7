package calmelio;

public class CommandStatusReporter {

    private final MessageSink2 output;

    public CommandStatusReporter(MessageSink2 output) {
        Preconditions.requireNonNull(output);
        this.output = output;
    }

    /**
     * Writes one line: "Command Finished." on success, otherwise "Command Aborted.".
     */
    public void reportResult(boolean success) {
        if (success) {
            output.write("Command Finished.");
        }
        else {
            output.write("Command Aborted.");
        }
    }
}
