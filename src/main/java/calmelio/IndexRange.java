/*
 * Static range helpers: inclusive membership tests, clamping, and the overlap length of two
 * intervals.
 */
package calmelio;

public final class IndexRange {

	//--- | METHODS | -------------------------------------------------------------------


	public static boolean isInRange(long value, long i, long value2) {
		// Both bounds are inclusive, so isInRange(1, 1, 5) and isInRange(1, 5, 5) are true.
		if (value <= i && i <= value2 ) {
			return true;
		}
		else {
			return false;
		}
	}

	public static boolean isWithinZeroTo(double value, double i, double value2) {
		if (0.0 <= i && i <= value2 ) {
			return true;
		}
		else {
			return false;
		}
	}

	public static int clamp(int a, int b, int c) {
		return (b < a) ? a : (b > c) ? c : b;
	}

	public static double clampFraction(double a, double b, double c) {
		return (b < a) ? a : (b > 1.0) ? 1.0 : b;
	}

	public static int overlapLength(int start1, int borderWidth, int start2, int borderWidth2) {
		Preconditions.check(borderWidth > start1, "");
		Preconditions.check(borderWidth2 > start2, "");
		// Each end must exceed its start. The overlap runs from the later start to the earlier
		// end: for [2,5) and [4,9) that is 5 - 4 = 1, and disjoint intervals give 0 through the
		// Math.max below.
		int max = Math.max(start1, start2);
		int len = Math.min(borderWidth, borderWidth2) - max;
		len = Math.max(0, len);
		return len;
	}
}
