package calmelio;

import java.io.File;

/**
 * Moves to the home directory of the current user.
 */
final class HomeDirectoryAction extends SmartAction
{
    private final FileTreePanel target;

    /**
     * Constructs a new <code>HomeDirectoryAction</code>.
     */
    public HomeDirectoryAction(final FileTreePanel panel)
    {
        target = panel;
        setName(DialogText.getDirectoryChooserHome());
    }

    /**
     * Moves to the current user home directory.
     */
    public final void performAction()
    {
        // The directory comes from the JVM's user.home property.
        final String homeFolderName;
        homeFolderName = System.getProperty("user.home");

        target.selectFile(new File(homeFolderName));
    }
}
