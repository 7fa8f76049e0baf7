package calmelio;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Changes the master password of the password store, or sets a new one, which drops the stored
 * passwords.
 */
final class ChangeMasterPasswordAction extends SmartAction {
    private final MasterPasswordStore store;
    private final ErrorDisplay errorDisplay;
    private final ResultHandler3 context;

    ChangeMasterPasswordAction(MasterPasswordStore store, ErrorDisplay errorDisplay, ResultHandler3 context) {
        this.store = store;
        this.errorDisplay = errorDisplay;
        this.context = context;
    }

    public final void performAction() {
        ChangeMasterPasswordPanel panel = new ChangeMasterPasswordPanel(errorDisplay, store);
        if (!UiResources.isTaskSucceeded(panel, context)) {
            return;
        }
        try {
            // Without a current password (the "set new" choice) the store starts over empty.
            String currentPassword = panel.getCurrentPassword();
            if (currentPassword != null) {
                store.changePassword(currentPassword, panel.getNewPassword());
            } else {
                store.setPassword(panel.getNewPassword());
            }
        } catch (IOException e) {
            UiResources.runNotifyTask("Passwords", StringUtils.trimToEmpty(e.getMessage()), null, context);
        } catch (GeneralSecurityException e) {
            UiResources.runNotifyTask("Passwords", StringUtils.trimToEmpty(e.getMessage()), null, context);
        }
    }
}
