/*
 * Null-safe equality for connection specs: the same reference, or two nulls, are equal, one null
 * is not, and otherwise the cache keys are compared null-safely.
 */
package calmelio;

public final class EqualityUtils {

	public static boolean equal(
			final ConnectionSpec spec1,
			final ConnectionSpec spec2) {
		if (spec1 == spec2) {
			return true;
		} else if (spec1 == null || spec2 == null) {
			return false;
		} else {
			return Comparisons.equalsNullSafe(
					(Object) spec1.getCacheKey(),
					(Object) spec2.getCacheKey());
		}
	}

}
