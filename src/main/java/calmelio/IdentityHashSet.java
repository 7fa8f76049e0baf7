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
	private HashEntry2[] table;
	private int size;
	private int modCount;

	public IdentityHashSet(final EqualityMatcher matcher) {
		this(matcher, 16);
	}

	/**
	 * @param capacity the number of elements expected
	 */
	public IdentityHashSet(final EqualityMatcher matcher, final int capacity) {
		this.matcher = (EqualityMatcher)Preconditions.requireNonNull(matcher);
		this.table = new HashEntry2[Math.max(capacity * 4 / 3 + 1, 2)];
	}

	static Object unmaskNull(final Object key) {
		return CustomHashMap.unmaskNull(key);
	}

	static int getModCount(final IdentityHashSet set) {
		return set.modCount;
	}

	static HashEntry2[] getTable(final IdentityHashSet set) {
		return set.table;
	}

	static int getSize(final IdentityHashSet set) {
		return set.size;
	}

	/**
	 * Removes the element <code>key</code> (masked or not) and returns its entry, or
	 * <code>null</code> if there is none.
	 */
	static HashEntry2 removeEntryOf(final IdentityHashSet set, final Object key) {
		final Object k = CustomHashMap.maskNull(key);
		final int hash = CustomHashMap.hash(set.matcher, k);
		final int index = CustomHashMap.indexFor(hash, set.table.length);
		HashEntry2 previous = null;
		for (HashEntry2 e = set.table[index]; e != null; previous = e, e = HashEntry2.getNext(e)) {
			if (HashEntry2.getHash(e) == hash && set.matcher.matches(HashEntry2.getKey(e), k)) {
				if (previous == null) {
					set.table[index] = HashEntry2.getNext(e);
				} else {
					HashEntry2.setNext(previous, HashEntry2.getNext(e));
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
		for (HashEntry2 e = table[CustomHashMap.indexFor(hash, table.length)]; e != null; e = HashEntry2.getNext(e)) {
			if (HashEntry2.getHash(e) == hash && matcher.matches(HashEntry2.getKey(e), k)) {
				return true;
			}
		}
		return false;
	}

	public final boolean add(final Object o) {
		if (contains(o)) {
			return false;
		}
		if (size >= table.length * 3 / 4) {
			resize();
		}
		final Object k = CustomHashMap.maskNull(o);
		final int hash = CustomHashMap.hash(matcher, k);
		final int index = CustomHashMap.indexFor(hash, table.length);
		table[index] = new HashEntry2(hash, k, null, table[index]);
		size++;
		modCount++;
		return true;
	}

	private void resize() {
		final HashEntry2[] old = table;
		table = new HashEntry2[old.length * 2];
		for (int i = 0; i < old.length; i++) {
			for (HashEntry2 e = old[i]; e != null;) {
				final HashEntry2 next = HashEntry2.getNext(e);
				final int index = CustomHashMap.indexFor(HashEntry2.getHash(e), table.length);
				HashEntry2.setNext(e, table[index]);
				table[index] = e;
				e = next;
			}
		}
	}

	public final boolean remove(final Object o) {
		return removeEntryOf(this, o) != null;
	}

	public final void clear() {
		table = new HashEntry2[table.length];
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
