package calmelio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NamedTagSet
{
	private final String name;
	private final Set included;
	private final Set all;

	/**
	 * Creates a new NamedTagSet object.
	 *
	 * @param name     The display name.
	 * @param included The included elements.
	 * @param others   Further elements; all contains these plus the included ones.
	 */
	public NamedTagSet(final String name, final Set included, final Set others)
	{
		this.name     = name;
		// Copies both sets, so later changes to the caller's sets do not affect this one.
		this.included     = new HashSet(included);
		this.all = new HashSet(others);
		// all is the union. For example, others {a} and included {b} give {a, b}.
		this.all.addAll(included);
	}

	public final String toString()
	{
		return this.name;
	}

	public final Set getIncluded()
	{
		// Unlike getAll, this returns the internal set itself, not a read-only view.
		return this.included;
	}

	public final Set getAll()
	{
		return Collections.unmodifiableSet(this.all);
	}
}
// END OF FILE
