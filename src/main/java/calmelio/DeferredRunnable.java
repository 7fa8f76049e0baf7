/*
 * Applies an InitialFocusHandler built from a focus group on every run, then a completion
 * callback; the field is cleared before the call, so a run started from inside the callback skips
 * it.
 */
package calmelio;

public final class DeferredRunnable implements Runnable {
	
	public DeferredRunnable(FocusGroup focusGroup2, Runnable runnable) {
		runner = new InitialFocusHandler(focusGroup2);
		onComplete = runnable;
	}

    public final void run() {
		runner.apply();
		// the completion callback runs only once
		if (onComplete != null) {
		    Runnable runnable = onComplete;
		    onComplete = null;
		    runnable.run();
		}
    }

    
    private final InitialFocusHandler runner;
    private Runnable onComplete;
}
