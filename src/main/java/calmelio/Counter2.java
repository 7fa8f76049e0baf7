package calmelio;

/** A simple int counter. */
final class Counter2 {
    private int value;

    public Counter2() {
        // nothing to do
    }

    /** Returns the counter value as text. */
    public final String toString() {
        return String.valueOf(value);
    }

    /** Decreases the counter by one. */
    static void decrement(Counter2 counter) {
        // There is no bounds check: the value can go below zero, and int overflow wraps silently.
        counter.value--;
    }

    /** Returns the current counter value. */
    static int getValue(Counter2 counter) {
        return counter.value;
    }

    /** Increases the counter by one. */
    static void increment(Counter2 counter) {
        counter.value++;
    }
}
