/*
 * Provides two lazily created file selection dialogs of the same class, differing in title and in
 * the acceptor installed as the panel's file filter. Each wraps a file selection panel whose
 * primary button and listener holder are created in the constructor; most public methods pass
 * straight through to that panel.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

/**
 * File selection dialog with two shared instances.
 */
public final class ProjectFrame extends ButtonPanel
{
    private static ProjectFrame instance;

    public static ProjectFrame getInstance()
    {
        if (instance == null) {
            ProjectFrame frame;
            frame = new ProjectFrame();
            frame.createComponent();
            String title = DialogText.getOpenFileTitle();
            frame.setName(title);
            // The acceptor gets the same listener holder the panel reports to.
            frame.setRoot(new FileReadableValidator(title, frame.listeners));
            instance = frame;
        }
        return instance;
    }

    private static ProjectFrame secondaryInstance;

    /**
     * The secondary instance uses the save-file title and installs the parent checker as its file
     * filter.
     */
    public static ProjectFrame getSecondaryInstance()
    {
        if (secondaryInstance == null) {
            ProjectFrame frame;
            frame = new ProjectFrame();
            frame.createComponent();
            String title = DialogText.getSaveFileTitle();
            frame.setName(title);
            frame.setRoot(FileParentChecker.create(title, frame.listeners));
            secondaryInstance = frame;
        }
        return secondaryInstance;
    }

    private final DialogDisplayerHolder listeners;
    private final FileSelectionPanel fileBrowser;

    private ProjectFrame()
    {
        listeners = new DialogDisplayerHolder();
        // listeners must exist before the panel is built, since the panel receives it.
        fileBrowser = new FileSelectionPanel(createPrimaryButton(), listeners);
    }

    protected final JComponent createContent() {
        return fileBrowser.createPanel();
    }

    protected final void initComponents() {
        super.initComponents();
        // Each initialization starts browsing in the process's working directory.
        fileBrowser.setSelectedFile(new File(System
    .getProperty("user.dir")));
    }

    protected final void onDispose() {
        super.onDispose();
        fileBrowser.enableSelection();
    }

    protected final void onCancel() {
        // Cancel is passed on only while a file is selected; otherwise the call does nothing.
        if (fileBrowser
    .getSelectedFile() != null)
    super.onCancel();
    }

    /**
     * Installs the acceptor as the panel's file filter; getRoot returns it.
     */
    public final void setRoot(FileAcceptor acceptor) {
        fileBrowser
    .setFileFilter(acceptor);
    }

    public final FileAcceptor getRoot() {
        return fileBrowser.getFileFilter();
    }

    public final void setSelection(WildcardPatternResolver resolver) {
        fileBrowser.setPathResolver(resolver);
    }

    public final File getCurrentFile() {
        return fileBrowser.getSelectedFile();
    }

    public final void addListener(ResultHandler3 handler) {
        // Replaces the single delegate rather than adding one, so only the last handler is kept.
        listeners.setDelegate(handler);
    }

    public final void setFilter(FileFilterSet filterSet) {
        fileBrowser
    .addRecentEntry(filterSet);
    }

    public final void refresh() {
        fileBrowser.refreshHistory();
    }

    public final void openFile(File file) {
        fileBrowser.setSelectedFile(file);
    }

    /**
     * Behaves the same as openFile.
     */
    public final void openDirectory(File file) {
        fileBrowser.setSelectedFile(file);
    }
}
