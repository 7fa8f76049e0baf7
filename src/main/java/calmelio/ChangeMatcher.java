package calmelio;

/**
 * Decides whether a candidate matches; may abort by throwing Cancelled.
 */
public interface ChangeMatcher {
    boolean matches(
        DoubleListener firstListener,
        Selectable candidateListener,
        ConnectionLog updateEvent
    ) throws Cancelled;
}
