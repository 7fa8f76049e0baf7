/*
 * Holds a project's three flags and its CvsOptions, and persists them under the keys useGzip,
 * noHistoryLogging and checkoutReadOnly, followed by the CvsOptions' own entries. The CvsOptions
 * object is made once in the constructor and never replaced, so callers of getCommonOptions edit
 * the live settings. applyTo copies the flags onto a DisplayOptions.
 */
package calmelio;

public final class ProjectSettings
        implements Persistable
{

    public ProjectSettings()
    {
        commonOptions = new CvsOptions();
    }

    public final CvsOptions getCommonOptions()
    {
        return commonOptions;
    }

    public final boolean isNoHistoryLogging()
    {
        return noHistoryLogging;
    }

    public final void setNoHistoryLogging(boolean flag)
    {
        noHistoryLogging = flag;
    }

    public final boolean isUseGzip()
    {
        return useGzip;
    }

    public final void setUseGzip(boolean flag)
    {
        useGzip = flag;
    }

    public final boolean isCheckoutReadOnly()
    {
        return checkoutReadOnly;
    }

    public final void setCheckoutReadOnly(boolean flag)
    {
        checkoutReadOnly = flag;
    }

    /**
     * Copies checkoutReadOnly to setWrapLines, noHistoryLogging to setIgnoreCase and useGzip to
     * setFollowLinks; a null argument is rejected before anything is set.
     */
    public final void applyTo(DisplayOptions xioptions)
    {
        Preconditions.requireNonNull(xioptions);
        xioptions.setWrapLines(checkoutReadOnly);
        xioptions.setIgnoreCase(noHistoryLogging);
        xioptions.setFollowLinks(useGzip);
    }

    public final void saveState(SettingsWriter xmlwriter)
    {
        boolean useGzip = this.useGzip;
        String useGzipName = "useGzip";
        xmlwriter.writeBoolean(useGzipName, useGzip);
        boolean noHistoryLogging = this.noHistoryLogging;
        String noHistoryLoggingName = "noHistoryLogging";
        xmlwriter.writeBoolean(noHistoryLoggingName, noHistoryLogging);
        boolean checkoutReadOnly = this.checkoutReadOnly;
        String checkoutReadOnlyName = "checkoutReadOnly";
        xmlwriter.writeBoolean(checkoutReadOnlyName, checkoutReadOnly);
        // Written after the flags, matching the order in which restoreState reads them.
        commonOptions.save(xmlwriter);
    }

    public final void restoreState(SafePropertyReader saferegistryview)
            throws CvsException4
    {
        // A missing useGzip key gives true, while a missing noHistoryLogging or checkoutReadOnly
        // key keeps the field's current value, which is false on a fresh instance.
        boolean useGzipDefault = true;
        String useGzipName = "useGzip";
        useGzip = saferegistryview.getBoolean(useGzipName, useGzipDefault);
        String noHistoryLoggingName = "noHistoryLogging";
        noHistoryLogging = saferegistryview.getBoolean(noHistoryLoggingName, noHistoryLogging);
        String checkoutReadOnlyName = "checkoutReadOnly";
        checkoutReadOnly = saferegistryview.getBoolean(checkoutReadOnlyName, checkoutReadOnly);
        commonOptions.load(saferegistryview);
    }

    private final CvsOptions commonOptions;
    private boolean useGzip;
    private boolean noHistoryLogging;
    private boolean checkoutReadOnly;
}
