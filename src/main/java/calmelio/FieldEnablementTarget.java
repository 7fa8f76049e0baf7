package calmelio;

/**
 * {@link Toggleable} that forwards to a {@link VisibleComponent}.
 */
final class FieldEnablementTarget implements Toggleable
{
    private final VisibleComponent target;
    private final boolean confirmOnRun;

    FieldEnablementTarget(VisibleComponent target, boolean confirmOnRun) {
		super();
		this.target = target;
		this.confirmOnRun = confirmOnRun;
	}
    public final void setValue(boolean showConfirmOnRun) {
        target.setVisible(showConfirmOnRun);
    }

    /**
     * Returns false with no side effect when confirmation is off. Otherwise it moves the focus to
     * the target before returning true.
     */
    public final boolean getValue() {
    	if(!confirmOnRun) {
    		return false;
    	}
        target.focusInput(false);
    	return true;
    }
}
