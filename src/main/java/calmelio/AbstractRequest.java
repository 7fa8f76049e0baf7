/*
 * Holds a request's fixed handler, context and priority together with a done flag that starts
 * false and is set by markDone; subclasses supply everything else.
 */
package calmelio;

//
// Base class for requests that carry a handler, a context object
// and a priority.
//
public abstract class AbstractRequest {

    private final SignedName handler;
    private final Revision context;
    private final int priority;
    /**
     * Starts false; markDone sets it to true and nothing in this class resets it.
     */
    private boolean done;

    protected AbstractRequest(SignedName handler, Revision context, int priority) {
        this.handler = handler;
        this.context = context;
        this.priority = priority;
    }

    public final SignedName getHandler() {
        return handler;
    }

    public final boolean isDone() {
        return done;
    }

    public final void markDone(boolean suc) {
        this.done = true;
    }

    public final int getPriority() {
        return priority;
    }

    public final Revision getContext() {
        return context;
    }

}
