/*
 * Builds a line-by-line diff result. Each call appends one entry, made of the line text and a
 * DiffLineKind, and updates two counters based on that kind. The base and total counts are fixed
 * when the builder is created. Static accessors let other code read the four counts.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class DiffBuilder {
	private final List entries;

	private final int baseCount;

	private final int totalCount;

	private int addedCount;

	private int removedCount;

	private DiffBuilder(int baseCount, int totalCount) {
		entries = new ArrayList();
		this.baseCount = baseCount;
		this.totalCount = totalCount;
	}

	public final List getEntries() {
		return entries;
	}

	/**
	 * The two lines must have equal text. Preconditions.check is given that comparison before the
	 * base line is recorded as EQUAL.
	 */
	public final void addUnchanged(int baseIndex, int newIndex, List baseLines, List newLines) {
		String baseLine = (String) baseLines.get(baseIndex);
		boolean equal;
		Preconditions.check(equal = ((String) newLines.get(newIndex)).equals(baseLine), "");
		addEntry(baseLine, DiffLineKind.EQUAL);
	}

	public final void addAdded(int newIndex, List newLines) {
		addEntry((String) newLines.get(newIndex), DiffLineKind.REMOVED);
	}

	public final void addRemoved(int baseIndex, List baseLines) {
		addEntry((String) baseLines.get(baseIndex), DiffLineKind.ADDED);
	}

	/**
	 * Keeps the counters in step with the list. Each counter rises only when its kind predicate is
	 * true, so one entry can raise both counters, one of them, or neither.
	 */
	private void addEntry(String line, DiffLineKind status) {
		entries.add(new NamedCallback(line, status));
		if (status.isNotAdded()) {
			addedCount++;
		}
		if (status.isNotRemoved()) {
			removedCount++;
		}
	}

	static int getBaseCount(DiffBuilder builder) {
		return builder.baseCount;
	}

	static int getAddedCount(DiffBuilder builder) {
		return builder.addedCount;
	}

	static int getTotalCount(DiffBuilder builder) {
		return builder.totalCount;
	}

	static int getRemovedCount(DiffBuilder builder) {
		return builder.removedCount;
	}

	DiffBuilder(int baseCount, int totalCount, EmptyMarker3 marker) {
		this(baseCount, totalCount);
	}
}
