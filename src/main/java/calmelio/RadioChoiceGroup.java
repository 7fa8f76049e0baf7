package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A labelled group of radio buttons, each standing for one value; the group's value is the value
 * of the selected button. Listeners hear of each new selection.
 */
public class RadioChoiceGroup extends LabeledComponentBase implements ItemListener {

	private final ViewFactory orientation;
	private final EqualityMatcher matcher;
	private final LayoutGroup group;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final List buttons = new ArrayList();
	private final List values = new ArrayList();

	public static RadioChoiceGroup createHorizontal(String title) {
		return new RadioChoiceGroup(title, InputField.HORIZONTAL, EqualityMatcher.LOOSE, null);
	}

	public static RadioChoiceGroup createVertical(String title, LayoutGroup group) {
		return new RadioChoiceGroup(title, InputField.VERTICAL, EqualityMatcher.LOOSE, group);
	}

	protected RadioChoiceGroup(String title, ViewFactory orientation, EqualityMatcher matcher, LayoutGroup group) {
		super(title);
		this.orientation = Preconditions.requireNonNull(orientation);
		this.matcher = Preconditions.requireNonNull(matcher);
		this.group = group;
	}

	protected JComponent createComponent() {
		return orientation.createComponent(buttons, group);
	}

	/**
	 * The group that lines the buttons up with the rows of the form around them, or null.
	 */
	public final LayoutGroup getLayoutGroup() {
		return group;
	}

	/**
	 * Adds a button for the value; the first one added starts selected.
	 */
	public final void addButton(String label, Object value) {
		JRadioButton button = new JRadioButton(label, buttons.isEmpty());
		button.addItemListener(this);
		buttonGroup.add(button);
		buttons.add(button);
		values.add(value);
	}

	/**
	 * Adds a button labelled with the value's label (its text when it is not Labeled).
	 */
	public final void addChoice(Object value) {
		addButton(ComponentUtils.toText(value), value);
	}

	public final void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			fireChange();
		}
	}

	public final Object getSelectedValue() {
		for (int i = 0; i < buttons.size(); i++) {
			if (((JRadioButton)buttons.get(i)).isSelected()) {
				return values.get(i);
			}
		}
		return null;
	}

	/**
	 * Selects the first button whose value matches; nothing changes when none does.
	 */
	public final void setSelectedValue(Object value) {
		for (int i = 0; i < values.size(); i++) {
			if (matcher.matches(values.get(i), value)) {
				((JRadioButton)buttons.get(i)).setSelected(true);
				return;
			}
		}
	}

	/**
	 * Enables or disables the buttons whose value matches.
	 */
	public final void setEnabledFor(Object value, boolean enabled) {
		for (int i = 0; i < values.size(); i++) {
			if (matcher.matches(values.get(i), value)) {
				((JRadioButton)buttons.get(i)).setEnabled(enabled);
			}
		}
	}

	public void addToBuilder(MnemonicAssigner assigner) {
		super.addToBuilder(assigner);
		for (int i = 0; i < buttons.size(); i++) {
			assigner.addButton((JRadioButton)buttons.get(i));
		}
	}

	protected void onVisibilityChanged() {
		super.onVisibilityChanged();
		for (int i = 0; i < buttons.size(); i++) {
			((JRadioButton)buttons.get(i)).setEnabled(isVisible());
		}
	}
}
