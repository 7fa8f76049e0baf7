/*
 * Stores a text, a set of paths and two flags. saveState writes the paths sorted with
 * StringComparator, so the stored order does not depend on the HashSet. restoreState reads each
 * key back, using the current values as defaults.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PathFilterSettings implements Persistable
{
	/**
	 * Owned here: the constructor copies into it, and getPaths exposes only a read-only view.
	 */
	private final Set paths = new HashSet();
	private String text;
	private boolean deleteWhenEmpty;
	private boolean removeUnchangedEntries;

	public PathFilterSettings()
	{
	}

	public PathFilterSettings( final String text, final Set paths, final boolean deleteWhenEmpty, final boolean removeUnchangedEntries )
	{
		// A null set is rejected; text may be null.
		Preconditions.requireNonNull( paths );

		this.text = text;
		this.paths.addAll( paths );
		this.deleteWhenEmpty = deleteWhenEmpty;
		this.removeUnchangedEntries = removeUnchangedEntries;
	}

	public final Set getPaths()
	{
		return Collections.unmodifiableSet( this.paths );
	}

	public final String getText()
	{
		return this.text;
	}

	public final boolean isDeleteWhenEmpty()
	{
		return this.deleteWhenEmpty;
	}

	public final boolean isRemoveUnchangedEntries()
	{
		return this.removeUnchangedEntries;
	}

	public final void saveState( final SettingsWriter writer )
	{
		final ArrayList list = new ArrayList( this.paths );

		// Sorts a copy, leaving the set itself untouched.
		Collections.sort( list, new StringComparator( this ) );

		writer.writeString( "text", this.text );
		writer.writeCollection( "paths", list, BasicTypes.STRING );
		writer.writeBoolean( "deleteWhenEmpty", this.deleteWhenEmpty );
		writer.writeBoolean( "removeUnchangedEntries", this.removeUnchangedEntries );
	}

	public final void restoreState( final SafePropertyReader settings ) throws CvsException4
	{
		// A missing key leaves the field at its constructed value.
		this.text                   = settings.getString( "text", this.text );
		// fills the existing set with the stored paths
		settings.getCollection( "paths", this.paths, BasicTypes.STRING );
		this.deleteWhenEmpty        = settings.getBoolean( "deleteWhenEmpty", this.deleteWhenEmpty );
		this.removeUnchangedEntries = settings.getBoolean( "removeUnchangedEntries", this.removeUnchangedEntries );
	}
}
