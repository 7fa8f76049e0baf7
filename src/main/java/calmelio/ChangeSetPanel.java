/*
 * Drives the "New Change Set" choice of a dialog: a radio button in a group shared with other
 * choices, a commit-message panel for the set's message, and two check boxes for its options. When
 * the radio is checked, createChangeSet turns the current message and both check box states into a
 * NamedStatusFinder. Otherwise it returns null. updateEnabled ties the message panel's enabled
 * state and the check boxes' visibility to the radio. save validates the message, and cancel moves
 * focus to it, only while the radio is checked, so the other choices of the group are not held up
 * by an unused message.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ChangeSetPanel
{

    public ChangeSetPanel(ButtonGroup group, CommitMessagePanel messagePanel, boolean flag)
    {
        Preconditions.requireNonNull(group);
        Preconditions.requireNonNull(messagePanel);
        newSetRadio = new RadioButtonField("New Change Set", group);
        store = messagePanel;
        // The shared message panel is cleared so a new set never starts with text left from
        // earlier use.
        store.setMessage("");
        deleteWhenEmpty = new CheckBoxField("Delete this Change Set automatically once it gets empty");
        deleteWhenEmpty.setSelected(true);
        onlyCommittable = new CheckBoxField("Allow only committable entries");
        // The flag inverts the default: when it is true, committable-only starts unchecked.
        onlyCommittable.setSelected(!flag);
    }


    public final JComponent getComponent()
    {
        return newSetRadio.getComponent();
    }


    public final ItemConverter createChangeSet()
    {
        String lastMessage;
        // Null is returned both when another choice of the group is selected and when the message
        // panel yields no message.
        if (newSetRadio.isChecked() ? (lastMessage = store.getMessage()) != null : false) {
            boolean deleteWhenEmpty;
            boolean onlyCommittable;
            return new NamedStatusFinder(this, lastMessage, deleteWhenEmpty = this.deleteWhenEmpty.isSelected(),
                onlyCommittable = this.onlyCommittable.isSelected());
        } else {
            return null;
        }
    }


    public final JComponent getTreeView()
    {
        // Gives the focusable component inside the message panel's help component, so focus can
        // land on the message, but only while this choice is selected.
        return newSetRadio.isChecked() ? ComponentUtils.findFocusable(store.getPanel().getHelpComponent()) : null;
    }


    public final void reset()
    {
        newSetRadio.select();
    }


    public final void addListener(FieldChangeListener handler)
    {
        newSetRadio.addListener(handler);
    }


    public final void assignMnemonics(MnemonicAssigner jb)
    {
        newSetRadio.addToBuilder(jb);
        store.getPanel().addToBuilder(jb);
        deleteWhenEmpty.addTo(jb);
        onlyCommittable.addTo(jb);
    }


    public final void save()
        throws UserInputException
    {
        if (newSetRadio.isChecked()) {
            // A failing validation throws UserInputException out of save, so the caller can stop
            // before the set is created.
            store.validate();
        }
    }


    public final void cancel()
    {
        if (newSetRadio.isChecked()) {
            store.focusMessage();
        }
    }


    public final JComponent createPanel()
    {
        // The message editor is placed first and the two check boxes go below it in a separate
        // cell each.
        LabeledComponentBase editor = store.getPanel();
        FormBuilder builder;
        (builder = new FormBuilder()).addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addRowStretchOnResize(0);
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(editor, 0, 0, 2, 1);
        builder.add(deleteWhenEmpty.getHelpComponent(), 3, 0, 1, 3, true, true, true, false);
        builder.add(onlyCommittable.getHelpComponent(), 5, 0, 1, 3, true, true, true, false);
        return builder.getContainer();
    }


    public final void updateEnabled()
    {
        boolean checked = newSetRadio.isChecked();
        store.setEnabled(checked);
        deleteWhenEmpty.setVisible(checked);
        onlyCommittable.setVisible(checked);
    }

    private final RadioButtonField newSetRadio;
    private final CommitMessagePanel store;
    private final CheckBoxField deleteWhenEmpty;
    private final CheckBoxField onlyCommittable;
}
