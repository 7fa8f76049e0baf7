/*
 * Pairs a radio button with the value it stands for; the button must not be null, but the value
 * may be.
 */
package calmelio;

import javax.swing.JRadioButton;

final class RadioButtonValue {
    private final JRadioButton button;
    private final Object value;

    public RadioButtonValue(JRadioButton b, Object val) {
        Preconditions.requireNonNull(b);
        button = b;
        value = val;
    }

    public final JRadioButton getButton() {
        return button;
    }

    public final Object getValue() {
        return value;
    }
}
