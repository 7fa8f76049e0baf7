/*
 * Lets the user name a profile either after its CVS location or with a custom name typed into a
 * text field. The two radio buttons share one ButtonGroup. handle keeps the text field shown only
 * while the custom option is checked, reading the buttons' state rather than its argument.
 * getProfileName yields null for the location option and checks the custom text, while
 * setProfileName and getActiveComponent map back onto the buttons and the field.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ProfileNamePanel implements FieldChangeListener {
    private final RadioButtonField useLocationName;
    private final RadioButtonField useCustomName;
    private final TextFieldEditor customNameField;

    public ProfileNamePanel() {
        ButtonGroup group = new ButtonGroup();

        useLocationName = new RadioButtonField(
                "Use CVS-Location as profile name", group);
        useCustomName = new RadioButtonField(ColonLabel.withColon(
                "Use this profile name"), group);

        customNameField = new TextFieldEditor("");
        customNameField.setColumns2(20);

        // The initial choice is applied and handle is called directly, before any listener is
        // added, so the field starts hidden.
        useLocationName.select();
        handle(useLocationName);

        useLocationName.addListener(this);
        useCustomName.addListener(this);
    }

    public final void handle(VisibleComponent model) {
        // The field is editable only while the custom option is checked, and takes the focus then.
        customNameField.setVisible(useCustomName.isChecked());
        if (useCustomName.isChecked()) {
            customNameField.focusInput(true);
        }
    }

    public final JComponent buildPanel() {
        FormBuilder layout = new FormBuilder();

        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.addColumn();
        layout.addBorderColumn();
        layout.addColumnStretchOnResize();

        layout.add(useLocationName.getComponent(), 0, 0, 1, 3);
        layout.add(useCustomName.getComponent(), 2, 0);
        layout.add(customNameField.getHelpComponent(), 2, 2);

        return layout.getContainer();
    }

    public final String getProfileName() throws UserInputException {
        if (!useCustomName.isChecked()) {
            return null;
        }

        // A null from the field means there is no usable text, and it becomes an error tied to
        // that field.
        String name = customNameField.getNonEmptyText();

        if (name == null) {
            throw new UserInputException(customNameField,
                    "Please enter a profile name.");
        }

        return name;
    }

    public final String getProfileNameOrNull() {
        try {
            // The input error is swallowed, so null here covers both the location option and an
            // empty custom name.
            return getProfileName();
        } catch (UserInputException e) {
            return null;
        }
    }

    public final void setProfileName(String name, String locationName) {
        if (name != null) {
            useCustomName.select();
            customNameField.setText(name);
        } else {
            useLocationName.select();
            // Without a custom name the location name still goes into the hidden field, so the
            // field is prefilled if the user switches to the custom option.
            customNameField.setText(locationName);
        }

        // handle ignores its argument, so passing useCustomName refreshes the field's visibility
        // for either choice.
        handle(useCustomName);
    }

    public final void addToBuilder(MnemonicAssigner builder) {
        useLocationName.addToBuilder(builder);
        useCustomName.addToBuilder(builder);
    }

    public final JComponent getActiveComponent() {
        // Returns the location button while it is checked, otherwise the text field's component.
        return useLocationName.isChecked() ? useLocationName.getComponent()
                : customNameField.getHelpComponent();
    }
}
