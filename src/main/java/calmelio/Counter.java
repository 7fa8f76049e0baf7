/*
 * Counts upward from 1; the constructor argument is not used.
 */
package calmelio;

public final class Counter {
    private int value = 1;

    public Counter(int increment) {
    }

    public final int getValue() {
        return value;
    }

    public final void increment() {
        ++value;
    }
}
