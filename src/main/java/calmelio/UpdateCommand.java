package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * The update of the Update and Switch dialogs: brings the selected files or directory up to date,
 * or to the tag, revision or date chosen, with the options set through the setters before execute.
 */
public final class UpdateCommand extends CvsCommand {

  public static UpdateCommand forFile(RemotePath entry) {
    return new UpdateCommand(Collections.singleton(entry));
  }

  public static UpdateCommand forFiles(Collection entries) {
    return new UpdateCommand(entries);
  }

  private final Collection files;
  private boolean recursive = true;
  private boolean createDirectories;
  private boolean pruneDirectories;
  private boolean cleanCopy;
  private boolean resetSticky;
  private KeywordExpansion keywordMode;
  private String revision;
  private String date;

  private UpdateCommand(Collection files) {
    this.files = files;
  }

  /** Whether subdirectories are updated too. */
  public final void setResetFlag(boolean recursive) {
    this.recursive = recursive;
  }

  /** Whether directories missing in the working copy are created (-d). */
  public final void setCheckoutFlag(boolean createDirectories) {
    this.createDirectories = createDirectories;
  }

  /** Whether directories left empty are pruned (-P). */
  public final void setPruneFlag(boolean pruneDirectories) {
    this.pruneDirectories = pruneDirectories;
  }

  /** Whether local changes are overwritten by a clean copy (-C). */
  public final void setCreateFlag(boolean cleanCopy) {
    this.cleanCopy = cleanCopy;
  }

  public final void setKeywordMode(KeywordExpansion keywordMode) {
    this.keywordMode = keywordMode;
  }

  /** The tag, branch or revision to update to (-r); null keeps the current one. */
  public final void setLabel(String revision) {
    this.revision = revision;
  }

  /** The date to update to (-D); null for none. */
  public final void setDate(String date) {
    this.date = date;
  }

  /** Whether sticky tags, dates and keyword modes are reset (-A). */
  public final void setResetSticky(boolean resetSticky) {
    this.resetSticky = resetSticky;
  }

  public final boolean execute(CvsRequestProcessor cvs, FileSink parent, FileSink transcript,
                               AppContext appContext, ValueListener progressListener) throws ClientException {
    final NodeVisitor visitor;
    try {
      visitor = UpdateCollector.collectChanges(files, recursive, appContext);
    } catch (IOException e) {
      throw new CommandIOException(e);
    }

    // Pruning is done on the client: the queue removes the directories left empty.
    PendingQueue pruneQueue = null;
    if (pruneDirectories) {
      pruneQueue = new PendingQueue(appContext);
      pruneQueue.addListener(transcript);
    }

    final DirtyFileCounter entryCounter =
        new DirtyFileCounter(new ScaledProgressListener(progressListener, 0.0, 0.5), visitor);
    final ChangeSource primarySink =
        LogPanelController.create(new ScaledProgressListener(progressListener, 0.5, 1.0), visitor);
    final ChangeSource sink =
        ChainedChangeSource.chain(new SimpleNodeWrapper(parent, appContext.getTagStore()), primarySink);
    sink.addListener(transcript);
    try {
      // Without recursion no subdirectory is sent, so -d would have the server fetch each one anew
      // over the local files; the cvs client's -l leaves them alone.
      cvs.execute(new UpdateRequest(visitor, files, createDirectories && recursive, cleanCopy, resetSticky, false,
                                     date, revision, keywordMode, false),
                  entryCounter, appContext, getState());
    } finally {
      sink.removeListener(transcript);
      if (pruneQueue != null) {
        pruneQueue.removeListener(transcript);
        try {
          pruneQueue.flush();
        } catch (IOException e) {
          throw new CommandIOException(e);
        }
      }
    }
    return true;
  }

  public final String describe() {
    final StringBuffer result = new StringBuffer("update ");
    if (!recursive) result.append("-l ");
    if (createDirectories) result.append("-d ");
    if (pruneDirectories) result.append("-P ");
    if (cleanCopy) result.append("-C ");
    if (resetSticky) result.append("-A ");
    if (date != null) result.append("-D ").append(date).append(' ');
    if (revision != null) result.append("-r ").append(revision).append(' ');
    if (keywordMode != null) result.append("-k").append(keywordMode).append(' ');
    CommandTextUtils.appendNames(files, result);
    return result.toString();
  }
}
