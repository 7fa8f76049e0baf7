package calmelio;

/**
 * The action that shows an <i>edit CVS location</i> dialog box.
 *
 */
final class ConfirmAction extends SmartAction {
    private GeneralOptionsPanel generalOptionsPanel;

    ConfirmAction(GeneralOptionsPanel generalOptionsPanel) {
        this.generalOptionsPanel = generalOptionsPanel;
    }

    /**
     * Shows a <i>edit CVS location</i> dialog box. If the user confirms the
     * dialog, the edited location is applied; otherwise, nothing changes.
     */
    public void performAction() {
        CvsLocationPanel dialog = new CvsLocationPanel(GeneralOptionsPanel.getContext(generalOptionsPanel),
                GeneralOptionsPanel.getOwner(generalOptionsPanel));
        // The location is applied only when the dialog returns true; otherwise the panel is
        // unchanged.
        if (UiResources.isTaskSucceeded(dialog, GeneralOptionsPanel.getOwner(generalOptionsPanel))) {
            generalOptionsPanel.populate(dialog.getCvsLocation());
        }
    }
}
