package calmelio;

/**
 * A listener for progress information.
 *
 */
public interface ProgressListener
{
	/**
	 * Notifies the listener about progress.
	 *
	 * @param bytes		the amount of progress
	 */
	void onProgress(int bytes);

} /* interface ProgressListener */
