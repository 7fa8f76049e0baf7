package calmelio;

/**
 * {@link Toggleable} that forwards to a {@link VisibleComponent}.
 */
final class ConfirmAction2 implements Toggleable
{
    private final VisibleComponent target;
    private final boolean confirmOnRun;

    private ConfirmAction2(VisibleComponent target, boolean confirmOnRun) {
		super();
		this.target = target;
		this.confirmOnRun = confirmOnRun;
	}
    public final void setValue(boolean showConfirmOnRun) {
        target.setActive(showConfirmOnRun);
    }

    /**
     * Returns false with no side effect when confirmation is off. Otherwise it disables the target
     * before returning true.
     */
    public final boolean getValue() {
    	if(!confirmOnRun) {
    		return false;
    	}
        target.setEnabledState(false);
    	return true;
    }
}
