package calmelio;

import java.io.IOException;

final class LogCommandWriter implements ResultProducer {
    private LogRequest request;

    LogCommandWriter(LogRequest request) {
        this.request = request;
    }

    public final LineItem getResult() {
        return OptionTypes.LOG;
    }

    /**
     * The message option joins start and end; start 3 and end 7 give "-m3:7".
     */
    public final void process(CommandWriter arguments, AppContext context) throws IOException {
        CommandWriter2.writeMultiline("-m"+LogRequest.getStart(this.request)+":"+LogRequest.getEnd(this.request), arguments);
        // "--" ends the options, so the entries that follow are not read as flags.
        CommandWriter2.writeArg("--", arguments);
        LineSettings ds = context.getRepository();
        OutputEncoding enc = context.getFileTree();
        String entriesLine = ds.format(LogRequest.getFileEntry(this.request).isDirectory(), enc);
        // The directory notice for "." is added before the repository and file entries are
        // written.
        arguments.writeTo(new DirectoryNotice(".", entriesLine));
        CommandWriter2.writeFile(LogRequest.getRepository(this.request), arguments);
        CommandWriter2.writeFile(LogRequest.getFileEntry(this.request), arguments);
        CommandWriter2.writeArg(LogRequest.getFileEntry(this.request).getName(), arguments);
    }
}
