package calmelio;

import java.util.Date;
import java.util.SortedSet;

/**
 * Computes positions from dates. The earliest date will have position 0, the latest
 * date position 1.0. The positions are computed linearly from time(date).
 *
 */
final class DateRangeScale implements Layoutable {

	//--- | FIELDS | ------------------------------------------------------------------

	private Date minDate;
	private Date maxDate;

	//--- | METHODS | -------------------------------------------------------------------

	public final float measure(LogEntry entry) {
		Date date;
		if ((date = entry.getDate()) == null || maxDate == null || minDate == null || maxDate.equals(minDate)) {
			return 0;
		}
		// Example: minimum at day 0, maximum at day 10 and an entry at day 5 gives 0.5.
		return (float) (date.getTime() - minDate.getTime()) / (maxDate.getTime() - minDate.getTime());
	}

	public final void layout(LogSummary aSummary) {
		SortedSet dates = aSummary.getDates();
		// An empty summary clears both bounds, so measure returns 0 until dates exist.
		minDate = (dates.size() > 0) ? (Date) dates.first() : null;
		maxDate = (dates.size() > 0) ? (Date) dates.last() : null;
	}
}
