package calmelio;

final class ValueIterator extends HashIterator {
    private ValueIterator(CustomHashMap mapArg) {
        super(mapArg, null);
    }

    /**
     * Yields the value of each successive node.
     */
    public final Object next() { return KeyValueEntry.getValue3(nextNode()); }

    /**
     * The access argument is not stored.
     */
    ValueIterator(CustomHashMap mapArg, CustomHashMapAccess access) {
        this(mapArg);
    }
}
