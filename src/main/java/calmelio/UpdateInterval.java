package calmelio;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Objects of this class model the selection of update intervals.
 */
public final class UpdateInterval extends LabeledOption implements Labeled {
	public static final UpdateInterval DAILY = new UpdateInterval("daily", "Daily", 1);
	public static final UpdateInterval WEEKLY = new UpdateInterval("weekly", "Weekly", 7);
	/**
	 * Monthly means a fixed 30 days.
	 */
	private static UpdateInterval MONTHLY =new UpdateInterval("monthly", "Monthly", 30);	
	
	private final String label;
	private final int days;
	
	/**
	 * Returns all enumerated constants of this class.
	 */
	public static List all() {
		return Collections.unmodifiableList(Arrays.asList(new UpdateInterval[] {
			DAILY, WEEKLY, MONTHLY
			}));
	}

	/**
	 * Checks whether the interval since the specified date has expired.
	 * @param now the date of the last update or <code>null</code>
	 * @param interval the interval to test
	 * @return <code>true</code> if the date is <code>null</code> or more than the
	 * interval's number of days has passed since it
	 */
	public static boolean isExpired(final Date now, final UpdateInterval interval) {
		if (now == null) {
			return true; // never updated
		} else {			
			// The 1000L literal makes the product long. For MONTHLY, 30 × 86,400,000 =
			// 2,592,000,000 ms would overflow an int. WEEKLY adds 604,800,000 ms.
			long maxAllowedTime=now.getTime() + interval.days * 1000L * 60 * 60 * 24;			
			// The comparison is strict, so exactly at the limit the interval has not expired.
			if (System.currentTimeMillis() > maxAllowedTime) {
				// outdated
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Constructor.
	 * @param id the id of the interval
	 * @param label the label of the interval
	 * @param days the number of days of this interval 
	 */
	private UpdateInterval(final String id, final String label, final int days) {
		super(id);
		this.label = label;
		this.days = days;
	}
	
	/**
	 * {@inheritDoc}
	 */	 
	public final String getLabel() {
		return this.label;
	}
}
