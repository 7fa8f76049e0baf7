/*
 * Walks a CustomHashMap's values: next takes the next entry from HashIterator and returns that
 * entry's value.
 */
package calmelio;

final class ValueIterator extends HashIterator {
    private ValueIterator(CustomHashMap mapArg) {
        super(mapArg, null);
    }

    public final Object next() { return HashEntry.getEntryValue(nextNode()); }

    ValueIterator(CustomHashMap mapArg, EmptyStub access) {
        this(mapArg);
    }
}
