package calmelio;

/**
 * Settings for a refresh.
 */
public final class RefreshSettings implements Persistable
{
    /**
     * Flag indicating whether the remote state should be checked.
     */
    private boolean checkRemoteState = true;

    /**
     * Flag indicating whether open editors should be updated.
     */
    private boolean refreshEditors = true;

    /**
     * Retrieves the checkRemoteState flag.
     *
     * @return If {@code true} then also remote state should be checked.
     */
    public boolean isCheckRemoteState()
    {
        return checkRemoteState;
    }

    /**
     * Updates the checkRemoteState flag.
     *
     * @param checkRemoteState If {@code true} then also remote state should be
     *            checked.
     */
    public void setCheckRemoteState(boolean checkRemoteState)
    {
        this.checkRemoteState = checkRemoteState;
    }

    /**
     * Retrieves the refreshEditors flag.
     *
     * @return {@code true} if and only if open editors for modified files
     *         should be updated.
     */
    public boolean isRefreshEditors()
    {
        return this.refreshEditors;
    }

    /**
     * Updates the refreshEditors flag.
     *
     * @param refreshEditors If {@code true} then open editors for modified
     *            files should be updated.
     */
    public void setRefreshEditors(boolean refreshEditors)
    {
        this.refreshEditors = refreshEditors;
    }

    @Override
    public void saveState(SettingsWriter factory)
    {
        // These keys must match the ones read in restoreState.
        factory.writeBoolean("checkRemoteState", checkRemoteState);
        factory.writeBoolean("refreshEditors", refreshEditors);
    }

    @Override
    public void restoreState(SafePropertyReader settings) throws CvsException4
    {
        // A missing key keeps the current value, so settings without it restore the defaults of
        // true.
        checkRemoteState = settings.getBoolean("checkRemoteState",
            this.checkRemoteState);
        refreshEditors = settings.getBoolean("refreshEditors",
            this.refreshEditors);
    }
}
