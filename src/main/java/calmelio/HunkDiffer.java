/*
 * Covers a line range with LineRange records, for inputs whose left and right line counts multiply
 * to at most 50, so 7 by 7 lines is accepted and 6 by 9 is not. listEntries gets DiffChange hunks
 * from RangeSelector and adds each hunk flagged false. It fills the gaps before, between and after
 * the hunks with records flagged true.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class HunkDiffer implements ResourceLister {

	/** Maximal product of the left and right line counts that this differ accepts. */
	private static final int INTERNAL_LINES_LIMIT = 50;

	private final Authenticator diffFactory;
	private final Checkable comparator;

	public HunkDiffer(Authenticator diffFactory, Checkable comparator) {
		this.diffFactory = diffFactory;
		this.comparator = comparator;
	}

	public final boolean accepts(LineRangeView source) {
		return source.getLeftCount() * source.getRightCount() <= INTERNAL_LINES_LIMIT;
	}

	public final List listEntries(LineRangeView phases) throws DiffException {
		LineComparisonSource source = new LineComparisonSource(phases, diffFactory, comparator);
		IdentityMetrics hs = new IdentityMetrics(source.getMin(), source.getMax());
		RangeSelector mergeFlag = new RangeSelector(source, hs);
		List files = mergeFlag.computeResult();
		int leftLines = phases.getLeftCount();
		int totalLines = phases.getRightCount();
		List records = new ArrayList(files.size());
		int p = 0;
		int q = 0;
		for (Object item : files) {
			DiffChange file = (DiffChange) item;
			int p1 = file.getStartA();
			int q1 = file.getStartB();
			int p2 = file.getEndA();
			int q2 = file.getEndB();
			// p and q are the first lines after the previous hunk, and a gap must open on both
			// sides together. For example, after a hunk ending at 3 and 4, a hunk starting at 6
			// and 7 yields the gap 4-5 left and 5-6 right.
			if (p1 > p || q1 > q) {
				Preconditions.check(p1 > p && q1 > q, "");
				records.add(new LineRange(p, p1 - 1, q, q1 - 1, true));
			}
			records.add(new LineRange(p1, p2, q1, q2, false));
			p = p2 + 1;
			q = q2 + 1;
		}
		if (p < leftLines || q < totalLines) {
			Preconditions.check(p < leftLines && q < totalLines, "");
			records.add(new LineRange(p, leftLines - 1, q, totalLines - 1, true));
		}
		return records;
	}
}
