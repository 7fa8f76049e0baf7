package calmelio;

import java.io.File;

/**
 * Told by the conflict solver when it closes on a saved file: with no conflict left, the file's
 * time stamp is renewed, so that it reads as a solved conflict.
 */
final class LocalFileContent implements StateListener
{
	private final File file;

	LocalFileContent(File file)
	{
		this.file = Preconditions.requireNonNull(file);
	}

	/**
	 * @param conflictsRemain whether unresolved conflicts were left in the file.
	 */
	public final void onStateChanged(boolean conflictsRemain)
	{
		if (!conflictsRemain)
		{
			this.file.setLastModified(System.currentTimeMillis());
		}
	}
}
