/*
 * Lets the user either change the master password by giving the current one, or set a new one, and
 * checks the entries. Two radio options share a button group and both call handle, which reruns
 * updateState: the current-password field shows only for the change option while the store needs a
 * password, and the loss warning is enabled only for the set-new option. doWork checks, in order,
 * the current password against the store when changing, the new password's format, then the
 * retyped copy, throwing UserInputException on the offending field. Callers then read
 * getCurrentPassword and getNewPassword.
 */
package calmelio;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class ChangeMasterPasswordPanel extends ErrorReportingTask implements FieldChangeListener {
   private final RadioButtonField changePasswordOption;
   private final PasswordField currentPasswordField;

   private final RadioButtonField setNewPasswordOption;
   private final PasswordField newPasswordField;
   private final PasswordField retypePasswordField;

   private final MasterPasswordStore passwordManager;

   private final JComponent warningLabel;
   /**
    * The answer of needsPassword, null until the first updateState fetches it, then kept for the
    * panel's life.
    */
   private Boolean masterPasswordSet;

   public ChangeMasterPasswordPanel(ErrorDisplay errorDisplay, MasterPasswordStore passwordManager) {
      super(errorDisplay);

      this.passwordManager = passwordManager;

      ButtonGroup buttons = new ButtonGroup();
      this.changePasswordOption = new RadioButtonField("Change master password", buttons);
      this.setNewPasswordOption = new RadioButtonField("Set new master password", buttons);

      this.currentPasswordField = new PasswordField("Current Master Password");
      this.newPasswordField = new PasswordField("New Master Password");
      this.retypePasswordField = new PasswordField("Retype New Master Password");
      this.warningLabel = WrappedLabels.createWrappedText("When setting a new master password, all stored passwords and passphrases will be lost and need to be re-entered when required!", SystemFonts.smallFont(), 400);
      // Starts disabled to match the change option, which onDispose selects.
      this.warningLabel.setEnabled(false);

      this.setName("Change Master Password");

      this.changePasswordOption.addListener(this);
      this.setNewPasswordOption.addListener(this);
   }

   protected final void doWork() throws UserInputException {
      if(this.changePasswordOption.isChecked()) {
         String currentPassword = this.currentPasswordField.getText();

         boolean matches;
         // Any failure of the check, not just a mismatch, is reported on the current-password
         // field, with the exception's message as detail.
         try {
            matches = this.passwordManager.checkPassword(currentPassword);
         } catch (Exception e) {
            throw new UserInputException(this.currentPasswordField, "Please enter the correct current master password.", e.getMessage());
         }

         if(!matches) {
            throw new UserInputException(this.currentPasswordField, "Please enter the correct current master password.", "The entered current password did not match.");
         }
      }

      String newPassword = this.newPasswordField.getText();
      String retypedPassword = this.retypePasswordField.getText();

      // Whatever verifyPassword throws for the new password becomes the error shown on the
      // new-password field.
      try {
         MasterPasswordStore.verifyPassword(newPassword);
      } catch (Exception e) {
         throw new UserInputException(this.newPasswordField, e.getMessage());
      }

      // On a mismatch both new-password fields are emptied, so both must be typed again.
      if(!retypedPassword.equals(newPassword)) {
         this.newPasswordField.setText(null);
         this.retypePasswordField.setText(null);
         throw new UserInputException(this.newPasswordField, "Please retype the new password two times.", "The entered new passwords did not match.");
      }

   }

   public final void handle(VisibleComponent observable) {
      this.updateState();
   }

   /**
    * The outer form's rows 0, 2, 4, 6 and 8 hold the change option, the current field, the set-new
    * option, the warning and the inner new-password form, with large gaps at rows 3 and 7; the
    * current field and the warning start in column 1, indented past the 20-wide first column.
    */
   protected final JComponent createContent() {
      FormBuilder newPasswordPanel;
      (newPasswordPanel = new FormBuilder()).addColumn(0, null);
      newPasswordPanel.addLargeGapColumn();
      newPasswordPanel.addColumnStretchOnResize(0, null);
      newPasswordPanel.addRow(0, null);
      newPasswordPanel.addSmallGapRow();
      newPasswordPanel.addRow(0, null);
      newPasswordPanel.add(this.newPasswordField, 0, 0);
      newPasswordPanel.add(this.retypePasswordField, 2, 0);
      FormBuilder mainPanel;
      (mainPanel = new FormBuilder()).addColumn(20, null);
      mainPanel.addColumn(0, null);
      mainPanel.addLargeGapColumn();
      mainPanel.addColumnStretchOnResize(0, null);
      mainPanel.addRow(0, null);
      mainPanel.addSmallGapRow();
      mainPanel.addRow(0, null);
      mainPanel.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
      mainPanel.addRow(0, null);
      mainPanel.addSmallGapRow();
      mainPanel.addRow(0, null);
      mainPanel.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
      mainPanel.addRow(0, null);
      mainPanel.add(this.changePasswordOption.getComponent(), 0, 0, 1, 4, true, true, true, false);
      mainPanel.add(this.currentPasswordField, 2, 1);
      mainPanel.add(this.setNewPasswordOption.getComponent(), 4, 0, 1, 4, true, true, true, false);
      mainPanel.add(this.warningLabel, 6, 1, 1, 3);
      mainPanel.add(newPasswordPanel.getContainer(), 8, 0, 1, 4);
      return mainPanel.getContainer();
   }

   /**
    * Selects the change option and refreshes the fields before choosing focus, so focus goes to
    * the current field when it is visible and to the new field otherwise.
    */
   protected final void onDispose() {
      super.onDispose();
      this.changePasswordOption.select();
      this.updateState();
      if(this.currentPasswordField.isVisible()) {
         this.currentPasswordField.focusInput(true);
      } else {
         this.newPasswordField.focusInput(true);
      }

   }

   /**
    * Null for the set-new option; ChangeMasterPasswordAction then sets a new password instead of
    * changing it.
    */
   public final String getCurrentPassword() {
      return this.changePasswordOption.isChecked()?this.currentPasswordField.getText():null;
   }

   public final String getNewPassword() {
      return this.newPasswordField.getText();
   }

   private void updateState() {
      if(this.masterPasswordSet == null) {
         boolean keyPresent;
         // A failing check counts as a password being set, keeping the current field visible for
         // the change option.
         try {
            keyPresent = this.passwordManager.needsPassword();
         } catch (IOException | GeneralSecurityException e) {
            keyPresent = true;
         }

         this.masterPasswordSet = keyPresent;
      }

      boolean changePassword = this.changePasswordOption.isChecked();
      this.currentPasswordField.setVisible(changePassword && this.masterPasswordSet.booleanValue());
      this.warningLabel.setEnabled(!changePassword);
   }
}
