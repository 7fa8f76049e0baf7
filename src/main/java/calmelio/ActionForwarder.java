package calmelio;

/**
 * Refreshes the file chooser on every result, whatever the result.
 */
final class ActionForwarder
        implements ResultHandler2
{
    ActionForwarder( FileChooserPanel fileChooser )
    {
        this.fileChooser = fileChooser;
    }

    public final void handle( ActionResult result )
    {
        this.fileChooser.refresh();
    }

    private FileChooserPanel fileChooser;
}
