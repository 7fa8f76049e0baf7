package calmelio;

import java.io.IOException;

final class RevisionCommand implements ResultProducer {

  private RemotePath file;
  private TagCommand2 options;

  RevisionCommand(TagCommand2 nz, RemotePath z) {
    options = nz;
    file = z;
  }

  public final LineItem getResult() {
    return OptionTypes.p;
  }

  /**
   * Options go first (-b when isUseRevision is set, then -r, then -D), followed by the tag name
   * and then the file path.
   */
  public final void process(CommandWriter te, AppContext pl) throws IOException {
    if (TagCommand2.isUseRevisionOf(options)) {
      CommandWriter2.writeArg("-b", te);
    }
    if (TagCommand2.getRevisionOf(options) != null) {
      CommandWriter2.writeArgs("-r", TagCommand2.getRevisionOf(options), te);
    }
    if (TagCommand2.getDateOf(options) != null) {
      CommandWriter2.writeArgs("-D", TagCommand2.getDateOf(options), te);
    }
    CommandWriter2.writeArg(TagCommand2.getTagNameOf(options), te);
    CommandWriter2.writeArg(CvsPathUtils.normalizeEntryPath(file, false), te);
  }
}
