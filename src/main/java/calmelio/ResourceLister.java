package calmelio;

import java.util.List;

/**
 * One way to split the lines of a hunk into matching and changed LineRange records.
 */
public interface ResourceLister
{
	/**
	 * Whether this way can handle the given lines.
	 */
	boolean accepts(LineRangeView view);

	List listEntries(LineRangeView view) throws DiffException;
}
