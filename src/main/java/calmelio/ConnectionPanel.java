/*
 * Builds the wizard page that chooses the repository profile: wrapped help text, the profile
 * selector, and a button for the profile action with its help label. reset first hands the
 * selected repository to the wizard page and then runs the base reset.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Wizard page choosing the repository profile; the wizard must be a {@link ConnectionSpecHandler}.
 */
final class ConnectionPanel extends RepositoryPanelBase
{
    private final JComponent panel;

    ConnectionPanel(MainWindow context, String helpText)
    {
        super(context);
        JButton button = ActionButtonFactory.createButton(getProfileAction());
        // Mnemonics are assigned only after the selector and the button have both been added, so
        // the two get different keys.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        profileSelector.addToBuilder(assigner);
        assigner.addButton(button);
        assigner.assignMnemonics();

        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        // The help text is wrapped at 400 and spans the five columns of the first row.
        builder.add(WrappedLabels.createWrappedText(helpText, SystemFonts.systemFont(), 400), 0, 0, 1, 5);
        builder.add(profileSelector, 2, 0, 1, 3);
        builder.add(button, 4, 4, 1, 1, true, true, false, true);
        builder.add(WrappedLabels.createLabel(ProfileStrings.getManageHelpText(), SystemFonts.smallFont()), 4, 2);
        panel = builder.getContainer();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    public final void reset(BasePage page)
    {
        ((ConnectionSpecHandler) page).handleConnectionSpec(getRepository());
        super.reset(page);
    }
}
