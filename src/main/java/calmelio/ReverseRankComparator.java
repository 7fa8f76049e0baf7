/*
 * Orders RevisionRow objects by descending start index, and equal start indexes compare as 0.
 */
package calmelio;

import java.util.Comparator;

final class ReverseRankComparator implements Comparator {

	public final int compare(Object obj1, Object obj2) {
	
		RevisionRow	a = (RevisionRow)obj1;
		RevisionRow	b = (RevisionRow) obj2;
		
		int s1 = a.getStartIndex();
		int s2 = b.getStartIndex();

		// For example, starts 3 and 7 return 1.
		if (s1 < s2)
			return 1;

		if (s1 > s2)
			return -1;

		return 0;
	}
}
