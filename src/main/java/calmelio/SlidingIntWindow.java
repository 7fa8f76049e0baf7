package calmelio;

/**
 * A simple data structure that exhibits the behaviour of an infinite
 * sized integer array where only a sliding window of contiguous entries
 * actually exist.
 *
 */
final class SlidingIntWindow {
    private final int[] window;
    private final int radius;
    private int offset;

    /**
     * Creates a new sliding window exhibiting a contiguous interval
     * of integer values <code>(-range, -range+1, ..., range-1, range)</code>.
     */
    public SlidingIntWindow(int range) {
        radius = range;
        // There are 2 * range + 1 slots, and index i maps to slot radius - offset + i. With range
        // 2 and offset 5, indices 3..7 map to slots 0..4.
        window = new int[2 * range + 1];
    }

    /**
     * Sets an indexed entry to the specified value.
     */
    public final void setValue(int index, int value) {
        Asserts.check(-radius + offset <= index && index <= radius + offset, "");
        window[radius - offset + index] = value;
    }

    /**
     * Retrieves a single entry.
     */
    public final int getValue(int index) {
        final int ret;
        Asserts.check(-radius + offset <= index && index <= radius + offset, "");
        // Slots never written read as 0. A stored Integer.MAX_VALUE fails this check.
        Asserts.check((ret = window[radius - offset + index]) != Integer.MAX_VALUE, "");
        return ret;
    }

    /**
     * Sets the current window position.
     */
    public final void setOffset(int newOffset) {
        // Stored values are not cleared, so after a shift old values appear at different indices.
        offset = newOffset;
    }
}
