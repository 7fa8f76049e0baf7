package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The key/value pairs read from a signed properties file, with typed access. A value that cannot
 * be read as the asked type throws a {@link ResponseException}.
 */
public final class PropertyValues {
	private final Map values = new HashMap();

	public final void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * @return the value, or null if there is none
	 */
	public final String getValue(String key) {
		return (String) values.get(key);
	}

	/**
	 * @throws ResponseException if there is no value for the key
	 */
	public final String getRequiredValue(String key) throws ResponseException {
		String value = getValue(key);
		if (value == null) {
			throw new ResponseException("No entry for " + key + " found");
		}
		return value;
	}

	/**
	 * Reads a date in the form yyyy-MM-dd, taken as the start of that day.
	 */
	public final Date getDate(String key, Date defaultValue) throws ResponseException {
		String value = getValue(key);
		if (value == null) {
			return defaultValue;
		}
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
		format.setLenient(false);
		try {
			return format.parse(value.trim());
		} catch (ParseException e) {
			throw new ResponseException(e);
		}
	}

	public final int getInt(String key, int defaultValue) throws ResponseException {
		String value = getValue(key);
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new ResponseException(e);
		}
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		String value = getValue(key);
		if (value == null) {
			return defaultValue;
		}
		return Boolean.valueOf(value.trim()).booleanValue();
	}
}
