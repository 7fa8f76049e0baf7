/*
 * Finds changed character ranges between two strings. It splits both strings into tokens and diffs
 * the token arrays with RangeSelector. It then merges ranges with RangeMerger and maps the token
 * indexes back to character offsets. Equal strings return an empty list before any tokenizing.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares two strings token by token and returns the differences
 * as character ranges.
 */
public final class WordDiffer implements FileListProvider {

	private final UrLookup tokenizerA;
	private final UrLookup tokenizerB;

	public WordDiffer(UrLookup tokenizerA, UrLookup tokenizerB) {
		this.tokenizerA = tokenizerA;
		this.tokenizerB = tokenizerB;
	}

	public final Authenticator getRoot() {
		return new TextSimilarity(tokenizerA);
	}

	public final List listEntries(String left, String right, Checkable comparator) throws DiffException {
		if (left.equals(right)) {
			return Collections.EMPTY_LIST;
		}
		StringIntPair look = tokenizerB.lookup(left);
		StringIntPair other = tokenizerB.lookup(right);
		StringArrayDiffSource source = new StringArrayDiffSource();
		source.init(look.getNames(), other.getNames(), comparator);
		RangeSelector mergeFlag = new RangeSelector(source, new IdentityMetrics(source.getMin(), source.getMax()));
		List res = mergeFlag.computeResult();
		RangeMerger ss = new RangeMerger(source, source);
		ss.mergeRanges(res);
		List chunks = new ArrayList(res.size());
		for (Object item : res) {
			DiffChange diff = (DiffChange) item;
			int s1 = look.getIds()[diff.getStartA()];
			// The end offset is one less than the start of the token after the range, so ids needs
			// an entry past the last token. For example, ids {0,4,5,9} with a change on token 1
			// gives characters 4 to 4.
			int e1 = look.getIds()[diff.getEndA() + 1] - 1;
			int s2 = other.getIds()[diff.getStartB()];
			int e2 = other.getIds()[diff.getEndB() + 1] - 1;
			chunks.add(new DiffChange(s1, e1, s2, e2));
		}
		return chunks;
	}
}
