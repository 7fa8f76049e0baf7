package calmelio;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class UpdateCheckTask implements Runnable
{
  private List candidates;
  private UpdateChecker2 owner;

  UpdateCheckTask(UpdateChecker2 owner, List candidates)
  {
    this.owner = owner;
    this.candidates = candidates;
  }

  public final void run()
  {
    final Date now = new Date();
    // The check time is recorded first, even when nothing newer is found.
    UpdateChecker2.getSettings(owner).setLastCheckTime(now);
    final RevisionInfo2 newest = UpdateChecker2.findNewest(candidates, UpdateChecker2.getProductInfo(owner));
    boolean show = false;
    if(newest != null && !UpdateChecker2.isUpToDate(UpdateChecker2.getProductInfo(owner), newest))
    {
      // Shown for a manual check, or when isEligible is false for the newest version.
      if(UpdateChecker2.isManual(owner) || !UpdateChecker2.isEligible(newest, UpdateChecker2.getSettings(owner)))
      {
        show = true;
        UpdateChecker2.LOG.info("Newer version " + newest.getName() + " found."); //NOTRANS
        UpdateChecker2.getSettings(owner).setKnownLatestVersion(newest.getCreatedDate());
        // remind again after ten days
        final Date nextRemindTime =
          new Date(now.getTime() + 864000000L);
        UpdateChecker2.getSettings(owner).setKnownLatestVersionNextRemindTime(nextRemindTime);
        UpdateChecker2.showUpdateDialog(owner, newest, true);
      }
    }
    // Also reached when a newer version exists but is not shown; only manual checks get the
    // dialog.
    if(!show)
    {
      UpdateChecker2.LOG.info("No newer version found."); //NOTRANS
      if(UpdateChecker2.isManual(owner))
      {
        UiResources.runFileTask("Check for New Version", //NOTRANS
          "No newer version found.", //NOTRANS
          "You are already using the latest version.", //NOTRANS
          UpdateChecker2.getParent(owner));
      }
    }

    final List newInfos =
      UpdateChecker2.filterRecent(candidates,
        UpdateChecker2.getSettings(owner).getKnownLatestInfo(), UpdateChecker2.getProductInfo(owner));
    for(final Iterator i = newInfos.iterator(); i.hasNext(); )
    {
      final RevisionInfo2 info = (RevisionInfo2) i.next();
      // The known-latest info date only moves forward; null counts as older than any info.
      if(UpdateChecker2.getSettings(owner).getKnownLatestInfo() == null ||
        UpdateChecker2.getSettings(owner).getKnownLatestInfo().before(info.getCreatedDate()))
      {
        UpdateChecker2.getSettings(owner).setKnownLatestInfo(info.getCreatedDate());
      }
      UpdateChecker2.LOG.info("New info " + info + " found."); //NOTRANS
      // Every filtered info is shown, even when its date does not advance the known-latest value.
      UpdateChecker2.showUpdateDialog(owner, info, false);
    }
  }
}
