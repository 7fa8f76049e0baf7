package calmelio;

import java.io.IOException;

/**
 * Writes the requests that create an empty module: "import" of no files into the module's
 * path, on a vendor branch "vendor" with the release tag "start".
 */
final class VendorImportCommand implements ResultProducer {
    private final ImportKeyword command;

    VendorImportCommand(ImportKeyword command) {
        this.command = command;
    }

    public final LineItem getResult() {
        return CommandTypes.IMPORT;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException {
        String path = ImportKeyword.getPath(command);
        CommandWriters.writeMessage(CommandTextUtils.getMessageOrDefault(null), writer);
        CommandWriters.writeArg(path, writer);
        CommandWriters.writeArg("vendor", writer);
        CommandWriters.writeArg("start", writer);
        writer.writeTo(new DirectoryNotice(".", context.getWorkspace().getPath() + '/' + path));
    }
}
