/*
 * Writes one file's command arguments to a CommandWriter: a "--" marker, then the file's path as
 * normalized by CvsPathUtils with the root flag set to false. getResult returns CommandTypes.o.
 */
package calmelio;

import java.io.IOException;

final class CvsEntryWriter implements ResultProducer {
    private RemoteFilePath file;

    CvsEntryWriter( FileRlogCommand command, RemoteFilePath file ) {
        this.file = file;
    }

    public final LineItem getResult() {
        return CommandTypes.o;
    }

    public final void process( CommandWriter commandWriter, AppContext console ) throws IOException {
        CommandWriters.writeArg( "--", commandWriter );

        boolean isRoot = false;
        String path = CvsPathUtils.normalizeEntryPath( file, isRoot );
        CommandWriters.writeArg( path, commandWriter );
    }
}
