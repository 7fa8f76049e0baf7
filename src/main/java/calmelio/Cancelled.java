package calmelio;

/**
 * An {@link Exception} subclass which signals that an operation has
 * been cancelled.
 */
public final class Cancelled extends Exception {
    /**
     * A null handler makes this a no-op.
     */
    public static void applyFlag(
            Selectable handler,
            boolean cancel) {
        if (handler != null)
            handler.setSelected(cancel);
    }

    /**
     * This throws the checked Cancelled exception with no throws clause, so callers must catch it
     * even though the compiler does not require them to.
     */
    public static void checkAbort(Selectable handler) {
        if (handler != null) {
            if (handler.isSelected())
                throw sneakyThrow(new Cancelled());
        }
    }

    // Throws a checked exception without declaring it.
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
