package calmelio;

/**
 * A utility class that returns integer values from system properties.
 */
public final class IntegerProperties {

	/**
	 * Returns the value of the given system property.  If no property by that name exist, the
	 * default value will be returned instead.  If the property value is not an integer, the
	 * default value will be returned, too.
	 * 
	 * @param key					The name of the property to look up.
	 * @param defaultValue	The default value to return if the property doesn't exist or if it's value is not an integer.
	 * @return							The value of the given property.
	 */
	public static Integer getIntegerProperty(String key, Integer defaultValue) {

		String	v;

		// defaultValue must not be null, since its string form is the fallback. A missing key
		// parses back to an equal Integer.
		if ((v = System.getProperty(key, defaultValue.toString())) == null)
			return defaultValue;

		try {
			// "42" gives 42. " 42", "4.2" and values outside the int range fall back to
			// defaultValue.
			return new Integer(v);
		} catch (NumberFormatException nfe) {
			return defaultValue;
		}
	}

}
