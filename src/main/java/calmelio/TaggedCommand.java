package calmelio;

import java.io.IOException;

/**
 * Writes the arguments for examining one file, optionally pinned to a revision or tag.
 */
final class TaggedCommand extends EntryProcessor
        implements ResultProducer {

    private final RemoteFilePath source;
    private final String tag;
    private final String date;


    /**
     * Prepares the command.
     *
     * @param source  the file to examine.
     * @param tag the revision or tag passed with {@code -r}, may be null.
     * @param date the date passed with {@code -D}, may be null.
     */
    public TaggedCommand(RemoteFilePath source, String tag, String date) {
        this.source = source;
        this.tag = tag;
        this.date = date;
    }


    public LineItem getResult() {
        return CommandTypes.TAGGED_FILE;
    }


    public void process(CommandWriter writer, AppContext listener) throws IOException {
        NodeVisitor model = UpdateCollector.collectFile(source, listener);

        // With a null tag, the "-r" option is omitted entirely.
        if (tag != null) {
            CommandWriters.writeArgs("-r", tag, writer);
        }
        if (date != null) {
            CommandWriters.writeArgs("-D", date, writer);
        }
        // "--" ends the options, so later arguments are not read as options. The tag must
        // therefore be written before it.
        CommandWriters.writeArg("--", writer);
        walkAndReport(model, AcceptAllFilter.INSTANCE, listener, writer);
        CommandWriters.writeFile(source, writer);
    }

}
