/*
 * Writes file-list arguments for the owning RlogCommand. It adds "-l" when the command is not
 * recursive, then "--", then each of the owner's directories as a normalized entry path.
 */
package calmelio;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

final class FileListArgs implements ResultProducer {

  private RlogCommand owner;

  FileListArgs(RlogCommand sr) {
    owner = sr;
  }

  public final LineItem getResult() {
    return OptionTypes.o;
  }

  public final void process(CommandWriter te, AppContext pl) throws IOException {
    boolean recursive = RlogCommand.isRecursive(owner);
    if (!recursive) CommandWriters.writeArg("-l", te);
    // "--" ends the options, so a path that starts with a dash is still read as a path.
    CommandWriters.writeArg("--", te);
    List files = RlogCommand.getDirectories(owner);
    for (Iterator it = files.iterator(); it.hasNext();) {
      RemotePath file = (RemotePath)it.next();
      String path = CvsPathUtils.normalizeEntryPath(file, false);
      CommandWriters.writeArg(path, te);
    }
  }
}
