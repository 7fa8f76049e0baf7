package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The application's repository meta-caches, one for each repository, keyed by the repository's
 * connection string.
 */
public final class MetadataCache {
	private final Map caches = new HashMap();

	/**
	 * Drops the caches of the repositories that the list no longer holds.
	 */
	public final synchronized void refresh(RepositoryList repositories) {
		Set keys = new HashSet();
		for (Iterator it = repositories.getRepositories().iterator(); it.hasNext();) {
			keys.add(((ConnectionSpec) it.next()).getCacheKey());
		}
		caches.keySet().retainAll(keys);
	}
}
