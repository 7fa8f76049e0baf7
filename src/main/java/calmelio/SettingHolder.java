/*
 * Holds one RefreshMode setting, DEEP until changed, and persists it under the "refresh" key.
 * saveState and restoreState must use the same key for a saved value to come back.
 */
package calmelio;

public final class SettingHolder implements Persistable {

	private RefreshMode setting = RefreshMode.DEEP;

	public SettingHolder() {
		// nothing to do
	}

	public RefreshMode getSetting() {
		return setting;
	}

	public void setSetting(final RefreshMode setting) {
		// Null is rejected, so getSetting never returns null after this call.
		Preconditions.requireNonNull(setting);
		this.setting = setting;
	}

	public void saveState(final SettingsWriter writer) {
		RefreshMode.writeOption(writer, "refresh", setting);
	}

	public void restoreState(final SafePropertyReader reader)
			throws CvsException4 {
		// The current setting goes in as the third argument, so both methods refer to the same
		// "refresh" option.
		this.setting = RefreshMode.readOption(reader, "refresh", setting);
	}

}
