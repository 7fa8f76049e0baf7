/*
 * Result producer that ignores its traversal argument, always reports OptionTypes.FIXED, and
 * writes the arguments "-c" then "--", in that order.
 */
package calmelio;

import java.io.IOException;

final class CommandOptions implements ResultProducer {
    CommandOptions(TreeTraversal iter) {
        // do nothing
    }

    public final LineItem getResult() {
        return OptionTypes.FIXED;
    }

    public final void process(CommandWriter arguments, AppContext context)
            throws IOException {
        CommandWriters.writeArg("-c", arguments);
        CommandWriters.writeArg("--", arguments);
    }
}
