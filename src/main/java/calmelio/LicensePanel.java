package calmelio;

import javax.swing.JComponent;

/**
 * First page of the setup wizard: the license agreement, which must be accepted to go on.
 */
final class LicensePanel extends PanelProvider2
{
    private final CheckBoxField acceptField = new CheckBoxField("I accept the license agreement");
    private final JComponent panel;
    private boolean read;

    LicensePanel()
    {
        super("License Agreement");
        final PopupScrollPane agreement = LicenseLoader.createLicensePanel();
        agreement.getVerticalScrollBar().getModel().addChangeListener(new ScrollListener(this));

        final FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.add(agreement, builder.addRowStretchOnResize(0), 0);
        builder.addSmallGapRow();
        builder.add(acceptField.getHelpComponent(), builder.addRow(), 0);
        panel = builder.getContainer();
    }

    public JComponent getPanel()
    {
        return panel;
    }

    public void apply(BasePage wizard) throws UserInputException
    {
        if (!acceptField.isSelected())
            throw new UserInputException(acceptField, "Please accept the license agreement to continue.");
    }

    /**
     * Called once the agreement has been scrolled to its end.
     */
    static void markRead(LicensePanel panel, boolean read)
    {
        panel.read = read;
    }
}
