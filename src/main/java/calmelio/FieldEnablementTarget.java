package calmelio;

/**
 * {@link Toggleable} that forwards to a {@link VisibleComponent}.
 */
final class FieldEnablementTarget implements Toggleable
{
    private final VisibleComponent target;
    private final boolean takesFocus;

    FieldEnablementTarget(VisibleComponent target, boolean takesFocus) {
		super();
		this.target = target;
		this.takesFocus = takesFocus;
	}
    public final void setValue(boolean enabled) {
        target.setVisible(enabled);
    }

    /**
     * Returns false with no side effect when takesFocus is off. Otherwise it moves the focus to
     * the target before returning true.
     */
    public final boolean getValue() {
    	if(!takesFocus) {
    		return false;
    	}
        target.focusInput(false);
    	return true;
    }
}
