/*
 * Holds two view flags and persists them as booleans. keepSameFilesVisible starts true and
 * refreshOnFrameActivation starts false. restoreState passes each current value as the default, so
 * a key missing from the settings leaves that flag unchanged.
 */
package calmelio;

/**
 * Persistable preferences of the view.
 */
public final class ViewPreferences implements Persistable {

	private boolean keepSameFilesVisible = true;

	private boolean refreshOnFrameActivation;

	public final boolean getKeepSameFilesVisible() {
		return keepSameFilesVisible;
	}

	public final void setKeepSameFilesVisible(boolean newValue) {
		this.keepSameFilesVisible = newValue;
	}

	public final boolean getRefreshOnFrameActivation() {
		return refreshOnFrameActivation;
	}

	public final void setRefreshOnFrameActivation(boolean newValue) {
		this.refreshOnFrameActivation = newValue;
	}

	public final void saveState(SettingsWriter settings) {
		settings.writeBoolean("refreshOnFrameActivation", refreshOnFrameActivation);
		settings.writeBoolean("keepSameFilesVisible", keepSameFilesVisible);
	}

	public final void restoreState(SafePropertyReader settings) throws CvsException4 {
		refreshOnFrameActivation = settings.getBoolean("refreshOnFrameActivation", refreshOnFrameActivation);
		keepSameFilesVisible = settings.getBoolean("keepSameFilesVisible", keepSameFilesVisible);
	}
}
