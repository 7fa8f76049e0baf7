package calmelio;

/**
 * Passes every change of the field on to the file chooser's listeners.
 */
final class ActionForwarder
        implements FieldChangeListener
{
    ActionForwarder( FileChooserPanel fileChooser )
    {
        this.fileChooser = fileChooser;
    }

    public final void handle( VisibleComponent result )
    {
        this.fileChooser.fireChange();
    }

    private FileChooserPanel fileChooser;
}
