package calmelio;

import java.util.Comparator;
import java.util.Map;

/**
 * <code>CountThenNameComparator</code> compares elements by their branch counts and then by their
 * names.
 */
final class CountThenNameComparator implements Comparator {
	private LogSummary counts;

	/**
	 * Create the compare object.
	 * 
	 * @param summary
	 *        the summary with the branch counts.
	 */
	CountThenNameComparator(LogSummary summary) {
		this.counts = summary;
	}

	public int compare(Object a, Object b) {
		String ua = (String) a;
		String ub = (String) b;

		// The map is fetched for every comparison, so it reflects the summary's current counts.
		Map branchCounts = LogSummary.branchCountsOf(counts);

		/**
		 * If not in the map, the count is 0.
		 */
		Integer na = (Integer) branchCounts.get(ua);

		Integer nb = (Integer) branchCounts.get(ub);

		// A name missing from the map counts as 0. Lower counts sort first, then names decide
		// ties.
		int comparison = Comparisons.compareLongs(na != null ? na.intValue() : 0, nb != null ? nb
				.intValue() : 0);

		if (comparison != 0) {
			return comparison;
		}

		return Comparisons.compareNullSafe((Comparable) ua, (Comparable) ub);
	}
}
