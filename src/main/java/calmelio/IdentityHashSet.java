/*
 * Keeps a set in a chained hash table of IdentitySetEntry buckets, where the EqualityMatcher
 * decides both the hash (through CustomHashMap.hash) and which keys match. Every element is masked
 * with CustomHashMap.maskNull before hashing, so null can be stored. Each add, remove and clear
 * bumps modCount, and the static accessors let package code read the table, size and modCount.
 */
package calmelio;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A hash set whose elements are compared by an {@link EqualityMatcher}: by identity
 * ({@link EqualityMatcher#STRICT}) or by <code>equals</code> ({@link EqualityMatcher#LOOSE}).
 * The <code>null</code> element is stored masked.
 */
public final class IdentityHashSet extends AbstractSet {
	private final EqualityMatcher matcher;
	private IdentitySetEntry[] table;
	private int size;
	private int modCount;

	public IdentityHashSet(final EqualityMatcher matcher) {
		this(matcher, 16);
	}

	/**
	 * @param capacity the number of elements expected
	 */
	public IdentityHashSet(final EqualityMatcher matcher, final int capacity) {
		this.matcher = Preconditions.requireNonNull(matcher);
		// Sized so the expected count fits under the 3/4 limit in add: capacity 16 gives 22 slots,
		// and add resizes only once size reaches 22*3/4 = 16. The floor of 2 covers capacity 0,
		// which would give 1 slot.
		this.table = new IdentitySetEntry[Math.max(capacity * 4 / 3 + 1, 2)];
	}

	static Object unmaskNull(final Object key) {
		return CustomHashMap.unmaskNull(key);
	}

	static int getModCount(final IdentityHashSet set) {
		return set.modCount;
	}

	static IdentitySetEntry[] getTable(final IdentityHashSet set) {
		return set.table;
	}

	static int getSize(final IdentityHashSet set) {
		return set.size;
	}

	/**
	 * Removes the element <code>key</code> (masked or not) and returns its entry, or
	 * <code>null</code> if there is none.
	 */
	static IdentitySetEntry removeEntryOf(final IdentityHashSet set, final Object key) {
		final Object k = CustomHashMap.maskNull(key);
		final int hash = CustomHashMap.hash(set.matcher, k);
		final int index = CustomHashMap.indexFor(hash, set.table.length);
		IdentitySetEntry previous = null;
		// The previous entry is tracked so a match can be spliced out; a match at the bucket head
		// replaces the bucket slot instead.
		for (IdentitySetEntry e = set.table[index]; e != null; previous = e, e = IdentitySetEntry.getNext(e)) {
			if (IdentitySetEntry.getHash(e) == hash && set.matcher.matches(IdentitySetEntry.getKey(e), k)) {
				if (previous == null) {
					set.table[index] = IdentitySetEntry.getNext(e);
				} else {
					IdentitySetEntry.setNext(previous, IdentitySetEntry.getNext(e));
				}
				set.size--;
				set.modCount++;
				return e;
			}
		}
		return null;
	}

	public final boolean contains(final Object o) {
		final Object k = CustomHashMap.maskNull(o);
		final int hash = CustomHashMap.hash(matcher, k);
		for (IdentitySetEntry e = table[CustomHashMap.indexFor(hash, table.length)]; e != null; e = IdentitySetEntry.getNext(e)) {
			if (IdentitySetEntry.getHash(e) == hash && matcher.matches(IdentitySetEntry.getKey(e), k)) {
				return true;
			}
		}
		return false;
	}

	public final boolean add(final Object o) {
		// A duplicate, as judged by the matcher, returns false without touching size or modCount.
		if (contains(o)) {
			return false;
		}
		// Resizing comes before the index is taken, because the index depends on the table length.
		if (size >= table.length * 3 / 4) {
			resize();
		}
		final Object k = CustomHashMap.maskNull(o);
		final int hash = CustomHashMap.hash(matcher, k);
		final int index = CustomHashMap.indexFor(hash, table.length);
		table[index] = new IdentitySetEntry(hash, k, null, table[index]);
		size++;
		modCount++;
		return true;
	}

	private void resize() {
		final IdentitySetEntry[] old = table;
		// Entries move by their stored hash, so the matcher is not called again; each moved entry
		// goes to the head of its new bucket.
		table = new IdentitySetEntry[old.length * 2];
		for (int i = 0; i < old.length; i++) {
			for (IdentitySetEntry e = old[i]; e != null;) {
				final IdentitySetEntry next = IdentitySetEntry.getNext(e);
				final int index = CustomHashMap.indexFor(IdentitySetEntry.getHash(e), table.length);
				IdentitySetEntry.setNext(e, table[index]);
				table[index] = e;
				e = next;
			}
		}
	}

	public final boolean remove(final Object o) {
		return removeEntryOf(this, o) != null;
	}

	public final void clear() {
		table = new IdentitySetEntry[table.length];
		size = 0;
		modCount++;
	}

	public final int size() {
		return size;
	}

	public final Iterator iterator() {
		return new ResultIterator(this);
	}
}
