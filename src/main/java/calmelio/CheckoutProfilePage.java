/*
 * Wizard page where the user picks a repository profile to check out from. The constructor builds
 * the layout once: a wrapped help text, the profile selector, a manage-profiles button with its
 * help text, and the view of an OwnerToggleAdapter tied to the action callback. reset hands the
 * current repository and that adapter to the wizard before running the superclass reset.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

final class CheckoutProfilePage extends RepositoryPanelBase {

    private final CheckOutWizard profileSelector2;
    private final ScrollableFormPanel profileModel;
    private final JComponent panel;

    public CheckoutProfilePage(CheckOutWizard profileSelector2, MainWindow context, ActionCallback itemOwner) {
        super(context);

        this.profileSelector2 = Preconditions.requireNonNull(profileSelector2);
        Preconditions.requireNonNull(itemOwner);
        // itemOwner is only null-checked here and passed to the adapter; it is not kept in a
        // field.
        profileModel = new OwnerToggleAdapter(this, itemOwner);

        JButton button = ActionButtonFactory.createButton(getProfileAction());
        // The selector and the button share one mnemonic pass so their keys don't clash.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        profileSelector.addToBuilder(assigner);
        assigner.addButton(button);
        assigner.assignMnemonics();

        // Five columns: text, a border, a stretching column for the selector, a large gap and the
        // button column; the help text and the adapter view span all five.
        FormBuilder helpbuilder = new FormBuilder();
        helpbuilder.addColumn();
        helpbuilder.addBorderColumn();
        helpbuilder.addColumnStretchOnResize();
        helpbuilder.addLargeGapColumn();
        helpbuilder.addColumn();
        helpbuilder.addRow();
        helpbuilder.addRow(10, null);
        helpbuilder.addRow();
        helpbuilder.addSmallGapRow();
        helpbuilder.addRow();
        helpbuilder.addRow(0, null);
        helpbuilder.addRow();
        helpbuilder.add(
            WrappedLabels.createWrappedText("Choose a profile of the repository you want to check out from.",
                    SystemFonts.systemFont(), 400), 0, 0, 1, 5);
        helpbuilder.add(profileSelector, 2, 0, 1, 3);
        helpbuilder.add(button, 4, 4, 1, 1, true, true, false, true);
        helpbuilder.add(WrappedLabels.createLabel(ProfileStrings.getManageHelpText(),
                SystemFonts.smallFont()), 4, 2);
        helpbuilder.add(profileModel.getView(), 6, 0, 1, 5);
        panel = helpbuilder.getContainer();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void reset(BasePage settings) {
        profileSelector2.setOperation(getRepository(), profileModel);
        super.reset(settings);
    }

    static CheckoutProfilePage getProfileSelector(CheckoutProfilePage page) {
        return page;
    }

    /**
     * Turns the wizard's OK button on or off for the given page.
     */
    static void applyEnabled(CheckoutProfilePage page, boolean enabled) {
        page.profileSelector2.getToolbar().setOkEnabled(enabled);
    }

}
