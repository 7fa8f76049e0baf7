/*
 * Form panel for a ModulesPage: onCompleted sets the wizard's OK button, and onFinished refreshes
 * the page's tree when the result is false.
 */
package calmelio;

final class OwnerToggle extends ScrollableFormPanel {
    private ModulesPage owner;

    OwnerToggle(final ModulesPage owner, final ActionCallback parent) {
        super(parent);
        this.owner = owner;
    }

    public final void onCompleted(final boolean result) {
        ModulesPage.getWizard(owner).getToolbar().setOkEnabled(result);
        // OK is updated on every call, but setValid and refreshState run only when the result
        // differs from the stored validity.
        if (ModulesPage.isValid(owner) == result)
            return;

        ModulesPage.setValid(owner, result);
        ModulesPage.refreshState(owner);
    }

    protected final void onFinished(final boolean result) {
        super.onFinished(result);
        if (!result)
            ModulesPage.getTree(owner).refresh();
    }
}
