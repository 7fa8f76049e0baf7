package calmelio;

import java.util.List;

/**
 * Enables the dependents while the check box is selected and enabled.
 */
final class EnablementBinder extends EnablementBinding {

	private final CheckBoxField checkBox;

	EnablementBinder(List observed, Toggleable[] dependents, CheckBoxField checkBox) {
		super(observed, dependents);
		this.checkBox = checkBox;
	}

	protected boolean computeEnabled() {
		return checkBox.isSelected() && checkBox.isVisible();
	}
}
