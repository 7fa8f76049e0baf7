/*
 * Shared rankable whose rank is always 0 and which reports itself the same as any item, null
 * included.
 */
package calmelio;

public final class ZeroLength implements Rankable {
    public static final Rankable INSTANCE = new ZeroLength();

    private ZeroLength() {
    }

    public final int getRank() {
        return 0;
    }

    public final boolean isSameAs(Rankable item) {
        return true;
    }
}
