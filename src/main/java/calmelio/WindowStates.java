/*
 * Holds the saved bounds of each application window, plus layout settings for the help window, and
 * persists them by key. Every getter creates an empty value on first use, so callers never get
 * null. saveState() goes through the getters, so every key is written, with defaults created as
 * needed. restoreState() assigns whatever the reader returns, which is null when a key is absent.
 * The next getter call then replaces that null with a fresh default.
 */
package calmelio;

public final class WindowStates
    implements Persistable
{
    private WindowBounds annotateWindow;
    private WindowBounds changeReportWindow;
    private WindowBounds compareWindow;
    private WindowBounds conflictWindow;
    private WindowBounds compareRepositoryFilesWindow;
    private WindowBounds listRepositoryFilesWindow;
    private WindowBounds logWindow;
    private WindowBounds mainWindow;
    private WindowBounds transactionsWindow;
    private LayoutSettings helpWindow;

    public final WindowBounds getAnnotateWindow()
    {
        // Lazy creation: a null field, whether never set or cleared by restoreState(), becomes a
        // new WindowBounds here.
        if (annotateWindow == null)
            annotateWindow = new WindowBounds();
        return annotateWindow;
    }

    public final WindowBounds getChangeReportWindow()
    {
        if (changeReportWindow == null)
            changeReportWindow = new WindowBounds();
        return changeReportWindow;
    }

    public final WindowBounds getCompareWindow()
    {
        if (compareWindow == null)
            compareWindow = new WindowBounds();
        return compareWindow;
    }

    public final WindowBounds getConflictWindow()
    {
        if (conflictWindow == null)
            conflictWindow = new WindowBounds();
        return conflictWindow;
    }

    public final WindowBounds getCompareRepositoryFilesWindow()
    {
        if (listRepositoryFilesWindow == null)
            listRepositoryFilesWindow = new WindowBounds();
        return listRepositoryFilesWindow;
    }

    public final WindowBounds getListRepositoryFilesWindow()
    {
        if (compareRepositoryFilesWindow == null)
            compareRepositoryFilesWindow = new WindowBounds();
        return compareRepositoryFilesWindow;
    }

    public final WindowBounds getLogWindow()
    {
        if (logWindow == null)
            logWindow = new WindowBounds();
        return logWindow;
    }

    public final WindowBounds getMainWindow()
    {
        if (mainWindow == null)
            mainWindow = new WindowBounds();
        return mainWindow;
    }

    public final WindowBounds getTransactionsWindow()
    {
        if (transactionsWindow == null)
            transactionsWindow = new WindowBounds();
        return transactionsWindow;
    }

    public final LayoutSettings getHelpWindow()
    {
        // The help window uses LayoutSettings rather than WindowBounds, and it is stored and
        // restored with that type.
        if (helpWindow == null)
            helpWindow = new LayoutSettings();
        return helpWindow;
    }

    @SuppressWarnings("HardCodedStringLiteral")
	public final void saveState(final SettingsWriter writer)
    {
        // Writing through the getters means no null is ever passed to writeObject.
        writer.writeObject("annotateWindow", getAnnotateWindow());
        writer.writeObject("changeReportWindow", getChangeReportWindow());
        writer.writeObject("compareWindow", getCompareWindow());
        writer.writeObject("conflictWindow", getConflictWindow());
        writer.writeObject("compareRepositoryFilesWindow", getListRepositoryFilesWindow());
        writer.writeObject("helpWindow", getHelpWindow());
        writer.writeObject("listRepositoryFilesWindow", getCompareRepositoryFilesWindow());
        writer.writeObject("logWindow", getLogWindow());
        writer.writeObject("mainWindow", getMainWindow());
        writer.writeObject("transactionsWindow", getTransactionsWindow());
    }

    @SuppressWarnings("HardCodedStringLiteral")
	public final void restoreState(final SafePropertyReader reader)
        throws CvsException4
    {
        // Each cast expects the stored object to have the field's type; any other type throws
        // ClassCastException, after earlier fields have already been replaced.
        annotateWindow = (WindowBounds) reader.getObject("annotateWindow", null);
        changeReportWindow = (WindowBounds) reader.getObject("changeReportWindow", null);
        compareWindow = (WindowBounds) reader.getObject("compareWindow", null);
        conflictWindow = (WindowBounds) reader.getObject("conflictWindow", null);
        compareRepositoryFilesWindow = (WindowBounds) reader.getObject("compareRepositoryFilesWindow", null);
        helpWindow = (LayoutSettings) reader.getObject("helpWindow", null);
        listRepositoryFilesWindow = (WindowBounds) reader.getObject("listRepositoryFilesWindow", null);
        logWindow = (WindowBounds) reader.getObject("logWindow", null);
        mainWindow = (WindowBounds) reader.getObject("mainWindow", null);
        transactionsWindow = (WindowBounds) reader.getObject("transactionsWindow", null);
    }
}
