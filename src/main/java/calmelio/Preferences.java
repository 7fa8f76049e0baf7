package calmelio;

/**
 * The user interface preferences: the double-click action of the file table, the limits of the
 * output console and of the project pop-up, the tray icon, whether projects open in a new window,
 * and the date and time formats.
 */
public final class Preferences implements Persistable
{
    private boolean compareOnDoubleClick;
    private int maxCvsOutputLinesToKeep = 1000;
    private int numberOfProjectsInPopup = 10;
    private boolean nestInSystemTray;
    /** Null means the user is asked each time. */
    private Boolean autoOpen;
    private final DateTimeSettings dateSettings = new DateTimeSettings();
    /** The default column selection of the file table; created on first use. */
    private TableSettings fileTableSettings;

    public boolean isCompareOnDoubleClick()
    {
        return compareOnDoubleClick;
    }

    public void setCompareOnDoubleClick(boolean compareOnDoubleClick)
    {
        this.compareOnDoubleClick = compareOnDoubleClick;
    }

    public int getMaxCvsOutputLinesToKeep()
    {
        return maxCvsOutputLinesToKeep;
    }

    public void setMaxCvsOutputLinesToKeep(int maxCvsOutputLinesToKeep)
    {
        this.maxCvsOutputLinesToKeep = maxCvsOutputLinesToKeep;
    }

    public int getNumberOfProjectsInPopup()
    {
        return numberOfProjectsInPopup;
    }

    public void setNumberOfProjectsInPopup(int numberOfProjectsInPopup)
    {
        this.numberOfProjectsInPopup = numberOfProjectsInPopup;
    }

    public boolean isNestInSystemTray()
    {
        return nestInSystemTray;
    }

    public void setNestInSystemTray(boolean nestInSystemTray)
    {
        this.nestInSystemTray = nestInSystemTray;
    }

    /**
     * Whether an opened project gets a new window: TRUE, FALSE, or null to ask.
     */
    public Boolean isAutoOpen()
    {
        return autoOpen;
    }

    public void setAutoOpen(Boolean autoOpen)
    {
        this.autoOpen = autoOpen;
    }

    /**
     * The date and time formats.
     */
    public DateTimeSettings getSettingsStore()
    {
        return dateSettings;
    }

    /**
     * The default column selection of the file table, which new projects start with.
     */
    public TableSettings getShowMode()
    {
        if (fileTableSettings == null)
            fileTableSettings = new TableSettings();
        return fileTableSettings;
    }

    public AboutSettings getAboutSettings()
    {
        return new AboutSettings();
    }

    public void saveState(SettingsWriter writer)
    {
        writer.writeBoolean("compareOnDoubleClick", compareOnDoubleClick);
        writer.writeInt("maxCvsOutputLinesToKeep", maxCvsOutputLinesToKeep);
        writer.writeInt("numberOfProjectsInPopup", numberOfProjectsInPopup);
        writer.writeBoolean("nestInSystemTray", nestInSystemTray);
        writer.writeBoolean("openProjectInNewWindow", autoOpen);
        dateSettings.saveState(writer);
        writer.writeObject("defaultFileTable", fileTableSettings);
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
        compareOnDoubleClick = reader.getBoolean("compareOnDoubleClick", compareOnDoubleClick);
        maxCvsOutputLinesToKeep = reader.getInt("maxCvsOutputLinesToKeep", maxCvsOutputLinesToKeep);
        numberOfProjectsInPopup = reader.getInt("numberOfProjectsInPopup", numberOfProjectsInPopup);
        nestInSystemTray = reader.getBoolean("nestInSystemTray", nestInSystemTray);
        autoOpen = reader.getBoxedBoolean("openProjectInNewWindow", autoOpen);
        dateSettings.restoreState(reader);
        fileTableSettings = (TableSettings) reader.getObject("defaultFileTable", fileTableSettings);
    }
}
