package calmelio;

import java.util.List;

/**
 * General list transformation.
 */
public interface ListHandler {
	/**
	 * Test transformation availability.
	 *
	 * @param source the original list.
	 * @return true if allowed.
	 */
	boolean accepts(List source);

	/**
	 * Apply transformation to a list.
	 *
	 * @param source the original list.
	 */
	void apply(List source);
}
