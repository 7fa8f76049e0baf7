package calmelio;

/**
 * User interface setup.
 */
public final class LayoutSettings implements Persistable {
	private WindowBounds bounds;
	/**
	 * Default width of 150 until restoreState replaces it.
	 */
	private int treeWidth = 150;

	/**
	 * Get stored bounds.
	 *
	 * @return the window bounds.
	 */
	public final WindowBounds getBounds() {
		// Created lazily so this getter never returns null.
		if (this.bounds == null) {
			this.bounds = new WindowBounds();
		}

		return this.bounds;
	}

	/**
	 * Get tree width.
	 *
	 * @return the directory tree width.
	 */
	public final int getTreeWidth() {
		return this.treeWidth;
	}

	/**
	 * Set tree width.
	 *
	 * @param width the new width.
	 */
	public final void setTreeWidth(int width) {
		this.treeWidth = width;
	}

	public final void saveState(SettingsWriter props) {
		// Writes the field directly, which is still null if getBounds was never called.
		props.writeObject("bounds", this.bounds);
		props.writeInt("treeWidth", this.treeWidth);
	}

	public final void restoreState(SafePropertyReader props) throws CvsException4 {
		// The current values are passed as fallbacks for missing keys.
		this.bounds = (WindowBounds)props.getObject("bounds", this.bounds);
		this.treeWidth = props.getInt("treeWidth", this.treeWidth);
	}
}
