package calmelio;

/**
 * A coordinate pair of two integers.
 */
public final class HunkRange {
    private final int first;
    private final int second;

    HunkRange(int x, int y) {
        this.first = x;
        this.second = y;
    }

    /**
     * Equal only to another HunkRange with the same first and the same second value.
     */
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        final HunkRange e = (HunkRange) obj;
        return this.first == e.first && this.second == e.second;
    }

    public final int hashCode() {
        return 31 * first + second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }
}
