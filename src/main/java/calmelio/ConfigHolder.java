/*
 * Copies a names set and a values map into private collections at construction, and exposes the
 * names only as a read-only view.
 */
package calmelio;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigHolder {

	private final Set names = new HashSet();

	private final Map values = new HashMap();

	public ConfigHolder(Set names, Map values) {

		// A null names set leaves the copy empty, but values gets no such check and must be
		// non-null.
		if (names != null) {

			this.names.addAll(names);
		}

		this.values.putAll(values);
	}

	public final Set getNames() {

		return Collections.unmodifiableSet(names);
	}
}
