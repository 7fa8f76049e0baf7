/*
 * Wraps a collection's iterator and turns per-item progress into overall progress for a listener.
 * next advances the item index and reports the start of the new item, setValue scales a fraction
 * within the current item, and accept passes text through.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public final class ProgressIterator implements Iterator, DoubleListener {

    private final Iterator iterator;
    private final DoubleListener listener;
    private final int total;
    private int index = -1;

    public ProgressIterator(Collection collection, DoubleListener listener) {
        Preconditions.requireNonNull(collection);
        Preconditions.requireNonNull(listener);
        this.iterator = collection.iterator();
        this.total = collection.size();
        this.listener = listener;
    }

    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    public final Object next() {
        this.index++;
        // Progress for the new item is reported before its element is fetched.
        setValue(0.0D);
        return this.iterator.next();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final void accept(String text) {
        this.listener.accept(text);
    }

    public final void setValue(double value) {
        Preconditions.checkRange(0.0d, value, 1.0d);
        // With 4 items, setValue(0.5) during the third item (index 2) reports (2 + 0.5) / 4 =
        // 0.625.
        this.listener.setValue((this.index + value) / this.total);
    }

}
