/*
 * Indexes named entries by lower-cased name and answers lookups and membership tests that ignore
 * letter case. handle fills a multi-valued map, so entries whose names differ only in case end up
 * under one key, and lookup lower-cases its argument the same way.
 */
package calmelio;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CaseInsensitiveIndex extends RecordDispatcher {

	private final MultiValueMap index = new MultiValueMap();

	public CaseInsensitiveIndex() {
		// nothing to do
	}

	protected void handle(final ConfigHolder configHolder) {
		for (HelpSearchTerm namedSet : (Set<HelpSearchTerm>) configHolder.getNames()) {
			// Lower-casing the key here must match the lower-casing in lookup.
			final String key = namedSet.getName().toLowerCase();
			index.put(key, namedSet);
		}
	}

	/**
	 * Builds a lower-cased copy of the paths and tests it for the lower-cased row id; an empty
	 * collection always gives false.
	 */
	public boolean matches(final String rowId, final Collection paths) {
		final Set lowerCasePaths = new HashSet();
		for (String path : (Collection<String>) paths) {
			lowerCasePaths.add(path.toLowerCase());
		}
		return lowerCasePaths.contains(rowId.toLowerCase());
	}

	public Set lookup(final String rowId) {
		return index.get(rowId.toLowerCase());
	}

}
