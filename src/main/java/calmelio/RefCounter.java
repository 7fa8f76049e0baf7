/*
 * Gives labels shared numeric ids by normalized key and counts how many labels use each id.
 * acquire reuses or creates the id and stamps it on the label. handleChange acquires the old
 * block, decrements the new block's count, removes the entry at zero, and marks that label with
 * index -1.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

public final class RefCounter implements LineChangeListener {
    /** Contains Long objects as values, with the higher 4 bytes containing the
     * reference count and the lower 4 bytes containg the unique id.
     */
    private final Map refCounts = new HashMap();
    
    /**
     * Ids are handed out from zero upward and are not reused, even after an entry's count reaches
     * zero.
     */
    private int nextId;
    
    
    /**
     * Returns the next available ID.
     */
    public final int getNextId() {
        return nextId;
    }
    
    public final void acquire(SelectionLabel label) {
        final NormalizedKey normalized = new NormalizedKey(label);
        final Long value = (Long) refCounts.get(normalized);
        long longValue;
        int id;
        int refCount;
        if (value == null) {
            id = nextId++;
            refCount = 1;
        } else {
            longValue = value.longValue();
            id = (int) longValue;
            // The cast to int keeps the low 32 bits as the id, and the shift by 32 yields the
            // count.
            refCount = (int) (longValue >> 32);
            ++refCount; 
        }
        longValue = packCount(id, refCount);
        refCounts.put(normalized, new Long(longValue)); 
        label.setIndex(id);
    }

    private static long packCount(int id, int refCount) {
        final long longValue;
        // Example: id 5 with count 2 gives (2L << 32) | 5 = 8589934597.
        longValue = ((long) refCount << 32) | (long) id;
        return longValue;
    }
    
    public final void handleChange(TextBlockLine oldBlock, TextBlockLine newBlock, LineChange change) {
        final IndexedNode oldLabel = (IndexedNode) oldBlock;
        final IndexedNode newLabel = (IndexedNode) newBlock;
        if (oldLabel != null) {
            acquire(oldLabel);
        }
        if (newLabel != null) {
            final NormalizedKey key = new NormalizedKey(newLabel);
            final Long encodedValue = (Long) refCounts.get(key);
            boolean wasSet;
            if (encodedValue == null) {
                wasSet = false;
            } else {
                final int id = (int) encodedValue.longValue();
                int refCount = (int) (encodedValue.longValue() >> 32);
                // A stored count below one fails this check; a missing key fails the check on
                // wasSet below.
                final boolean greaterEqual0 = --refCount >= 0;
                Preconditions.check(greaterEqual0, "");
                if (refCount == 0) {
                    refCounts.remove(key);
                } else {
                    final long newEncodedValue = packCount(id, refCount);
                    refCounts.put(key, new Long(newEncodedValue));
                }
                wasSet = true;
            }
            Preconditions.check(wasSet, "");
            // The label is marked with -1 even when its id is still held by other labels.
            newLabel.setIndex(-1);
        }
    }
    
}
