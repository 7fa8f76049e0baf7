/*
 * Persistable holder for update-check preferences: an enabled flag, four remembered dates, a check
 * interval and proxy connection settings. saveState writes each field under its own key.
 * restoreState reads them back, passing each field's current value as the fallback argument to the
 * reader call. createBeanDescriptor registers this class, with an UpdateCheckSettingsFactory,
 * under a fixed name in a new CreatorRegistry.
 */
package calmelio;

import java.util.Date;
import java.util.Iterator;

public final class UpdateSettings implements Persistable {

	public static CreatorRegistry createBeanDescriptor() {
		final CreatorRegistry result = new CreatorRegistry();
		// The Class object is resolved through the component type of an empty array and cached in
		// the static beanClass; if two first calls race, both compute the same Class.
		result.registerWithClass("UpdateAutoCheckSettings",
				beanClass != null ? beanClass : (beanClass = new UpdateSettings[0].getClass().getComponentType()),

				new UpdateCheckSettingsFactory());

		return result;
	}

	/**
	 * Defaults: checking enabled, weekly interval, proxy port 3128; the dates and proxy strings
	 * start null.
	 */
	private boolean enabled = true;

	private Date knownLatestVersion;

	private Date knownLatestVersionNextRemindTime;

	private Date knownLatestInfo;

	private Date lastCheckTime;

	private UpdateInterval checkInterval = UpdateInterval.WEEKLY;

	//###################################

	private String proxyHost;

	private int proxyPort = 3128;

	private String proxyUser;

	private String proxyPassword;



	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(final boolean value) {
		this.enabled = value;
	}

	//---------------------------------------------------------------------------

	public final Date getKnownLatestVersion() {
		return knownLatestVersion;
	}

	public final void setKnownLatestVersion(final Date value) {
		knownLatestVersion = value;
	}

	//---------------------------------------------------------------------------

	public final Date getKnownLatestVersionNextRemindTime() {
		return knownLatestVersionNextRemindTime;
	}

	public final void setKnownLatestVersionNextRemindTime(final Date value) {
		knownLatestVersionNextRemindTime = value;
	}

	//---------------------------------------------------------------------------

	public final Date getKnownLatestInfo() {
		return knownLatestInfo;
	}

	public final void setKnownLatestInfo(final Date value) {
		knownLatestInfo = value;
	}

	//---------------------------------------------------------------------------

	public final Date getLastCheckTime() {
		return lastCheckTime;
	}

	public final void setLastCheckTime(final Date value) {
		lastCheckTime = value;
	}

	//---------------------------------------------------------------------------

	public final UpdateInterval getCheckInterval() {
		// A null interval, which restoreState can leave behind, is replaced by WEEKLY on first
		// read, so this getter never returns null.
		if (checkInterval == null) {
			checkInterval = UpdateInterval.WEEKLY;
		}
		return checkInterval;
	}

	public final void setCheckInterval(final UpdateInterval value) {
		// Unlike the getter's lazy default, the setter rejects null outright through
		// Preconditions.
		checkInterval = Preconditions.requireNonNull(value);
	}

	//---------------------------------------------------------------------------

	public final String getProxyHost() {
		return proxyHost;
	}

	public final void setProxyHost(final String value) {
		proxyHost = value;
	}

	//---------------------------------------------------------------------------

	public final int getProxyPort() {
		return proxyPort;
	}

	public final void setProxyPort(final int value) {
		proxyPort = value;
	}

	//---------------------------------------------------------------------------

	public final String getProxyUser() {
		return proxyUser;
	}

	public final void setProxyUser(final String value) {
		proxyUser = value;
	}

	//---------------------------------------------------------------------------

	public final String getProxyPassword() {
		return proxyPassword;
	}

	public final void setProxyPassword(final String value) {
		proxyPassword = value;
	}

	//###########################################################################

	public final void saveState(final SettingsWriter writer)
	{
		writer.writeBoolean("enabled", this.enabled);
		PreferenceValues.putDate(writer, "knownLatestVersion", this.knownLatestVersion);
		PreferenceValues.putDate(writer, "knownLatestVersionNextRemindTime", this.knownLatestVersionNextRemindTime);
		PreferenceValues.putDate(writer, "knownLatestInfo", this.knownLatestInfo);
		PreferenceValues.putDate(writer, "lastCheckTime", this.lastCheckTime);
		// Stores the interval's key rather than the object, and passes null when the interval is
		// null.
		writer.writeString("checkInterval", this.checkInterval != null ? this.checkInterval.getKey() : null);
		writer.writeString("proxyHost", this.proxyHost);
		writer.writeInt("proxyPort", this.proxyPort);
		writer.writeString("proxyUser", this.proxyUser);
		writer.writeString("proxyPassword", this.proxyPassword);
	}

	//---------------------------------------------------------------------------

	public final void restoreState(final SafePropertyReader reader) throws CvsException4
	{
		this.enabled = reader.getBoolean("enabled", this.enabled);
		this.knownLatestVersion = PreferenceValues.getDate(reader, "knownLatestVersion", this.knownLatestVersion);
		this.knownLatestVersionNextRemindTime = PreferenceValues.getDate(reader, "knownLatestVersionNextRemindTime", this.knownLatestVersionNextRemindTime);
		this.knownLatestInfo = PreferenceValues.getDate(reader, "knownLatestInfo", this.knownLatestInfo);
		this.lastCheckTime = PreferenceValues.getDate(reader, "lastCheckTime", this.lastCheckTime);
		// A key matching one of UpdateInterval.all() selects that option, and a key matching none
		// keeps the current interval. A null key, stored or missing while the current interval is
		// null, clears the interval, so getCheckInterval later falls back to WEEKLY.
		final String intervalKey = reader.getString("checkInterval", this.checkInterval != null ? this.checkInterval.getKey() : null);
		LabeledOption interval = this.checkInterval;
		if (intervalKey != null) {
			final Iterator it = UpdateInterval.all().iterator();
			while (it.hasNext()) {
				// Items are cast to LabeledOption and the match is cast back to UpdateInterval, so
				// all() must contain only UpdateInterval instances.
				final LabeledOption item = (LabeledOption)it.next();
				if (item.getKey().equals(intervalKey)) {
					interval = item;
					break;
				}
			}
		} else {
			interval = null;
		}
		this.checkInterval = (UpdateInterval)interval;
		this.proxyHost = reader.getString("proxyHost", this.proxyHost);
		this.proxyPort = reader.getInt("proxyPort", this.proxyPort);
		this.proxyUser = reader.getString("proxyUser", this.proxyUser);
		this.proxyPassword = reader.getString("proxyPassword", this.proxyPassword);
	}

	//---------------------------------------------------------------------------

	private static Class beanClass;
}
