package calmelio;

import java.util.List;

/**
 * Receives a list of hunks.
 */
public interface HunksListener {

	/**
	 * Receives the whole hunk list in a single call.
	 */
	void onHunks(List hunks);
}
