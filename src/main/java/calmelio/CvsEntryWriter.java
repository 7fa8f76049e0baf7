package calmelio;

import java.io.IOException;

final class CvsEntryWriter implements ResultProducer {
    private RepositoryPath3 file;

    CvsEntryWriter( RlogCommand2 command, RepositoryPath3 file ) {
        this.file = file;
    }

    public final LineItem getResult() {
        return CommandTypes.o;
    }

    public final void process( CommandWriter commandWriter, AppContext console ) throws IOException {
        // "--" ends option parsing, so a path that starts with "-" is still read as a file name.
        CommandWriter2.writeArg( "--", commandWriter );

        boolean isRoot = false;
        // The path is always normalized as a non-root path.
        String path = CvsPathUtils.normalizeEntryPath( file, isRoot );
        CommandWriter2.writeArg( path, commandWriter );
    }
}
