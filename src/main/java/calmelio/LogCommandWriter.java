/*
 * Writes the arguments of a log message command: a multiline -m option joining revision and
 * message, the -- marker, a directory notice for "." naming the repository entry of the file's
 * parent directory, and then the file's bare name. The result kind is always OptionTypes.LOG.
 */
package calmelio;

import java.io.IOException;

final class LogCommandWriter implements ResultProducer {
    private LogMessageCommand request;

    LogCommandWriter(LogMessageCommand request) {
        this.request = request;
    }

    public final LineItem getResult() {
        return OptionTypes.LOG;
    }

    public final void process(CommandWriter arguments, AppContext context) throws IOException {
        // Revision and message are joined by a colon; revision 1.2 with message msg gives
        // -m1.2:msg.
        CommandWriters.writeMultiline("-m"+LogMessageCommand.getRevision(this.request)+":"+LogMessageCommand.getMessage(this.request), arguments);
        // The -- marker separates the options from the file argument that follows.
        CommandWriters.writeArg("--", arguments);
        LineSettings ds = context.getRepository();
        OutputEncoding enc = context.getFileTree();
        String entriesLine = ds.getOption(LogMessageCommand.getFileEntry(this.request).getParent(), enc);
        // The directory notice for "." names the repository of the file's directory, so the file
        // follows by its name alone.
        arguments.writeTo(new DirectoryNotice(".", entriesLine));
        CommandWriters.writeArg(LogMessageCommand.getFileEntry(this.request).getName(), arguments);
    }
}
