package calmelio;

import java.io.File;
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

	/**
	 * The meta-cache of the directory's repository, created on first use in the settings folder.
	 */
	public final synchronized MetaCache getCache(WorkingDirectoryNode directory) {
		String key = directory.requireEntry().getCacheKey();
		MetaCache cache = (MetaCache) caches.get(key);
		if (cache == null) {
			cache = new MetaCache(1, new File(AppDirectories.resolve("meta-caches"), Integer.toHexString(key.hashCode())));
			caches.put(key, cache);
		}
		return cache;
	}
}
