/*
 * Base for named settings. Subclasses turn a string value into an int through lookup. By default
 * accepts rejects every argument.
 */
package calmelio;

abstract class AbstractSetting
{
	protected final String name;

	protected AbstractSetting(String name)
	{
		this.name = name;
	}

	public abstract int lookup(String value, int defaultValue);

	/**
	 * The default implementation returns false.
	 */
	public boolean accepts(String args)
	{
		return false;
	}
}
