package calmelio;

import java.util.Iterator;
import java.util.List;

public final class EntryList
	implements Iterable
{
	private final List entries;

	/**
	 * Each line of the document's buffer counts as one entry; a null document is rejected.
	 */
	public EntryList(ManagedDocument document)
	{
		Preconditions.requireNonNull(document);
		final LineRootElement buffer = document.getBuffer();
		this.entries = buffer.getLines();
	}

	/**
	 * @return	an iterator over the entries in this file buffer
	 */
	public final Iterator iterator()
	{
		return new CollectionIterator(this.entries);
	}

	/**
	 * Returns the text block line for the entry at the given index.
	 *
	 * @param entryIndex	the index of the entry
	 */
	public final TextBlockLine getEntry(int entryIndex)
	{
		// Indices run from 0 to size() - 1; the list must hold only TextBlockLine instances,
		// otherwise the cast throws.
		return (TextBlockLine) this.entries.get(entryIndex);
	}

	/**
	 * Returns the number of entries in this entry list.
	 *
	 * @return	the number of entries in this list
	 */
	public final int size()
	{
		return this.entries.size();
	}

	/**
	 * Returns the text of the entry at the given index.
	 *
	 * @param entryIndex	the index of the entry
	 */
	public final String getEntryName(int entryIndex)
	{
		TextBlockLine entry = (TextBlockLine) this.entries.get(entryIndex);
		// The entry name is the text computed by the line's computeOffsets.
		return entry.computeOffsets();
	}

} /* class EntryList */
