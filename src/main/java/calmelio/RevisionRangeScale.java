package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures an annotated line by the place of its revision among all revisions of the file: 0 for
 * the oldest, 1 for the newest.
 */
final class RevisionRangeScale implements Layoutable {

	private List revisions = new ArrayList();

	public final float measure(LogEntry entry) {
		int index = revisions.indexOf(entry.getRepository());
		if (index < 0 || revisions.size() < 2) {
			return 0;
		}
		return (float) index / (revisions.size() - 1);
	}

	public final void layout(LogSummary summary) {
		revisions = new ArrayList(summary.getNames());
	}
}
