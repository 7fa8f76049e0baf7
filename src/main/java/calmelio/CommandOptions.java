package calmelio;

import java.io.IOException;

final class CommandOptions implements CommandOption {
    CommandOptions(TreeTraversal iter) {
        // do nothing
    }

    public final OptionKind getResult() {
        return OptionTypes.FIXED;
    }

    /**
     * This always writes "-c" followed by "--", so later arguments are not read as options.
     */
    public final void process(ArgumentList arguments, AppContext context)
            throws IOException {
        CommandLine.writeArg("-c", arguments);
        CommandLine.writeArg("--", arguments);
    }
}
