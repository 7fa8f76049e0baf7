/*
 * Supplies a form panel's two dialog actions, each built on first request and kept in a field: an
 * ExecuteAction named with the OK label, and an IndexedMenuAction with the cancel label and index
 * 1.
 */
package calmelio;

public abstract class BaseActionPanel extends FormPanel {

    private SmartAction primaryButton;
    private SmartAction secondaryButton;

    protected BaseActionPanel() {
    }

    /**
     * Overridable, unlike createSecondaryButton; repeated calls return the same instance.
     */
    protected SmartAction createPrimaryButton() {
        if (this.primaryButton == null) {
            this.primaryButton = new ExecuteAction(this);
            this.primaryButton.setName(DialogText.getOkLabel());
        }
        return this.primaryButton;
    }

    protected final SmartAction createSecondaryButton() {
        if (this.secondaryButton == null) {
            this.secondaryButton = new IndexedMenuAction(
                this,
                DialogText.getCancelLabel(),
                1);
        }
        return this.secondaryButton;
    }

    protected void onCancel() {
        this.setLevel(2);
    }
}
