/*
 * Writes one fixed line to the given output sink saying whether a command finished or was aborted;
 * the sink must not be null.
 */
package calmelio;

public class CommandStatusReporter {

    private final OutputSink output;

    public CommandStatusReporter(OutputSink output) {
        Preconditions.requireNonNull(output);
        this.output = output;
    }

    public void reportResult(boolean success) {
        if (success) {
            output.write("Command Finished.");
        }
        else {
            output.write("Command Aborted.");
        }
    }
}
