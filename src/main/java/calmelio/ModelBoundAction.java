/*
 * An action whose enabled state run() recomputes from the target's activity and from the
 * subclass's isAvailable; it starts disabled until run is called, and performAction hands the
 * target to performOn.
 */
package calmelio;

public abstract class ModelBoundAction extends SmartAction implements Task {

	private final Observable target;


	protected abstract boolean isAvailable(Observable target);

	protected abstract void performOn(Observable target);


	protected ModelBoundAction(Observable target) {
		this.target = Preconditions.requireNonNull(target);
		setEnabled(false);
	}


	public final void run() {
		setEnabled(target != null && target.isActive() && isAvailable(target));
	}


	public final void performAction() {		
		performOn(target);
	}

}
