package calmelio;

/**
 * Implements the setup wizard for CalmeLio.
 */
public final class SetupWizard extends BasePage
{
    private final ProgramVersionPanel programVersionPanel;

    public SetupWizard(ResultHandler3 context)
    {
        super(new ErrorDisplay(context));

        setName("Set Up CalmeLio");

        // add all relevant pages -> refer to the individual classes for details about those pages
        addPage(new LicensePanel());

        // the main panel
        programVersionPanel = new ProgramVersionPanel(context);
        // Kept in a field so reset can call browse on it.
        addPage(programVersionPanel);

        // label the close button
        getToolbar().getHelpAction().setName("Exit");
    }

    protected final void reset()
    {
        super.reset();
        // browse runs only after the base class has finished showing the wizard.
        programVersionPanel.browse();
    }
}
