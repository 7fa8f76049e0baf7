/*
 * Dialog form for editing a change set's message and two check box options, filled from a
 * MessageHolder's current values. The constructor copies the holder's message and flags into the
 * widgets and then calls initComponents, which drives createContent. doWork validates the message
 * panel, and callers read the results back through getName3 and the two boolean getters.
 */
package calmelio;

import javax.swing.JComponent;

final class ChangeSetPropertiesPanel extends ErrorReportingTask {
   private final CommitMessagePanel changeSet;
   private final CheckBoxField deleteWhenEmptyBox;
   private final CheckBoxField committableOnlyBox;

   public ChangeSetPropertiesPanel(MessageHolder changeSet, CommitMessagePanel panel, ErrorDisplay errorDisplay) {
      super(errorDisplay);
      this.changeSet = panel;
      this.deleteWhenEmptyBox = new CheckBoxField("Delete this Change Set automatically once it gets empty");
      this.committableOnlyBox = new CheckBoxField("Allow only committable entries");
      this.changeSet.setMessage(changeSet.getFullMessage());
      // The delete-when-empty box starts from the holder's isModified flag, and the
      // committable-only box starts from its isLocked flag.
      this.deleteWhenEmptyBox.setSelected(changeSet.isModified());
      this.committableOnlyBox.setSelected(changeSet.isLocked());
      this.setName("Change Set Properties");
      this.initComponents();
   }

   protected final JComponent createContent() {
      // All three labelled controls are registered before assignMnemonics runs, so the assigner
      // picks keys with every label in view at once.
      MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
      this.changeSet.getPanel().addToBuilder(mnemonicAssigner);
      this.deleteWhenEmptyBox.addTo(mnemonicAssigner);
      this.committableOnlyBox.addTo(mnemonicAssigner);
      mnemonicAssigner.assignMnemonics();
      FormBuilder form;
      (form = new FormBuilder()).addColumn();
      form.addBorderColumn();
      form.addColumnStretchOnResize();
      form.addRow();
      form.addRowStretchOnResize(0);
      form.addSmallGapRow();
      form.addRow();
      form.addSmallGapRow();
      form.addRow();
      // Row indexes count the gap rows. The message panel spans the first two rows, and the boxes
      // sit in rows 3 and 5, each after a small gap row.
      form.add(this.changeSet.getPanel(), 0, 0, 2, 1);
      form.add(this.deleteWhenEmptyBox, 3, 0);
      form.add(this.committableOnlyBox, 5, 0);
      return form.getContainer();
   }

   protected final void doWork() throws UserInputException {
      this.changeSet.validate();
   }

   public final String getName3() {
      return this.changeSet.getMessage();
   }

   public final boolean isDeleteWhenEmpty() {
      return this.deleteWhenEmptyBox.isSelected();
   }

   public final boolean isCommittableOnly() {
      return this.committableOnlyBox.isSelected();
   }
}
