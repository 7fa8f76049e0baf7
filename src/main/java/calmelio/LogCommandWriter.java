package calmelio;

import java.io.IOException;

final class LogCommandWriter implements CommandOption {
    private LogRequest request;

    LogCommandWriter(LogRequest request) {
        this.request = request;
    }

    public final OptionKind getKind() {
        return OptionTypes.LOG;
    }

    /**
     * The message option joins start and end; start 3 and end 7 give "-m3:7".
     */
    public final void process(ArgumentList arguments, AppContext context) throws IOException {
        CommandLine.writeMultiline("-m"+LogRequest.getStart(this.request)+":"+LogRequest.getEnd(this.request), arguments);
        // "--" ends the options, so the entries that follow are not read as flags.
        CommandLine.writeArg("--", arguments);
        LineSettings ds = context.getRepository();
        OutputEncoding enc = context.getFileTree();
        String entriesLine = ds.format(LogRequest.getFileEntry(this.request).isDirectory(), enc);
        // The directory notice for "." is added before the repository and file entries are
        // written.
        arguments.add(new DirectoryNotice(".", entriesLine));
        CommandLine.writeFile(LogRequest.getRepository(this.request), arguments);
        CommandLine.writeFile(LogRequest.getFileEntry(this.request), arguments);
        CommandLine.writeArg(LogRequest.getFileEntry(this.request).getName(), arguments);
    }
}
