/*
 * Writes a fixed argument, then the context's repository as an option, into a command writer. Its
 * result item is a new ExpandModulesOption.
 */
package calmelio;

import java.io.IOException;

final class LiteralArgs implements ResultProducer {
    private final String arg;

    public LiteralArgs(String arg) {
        this.arg = arg;
    }

    public final LineItem getResult() {
        return new ExpandModulesOption();
    }

    public final void process(CommandWriter sink, AppContext key) throws IOException {
        CommandWriters.writeArg(arg, sink);
        CommandWriters.writeOption(key.getRepository(), sink);
    }
}
