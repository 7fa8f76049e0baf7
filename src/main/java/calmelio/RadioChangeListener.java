package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handles radio button actual state registration.
 */
final class RadioChangeListener implements ItemListener {
	private RadioButtonField	radio;

	/**
	 * Initialize listener.
	 *
	 * @param radio1 the radio button.
	 */
	RadioChangeListener(RadioButtonField radio1) {
		this.radio = radio1;
	}

	/**
	 * Both selection and deselection events are forwarded to the radio option.
	 */
	public final void itemStateChanged(ItemEvent event) {
		this.radio.fireChange();
	}
}
