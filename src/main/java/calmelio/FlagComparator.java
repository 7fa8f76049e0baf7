package calmelio;

import java.util.Comparator;

/**
 * Orders objects by a flag that subclasses read from them: objects with the flag set come first.
 */
abstract class FlagComparator implements Comparator {
	protected abstract boolean extractFlag(Object o);

	public final int compare(final Object o1, final Object o2) {
		return Comparisons.compareBooleans(extractFlag(o1), extractFlag(o2));
	}
}
