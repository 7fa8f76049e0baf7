package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects the history entries that are not older than a given time.
 */
final class HistoryDigest implements Listener {
  private static final Logger2 log = ProviderRegistry.lookup("sm.fmi.history");
  private final Set hashes = new HashSet();
  
  /** The minimum time a revision must have, so that it is accepted. */
  private final long fromTime;
  
  /** Indicates, that the end of the history (a null entry) has been reached. */
  private boolean complete;

	private long latestTime;
  private int digest;

  /**
   * @param fromTime normalized to a full minute
   */
  public HistoryDigest(long fromTime) {
    // Rounds down to a whole minute, so 125000 ms becomes 120000 ms.
    this.fromTime = fromTime / 60000L * 60000L;
  } 
	
  public final void accept(RevisionInfo revisionInfo) {
    // A null entry marks the end of the history.
    if (revisionInfo == null) {
      complete = true;
      return;
    }
		long revisionTime = revisionInfo.getDate().getTime();
    if (revisionTime < fromTime)
      return;

    RemoteFilePath file = revisionInfo.getFile();

    if (log.isDebugEnabled()) log.debug("Got history info for " + file);
    // A newer time restarts the digest, and equal times XOR their path hashes in. The same path
    // twice at the latest time cancels itself out.
    if (revisionTime > latestTime) {
      latestTime = revisionTime;
      digest = file.getPath().hashCode(); // replace
    } else if (revisionTime == latestTime){
      digest ^= file.getPath().hashCode(); // add
    }
    RemotePath remote = file.getParent();
    RepositoryPath repo = RepositoryPath.parse(remote.getPath());
    // Collected for every entry at or after fromTime, whatever its order.
    hashes.add(repo);
  }

  /**
   * Whether the end of the history has been received.
   */
  public final boolean isComplete() {
    return complete;
  }

  /**
   * @return the combined hash of the paths of the entries with the latest time
   */
  public final int getDigest() {
    return digest;
  }
	
	public final long getLatestTime() {
		return latestTime;
	}
	
	public final Set getHashes() {
		return Collections.unmodifiableSet(hashes);
	}
}
