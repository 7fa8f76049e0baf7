package calmelio;

/**
 * Shows the "about" dialog.
 */
public final class ShowInfoTask extends SmartAction
{
    private final ResultHandler3 callback;
    private final GlobalPreferences source;

    /**
     * Create a "show info" task
     *
     * @param callback  context passed on when showing the dialog
     *
     * @param source    settings from which information for the about dialog
     *                  can be obtained
     */
    public ShowInfoTask( ResultHandler3 callback, GlobalPreferences source )
    {
        Preconditions.requireNonNull( callback );
        Preconditions.requireNonNull( source );

        this.callback = callback;
        this.source   = source;
    }

    /**
     * Reads the about text on every call, so the dialog reflects the current settings.
     */
    public final void performAction()
    {
        // get the "about" settings
        Preferences    uiSettings    = source.getUiSettings();
        AboutSettings aboutSettings = uiSettings.getAboutSettings();
        String        text          = aboutSettings.getText();

        // show the about dialog
        UiResources.isTaskSucceeded( new AboutDialog( text ), this.callback );
    }
}
