/*
 * Keeps entries in an array of singly linked bucket chains indexed by hash, and uses the matcher
 * both to choose the hash (the identity hash for an IdentityTester, hashCode otherwise) and to
 * compare keys. put adds new entries at the head of a chain and doubles the array once the count
 * reaches three quarters of its length. remove unlinks entries through findEntryFor. The static
 * accessors expose the buckets, count and modCount to the key, value and entry views and their
 * iterator.
 */
package calmelio;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A hash map whose keys are compared by an {@link EqualityMatcher}: by identity
 * ({@link EqualityMatcher#STRICT}) or by <code>equals</code> ({@link EqualityMatcher#LOOSE}).
 * The <code>null</code> key is stored masked.
 */
public final class CustomHashMap extends AbstractMap {
	/**
	 * Stored in place of a null key, so null hashes and matches like any other key; unmaskNull
	 * turns it back into null.
	 */
	private static final Object NULL_KEY = new Object();

	private final EqualityMatcher matcher;
	private HashEntry[] buckets = new HashEntry[16];
	private int count;
	/**
	 * Incremented on each insert, removal and clear, but not when put only replaces a value.
	 */
	private int modCount;

	public CustomHashMap(final EqualityMatcher matcher) {
		this.matcher = Preconditions.requireNonNull(matcher);
	}

	/**
	 * A map comparing its keys by identity.
	 */
	public static CustomHashMap newIdentityMap() {
		return new CustomHashMap(EqualityMatcher.STRICT);
	}

	/**
	 * A map comparing its keys by <code>equals</code>.
	 */
	public static CustomHashMap newEqualityMap() {
		return new CustomHashMap(EqualityMatcher.LOOSE);
	}

	static Object maskNull(final Object key) {
		return key == null ? NULL_KEY : key;
	}

	static Object unmaskNull(final Object key) {
		return key == NULL_KEY ? null : key;
	}

	static int getModCount(final CustomHashMap map) {
		return map.modCount;
	}

	static HashEntry[] getBuckets(final CustomHashMap map) {
		return map.buckets;
	}

	static int getCount(final CustomHashMap map) {
		return map.count;
	}

	/**
	 * Removes the entry for <code>key</code> (masked or not) and returns it, or
	 * <code>null</code> if there is none.
	 */
	static HashEntry findEntryFor(final CustomHashMap map, final Object key) {
		final Object k = maskNull(key);
		final int hash = hash(map.matcher, k);
		final int index = indexFor(hash, map.buckets.length);
		HashEntry previous = null;
		// Tracks the previous entry so a match can be unlinked: a head entry is replaced in its
		// bucket slot, and any other entry is bypassed through the previous entry's next link.
		for (HashEntry e = map.buckets[index]; e != null; previous = e, e = HashEntry.getNext(e)) {
			// The cheap comparison of stored hashes comes first, so the matcher is called only on
			// entries whose hashes agree.
			if (HashEntry.getHash(e) == hash && map.matcher.matches(HashEntry.getRawKey(e), k)) {
				if (previous == null) {
					map.buckets[index] = HashEntry.getNext(e);
				} else {
					HashEntry.setNext(previous, HashEntry.getNext(e));
				}
				map.count--;
				map.modCount++;
				return e;
			}
		}
		return null;
	}

	static int hash(final EqualityMatcher matcher, final Object maskedKey) {
		// Keys that match must hash alike, so identity matching uses the identity hash and
		// equality matching uses hashCode.
		return matcher instanceof IdentityTester ? System.identityHashCode(maskedKey) : maskedKey.hashCode();
	}

	static int indexFor(final int hash, final int length) {
		// Clearing the sign bit keeps the index non-negative: a hash of -1 becomes 2147483647,
		// which gives bucket 15 with 16 buckets.
		return (hash & 0x7fffffff) % length;
	}

	private HashEntry getEntry(final Object key) {
		final Object k = maskNull(key);
		final int hash = hash(matcher, k);
		for (HashEntry e = buckets[indexFor(hash, buckets.length)]; e != null; e = HashEntry.getNext(e)) {
			if (HashEntry.getHash(e) == hash && matcher.matches(HashEntry.getRawKey(e), k)) {
				return e;
			}
		}
		return null;
	}

	public final int size() {
		return count;
	}

	public final boolean containsKey(final Object key) {
		return getEntry(key) != null;
	}

	public final Object get(final Object key) {
		final HashEntry e = getEntry(key);
		return e == null ? null : HashEntry.getEntryValue(e);
	}

	public final Object put(final Object key, final Object value) {
		final HashEntry e = getEntry(key);
		if (e != null) {
			// For an existing key only the value changes; count and modCount stay the same, and
			// the old value is returned.
			return e.setValue(value);
		}
		// With 16 buckets, 16 * 3 / 4 = 12, so the array doubles when the 13th key is inserted.
		if (count >= buckets.length * 3 / 4) {
			resize();
		}
		final Object k = maskNull(key);
		final int hash = hash(matcher, k);
		final int index = indexFor(hash, buckets.length);
		// New entries are prepended to the chain of their bucket.
		buckets[index] = new HashEntry(hash, k, value, buckets[index], null);
		count++;
		modCount++;
		return null;
	}

	/**
	 * Each entry is relinked into the doubled array using its stored hash, so no key is hashed
	 * again; the order within a chain may reverse.
	 */
	private void resize() {
		final HashEntry[] old = buckets;
		buckets = new HashEntry[old.length * 2];
		for (int i = 0; i < old.length; i++) {
			for (HashEntry e = old[i]; e != null;) {
				final HashEntry next = HashEntry.getNext(e);
				final int index = indexFor(HashEntry.getHash(e), buckets.length);
				HashEntry.setNext(e, buckets[index]);
				buckets[index] = e;
				e = next;
			}
		}
	}

	public final Object remove(final Object key) {
		final HashEntry e = findEntryFor(this, key);
		return e == null ? null : HashEntry.getEntryValue(e);
	}

	public final void clear() {
		// Keeps the current capacity instead of returning to 16.
		buckets = new HashEntry[buckets.length];
		count = 0;
		modCount++;
	}

	public final Set keySet() {
		return new KeySetView(this, null);
	}

	public final Collection values() {
		return new ValuesView(this);
	}

	public final Set entrySet() {
		final CustomHashMap map = this;
		return new AbstractSet() {
			public Iterator iterator() {
				return new HashIterator(map, null) {
					public Object next() {
						// The entry view's iterator returns the entries themselves, and its size
						// reads count directly.
						return nextNode();
					}
				};
			}

			public int size() {
				return map.count;
			}
		};
	}
}
