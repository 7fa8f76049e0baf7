/*
 * Processes the release candidates of a version check. It records the check time and finds the
 * newest release. If that release is newer than the running product, and the check is manual or
 * isEligible rejects it, the task logs it, stores its date and a reminder time, and shows the
 * update dialog. Otherwise it logs that nothing was found and tells the user only for a manual
 * check. Finally it shows a dialog for each recent info entry.
 */
package calmelio;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class UpdateCheckTask implements Runnable
{
  private List candidates;
  private VersionCheckJob owner;

  UpdateCheckTask(VersionCheckJob owner, List candidates)
  {
    this.owner = owner;
    this.candidates = candidates;
  }

  public final void run()
  {
    final Date now = new Date();
    VersionCheckJob.getSettings(owner).setLastCheckTime(now);
    final ReleaseInfo newest = VersionCheckJob.findNewest(candidates, VersionCheckJob.getProductInfo(owner));
    boolean show = false;
    if(newest != null && !VersionCheckJob.isUpToDate(VersionCheckJob.getProductInfo(owner), newest))
    {
      if(VersionCheckJob.isManual(owner) || !VersionCheckJob.isEligible(newest, VersionCheckJob.getSettings(owner)))
      {
        show = true;
        VersionCheckJob.LOG.info("Newer version " + newest.getName() + " found."); //NOTRANS
        VersionCheckJob.getSettings(owner).setKnownLatestVersion(newest.getCreatedDate());
        // remind again after ten days
        final Date nextRemindTime =
          new Date(now.getTime() + 864000000L);
        VersionCheckJob.getSettings(owner).setKnownLatestVersionNextRemindTime(nextRemindTime);
        VersionCheckJob.showUpdateDialog(owner, newest, true);
      }
    }
    if(!show)
    {
      VersionCheckJob.LOG.info("No newer version found."); //NOTRANS
      if(VersionCheckJob.isManual(owner))
      {
        UiResources.runFileTask("Check for New Version", //NOTRANS
          "No newer version found.", //NOTRANS
          "You are already using the latest version.", //NOTRANS
          VersionCheckJob.getParent(owner));
      }
    }

    // Recent infos are filtered against the stored latest-info date before the loop below advances
    // it.
    final List newInfos =
      VersionCheckJob.filterRecent(candidates,
        VersionCheckJob.getSettings(owner).getKnownLatestInfo(), VersionCheckJob.getProductInfo(owner));
    for(final Iterator i = newInfos.iterator(); i.hasNext(); )
    {
      final ReleaseInfo info = (ReleaseInfo) i.next();
      // Keeps the newest creation date seen, with null meaning none has been recorded yet.
      if(VersionCheckJob.getSettings(owner).getKnownLatestInfo() == null ||
        VersionCheckJob.getSettings(owner).getKnownLatestInfo().before(info.getCreatedDate()))
      {
        VersionCheckJob.getSettings(owner).setKnownLatestInfo(info.getCreatedDate());
      }
      VersionCheckJob.LOG.info("New info " + info + " found."); //NOTRANS
      VersionCheckJob.showUpdateDialog(owner, info, false);
    }
  }
}
