/*
 * Holds seven settings groups and saves and restores them as named objects. Each getter creates
 * its group on first use, so callers always receive an object they can change in place. saveState
 * and restoreState use the same seven keys, and restoreState needs no getter to have run first.
 */
package calmelio;

public final class SettingsHolder implements Persistable
{
  /**
   * Each field stays null until its getter or restoreState sets it.
   */
  private RefreshOptions                           commitSettings;
  private SettingHolder    compareRepositoryFilesSettings;
  private RefreshSettings                             editSettings;
  private ListRepositoryFilesSettings          listRepositoryFilesSettings;
  private TagOptions                               logSettings;
  private ExpirySettings                      transactionSettings;
  private SyncOptions                            updateSettings;

  public final RefreshOptions getCommitSettings()
  {
    // Every getter follows this pattern: a group created once is kept, returned on later calls and
    // included in the next save.
    if (this.commitSettings == null)
    {
      this.commitSettings   = new RefreshOptions();
    }
    return (this.commitSettings);
  }

  public final SettingHolder getCompareRepositoryFilesSettings()
  {
    if (this.compareRepositoryFilesSettings == null)
    {
      this.compareRepositoryFilesSettings   = new SettingHolder();
    }
    return (this.compareRepositoryFilesSettings);
  }

  public final RefreshSettings getEditSettings()
  {
    if (this.editSettings == null)
    {
      this.editSettings     = new RefreshSettings();
    }
    return (this.editSettings);
  }

  public final ListRepositoryFilesSettings getListRepositoryFilesSettings()
  {
    if (this.listRepositoryFilesSettings == null)
    {
      this.listRepositoryFilesSettings      = new ListRepositoryFilesSettings();
    }
    return (this.listRepositoryFilesSettings);
  }

  public final TagOptions getLogSettings()
  {
    if (this.logSettings == null)
    {
      this.logSettings      = new TagOptions();
    }
    return (this.logSettings);
  }

  public final ExpirySettings getTransactionSettings()
  {
    if (this.transactionSettings == null)
    {
      this.transactionSettings      = new ExpirySettings();
    }
    return (this.transactionSettings);
  }

  public final SyncOptions getUpdateSettings()
  {
    if (this.updateSettings == null)
    {
      this.updateSettings       = new SyncOptions();
    }
    return (this.updateSettings);
  }

  /**
   * Fields are written as they stand, so a group never fetched or restored is written as null.
   * Each key must match the one read in restoreState, or the saved value is not found.
   */
  public final void saveState(SettingsWriter writer)
  {
    writer.writeObject("commitSettings", this.commitSettings);
    writer.writeObject("compareRepositoryFilesSettings", this.compareRepositoryFilesSettings);
    writer.writeObject("editSettings", this.editSettings);
    writer.writeObject("listRepositoryFilesSettings", this.listRepositoryFilesSettings);
    writer.writeObject("logSettings", this.logSettings);
    writer.writeObject("transactionSettings", this.transactionSettings);
    writer.writeObject("updateSettings", this.updateSettings);
  }

  public final void restoreState(SafePropertyReader reader)
  throws CvsException4
  {
    // Each field is replaced by what the reader returns for its key, with the current value,
    // possibly null, passed as the second argument. A stored object of the wrong type fails its
    // cast with ClassCastException.
    this.commitSettings             = (RefreshOptions)reader.getObject("commitSettings", this.commitSettings);
    this.compareRepositoryFilesSettings     = (SettingHolder)reader.getObject("compareRepositoryFilesSettings", this.compareRepositoryFilesSettings);
    this.editSettings                   = (RefreshSettings)reader.getObject("editSettings", this.editSettings);
    this.listRepositoryFilesSettings        = (ListRepositoryFilesSettings)reader.getObject("listRepositoryFilesSettings", this.listRepositoryFilesSettings);
    this.logSettings              = (TagOptions)reader.getObject("logSettings", this.logSettings);
    this.transactionSettings            = (ExpirySettings)reader.getObject("transactionSettings", this.transactionSettings);
    this.updateSettings             = (SyncOptions)reader.getObject("updateSettings", this.updateSettings);
  }
}
