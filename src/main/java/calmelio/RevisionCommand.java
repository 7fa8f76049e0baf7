/*
 * Writes tag-command arguments from a RemoteTagCommand. "-b" is written when the flag is set, "-r
 * <revision>" and "-D <date>" when those values are present, then the tag name and finally the
 * file's normalized entry path.
 */
package calmelio;

import java.io.IOException;

final class RevisionCommand implements ResultProducer {

  private RemotePath file;
  private RemoteTagCommand options;

  RevisionCommand(RemoteTagCommand nz, RemotePath z) {
    options = nz;
    file = z;
  }

  public final LineItem getResult() {
    return OptionTypes.p;
  }

  public final void process(CommandWriter te, AppContext pl) throws IOException {
    if (RemoteTagCommand.isUseRevisionOf(options)) {
      CommandWriters.writeArg("-b", te);
    }
    if (RemoteTagCommand.getRevisionOf(options) != null) {
      CommandWriters.writeArgs("-r", RemoteTagCommand.getRevisionOf(options), te);
    }
    if (RemoteTagCommand.getDateOf(options) != null) {
      CommandWriters.writeArgs("-D", RemoteTagCommand.getDateOf(options), te);
    }
    CommandWriters.writeArg(RemoteTagCommand.getTagNameOf(options), te);
    // The path is written last, after every option and the tag name.
    CommandWriters.writeArg(CvsPathUtils.normalizeEntryPath(file, false), te);
  }
}
