/*
 * Runs connection verification as the apply step of the add-repository dialog. It shows progress
 * text, tries to authenticate with the configuration page's event handler, and either refreshes
 * the dialog page or reports the failure on the configuration page.
 */
package calmelio;

final class ConnectionVerifier implements Applier
{
    private ConnectionOpener callback;
    private AddRepositoryDialog session;

    private ConfigurationPage owner;

    ConnectionVerifier(ConfigurationPage owner, ConnectionOpener callback,
                       AddRepositoryDialog session)
    {
        this.owner = owner;
        this.callback = callback;
        this.session = session;
    }

    /**
     * Confirms the dialog only when authentication succeeds. A false result or a AuthenticationFailedException
     * failure both end in Cancelled.
     */
    public final void apply(DoubleListener feedback,
                            Selectable stateTarget)
    throws Cancelled
    {
        feedback.accept(DialogText.appendEllipsisSpaced(
            "Verifying connection"));

        try
        {
            if (callback.tryAuthenticate(
                ConfigurationPage.getSettings(owner).getEventHandler()))
            {
                // This success branch is the only path that returns without throwing.
                session.refreshPage();
                return;
            }
        }
        catch (AuthenticationFailedException e)
        {
            // The exception message goes into the failure text, and the status panel switches to
            // the error panel before Cancelled is thrown.
            ConfigurationPage.getFailureText(owner).setText(e.getMessage());
            ConfigurationPage.getStatusPanel(owner).setContent(
                ConfigurationPage.getErrorPanel(owner));
        }

        // A plain false result also ends here, but it leaves the page's error text and panel
        // unchanged.
        throw new Cancelled();
    }
}
