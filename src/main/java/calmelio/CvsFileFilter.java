/*
 * Accepts relative paths inside a CVS folder: "a\CVS\Entries" passes once backslashes become
 * slashes, while "CVS/Entries" fails for lack of a leading slash.
 */
package calmelio;

import net.sf.retrotranslator.runtime.java.lang._String;

final class CvsFileFilter implements StringFilter {
	CvsFileFilter() {
		super();
	}

	@Override
	public final boolean accepts(String relPath) {
		if (!(StringUtils.contains(relPath, "CVS"))) {
			return false;
		}
		String normalizedPath = relPath.replace('\\', '/');
		return _String.contains(normalizedPath, "/CVS/");
	}

}
