package calmelio;

/**
 * Iterates over the keys of a {@link CustomHashMap}.
 */
final class KeyIterator extends HashIterator {
	KeyIterator(CustomHashMap map, EmptyStub stub) {
		super(map, stub);
	}

	public final Object next() {
		return nextNode().getKey();
	}
}
