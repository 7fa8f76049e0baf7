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
    if (TagCommand2.isUseRevision(options)) {
      CommandWriter2.writeArg("-b", te);
    }
    if (TagCommand2.getRevision(options) != null) {
      CommandWriter2.writeArgs("-r", TagCommand2.getRevision(options), te);
    }
    if (TagCommand2.getDate(options) != null) {
      CommandWriter2.writeArgs("-D", TagCommand2.getDate(options), te);
    }
    CommandWriter2.writeArg(TagCommand2.getTagName(options), te);
    CommandWriter2.writeArg(CvsPathUtils.normalizeRemotePath(file, false), te);
  }
}
