package calmelio;

import java.util.List;

/**
 * Remembers the previous checkout directories and the display mode.
 * 
 */
public final class DirectoryPreferences implements Persistable {
	private final RecentList store;
	private CommitMode mode;

	/**
	 * Construct a new options object with default values
	 */
	public DirectoryPreferences() {
		store = new RecentList();
		// The default mode, also kept by restoreState when the stored value is absent.
		mode = CommitMode.WHEN_EMPTY;
	}

	/**
	 * Remember previous checkout directory in front.
	 * 
	 * @param directory
	 *        is the directory to remember in front
	 */
	public final void addPreviousDirectory(String directory) {
		store.push(directory, 5);
	}

	/**
	 * @return The previous checkout directories, the last used one first.
	 */
	public final List getPreviousCheckoutDirectories() {
		return store.getItems();
	}

	/**
	 * @return the mode setting
	 */
	public final CommitMode getMode() {
		return mode;
	}

	/**
	 * Set the mode.
	 * 
	 * @param mode
	 *        the new mode.
	 * @throws NullPointerException
	 */
	public final void setMode(CommitMode mode) {
		Preconditions.requireNonNull(mode);

		this.mode = mode;
	}

	/**
	 * Stores the internal state of this object to the given writer.
	 * 
	 * @param writer
	 *        where the state is to be stored
	 */
	public final void saveState(SettingsWriter writer) {
		store.saveTo("previousCheckoutDirectories", writer); //$NON-NLS-1$
		// The mode is stored under "showCvsroot". Save and restore must use the same keys, or
		// stored settings are lost.
		CommitMode.store(writer, "showCvsroot", mode); //$NON-NLS-1$
	}

	/**
	 * Restore the internal state of this object from the given reader.
	 * 
	 * @param reader
	 *        is the source for the state
	 * @throws CvsException4
	 *         if this objects state cannot be restored
	 */
	public final void restoreState(SafePropertyReader reader) throws CvsException4 {
		// Reads the list back from the reader under the key used by saveState.
		store.storeTo("previousCheckoutDirectories", reader); //$NON-NLS-1$
		// The current mode is passed as the default, so a missing entry leaves it unchanged.
		mode = CommitMode.load(reader, "showCvsroot", mode); //$NON-NLS-1$
	}
}
