/*
 * Loads the application's icons from classpath resources once, into a single eagerly created
 * instance, and exposes each icon through a getter. Loading happens while the fields are
 * initialized. If any icon is missing, the process is logged and exited. The constructor then
 * derives two values from the loaded icons: the 32-pixel icon flattened on white when the platform
 * checks require it, and a fixed set of five window icons, each flattened on white.
 */
package calmelio;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconCache
{
  /**
   * The instance is created when the class initializes, so the first use of IconCache loads every
   * icon.
   */
  private static IconCache instance = new IconCache();

  public static IconCache getInstance()
  {
    return instance;
  }

  /**
   * The splash icon is loaded again on each call and is not kept in the cache.
   */
  public static Icon getSplashIcon()
  {
    return loadIcon("splash.png");
  }


  // icons

  private final ImageIcon directoriesIcon = loadIcon("directories.png");
  /**
   * Field initializers run in declaration order before the constructor body.
   */
  private final ImageIcon directoryChangesIcon = loadIcon("directory-changes.png");
  private final ImageIcon filesIcon = loadIcon("files.png");

  // ui actions
  private final Icon addIcon = loadIcon("add.png");
  private final Icon addTagIcon = loadIcon("add-tag.png");
  private final Icon annotateIcon = loadIcon("annotate.png");
  private final Icon changeReportIcon = loadIcon("change-report.png");
  private final Icon checkoutAsIcon = loadIcon("checkout-as.png");
  private final Icon checkoutStickyIcon = loadIcon("checkout-sticky.png");
  private final Icon commitIcon = loadIcon("commit.png");
  private final Icon compareIcon = loadIcon("compare.png");
  private final Icon deleteIcon = loadIcon("delete.png");
  private final Icon editIcon = loadIcon("edit.png");
  private final Icon logIcon = loadIcon("log.png");
  private final Icon refreshIcon = loadIcon("refresh.png");

  // toggle actions
  private final Icon assignedToChangesetIcon = loadIcon("small-view-assigned-to-changeset.png");
  private final Icon ignoredIcon = loadIcon("small-view-ignored.png");
  private final Icon recursiveIcon = loadIcon("small-view-recursive.png");
  private final Icon remoteOnlyIcon = loadIcon("small-view-remote-only.png");
  private final Icon unversionedIcon = loadIcon("small-view-unversioned.png");
  private final Icon unchangedIcon = loadIcon("small-view-unchanged.png");

  private final Icon removeIcon = loadIcon("remove.png");
  private final Icon removeTagIcon = loadIcon("remove-tag.png");
  private final Icon revertIcon = loadIcon("revert.png");
  private final Icon smartCommitIcon = loadIcon("smart-commit.png");
  private final Icon statusIcon = loadIcon("status.png");
  private final Icon stopIcon = loadIcon("stop.png");
  private final Icon uneditIcon = loadIcon("unedit.png");
  private final Icon updateIcon = loadIcon("update.png");
  private final Icon readOnlyFileIcon = loadIcon("file-readonly.png");
  private final Icon branchIcon = loadIcon("tag-browser_branch.png");
  private final Icon branchProblemIcon = loadIcon("tag-browser_branch_problem.png");
  private final Icon tagIcon = loadIcon("tag-browser_tag.png");
  private final Icon tagProblemIcon = loadIcon("tag-browser_tag_problem.png");
  private final Icon stickyIcon = loadIcon("sticky.png");
  private final Icon changeSetIcon = loadIcon("change-set.png");

  /**
   * This is either icon32 itself or a copy of it flattened onto white. The constructor decides
   * which.
   */
  private final ImageIcon dimmedIcon32;
  /**
   * icon32 is loaded before the constructor body runs, so the constructor can use it.
   */
  private final ImageIcon icon32 = loadIcon("icon-32x32.png");
  private final Icon icon64 = loadIcon("icon-64x64.png");

  /**
   * Unmodifiable set of the five white-flattened window icons built in the constructor.
   */
  private final Set windowIcons;


  private IconCache() {
    super();
    // The icon is used as is only when isAtLeast16 holds and the platform is either not Windows or
    // is Windows but neither isWindows40 nor isWindows50. In every other case it is flattened onto
    // white.
    if (JavaVersion.isAtLeast16() &&
        (!PlatformInfo.isWindows() || (!PlatformInfo.isWindows40() && !PlatformInfo.isWindows50()))) {
      // Here the dimmed icon and icon32 are the same object.
      this.dimmedIcon32 = this.icon32;
    } else {
      // flatten the icon onto a white background
      this.dimmedIcon32 =
          new ImageIcon(PaintUtil.iconToImage(this.icon32, Color.WHITE));
    }

    // The icon sizes are 16, 24, 32, 64 and 128 pixels. The 16, 24 and 128 images are loaded only
    // here and are not kept in fields.
    final Set iconSet = new HashSet();
    addWhiteIcon(loadIcon("icon-16x16.png"), iconSet);
    addWhiteIcon(loadIcon("icon-24x24.png"), iconSet);
    addWhiteIcon(this.icon32, iconSet);
    addWhiteIcon(this.icon64, iconSet);
    addWhiteIcon(loadIcon("icon-128x128.png"), iconSet);
    // Wrapping the set makes the set returned by getWindowIcons read-only for callers.
    this.windowIcons = Collections.unmodifiableSet(iconSet);
  }

  public final ImageIcon getDirectoriesIcon()
  {
    return this.directoriesIcon;
  }

  public final ImageIcon getDirectoryChangesIcon()
  {
    return this.directoryChangesIcon;
  }

  public final ImageIcon getFilesIcon()
  {
    return this.filesIcon;
  }

  public final Icon getStopIcon()
  {
    return this.stopIcon;
  }

  // ui actions

  public final Icon getAddTagIcon()
  {
    return this.addTagIcon;
  }

  public final Icon getAddIcon()
  {
    return this.addIcon;
  }

  public final Icon getAnnotateIcon()
  {
    return this.annotateIcon;
  }

  public final Icon getChangeReportIcon()
  {
    return this.changeReportIcon;
  }

  public final Icon getCommitIcon()
  {
    return this.commitIcon;
  }

  public final Icon getSmartCommitIcon()
  {
    return this.smartCommitIcon;
  }

  public final Icon getCompareIcon()
  {
    return this.compareIcon;
  }

  public final Icon getDeleteIcon()
  {
    return this.deleteIcon;
  }

  public final Icon getLogIcon()
  {
    return this.logIcon;
  }

  /**
   * Returns the same icon as getAnnotateIcon.
   */
  public final Icon getAnnotateAltIcon()
  {
    return this.annotateIcon;
  }

  public final Icon getCheckoutAsIcon()
  {
    return this.checkoutAsIcon;
  }

  /**
   * Returns the same icon as getCompareIcon.
   */
  public final Icon getCompareAltIcon()
  {
    return this.compareIcon;
  }

  public final Icon getCheckoutStickyIcon()
  {
    return this.checkoutStickyIcon;
  }

  public final Icon getRefreshIcon()
  {
    return this.refreshIcon;
  }

  // toggle action icons

  public final Icon getRecursiveIcon()
  {
    return this.recursiveIcon;
  }

  public final Icon getAssignedToChangesetIcon()
  {
    return this.assignedToChangesetIcon;
  }

  public final Icon getIgnoredIcon()
  {
    return this.ignoredIcon;
  }

  public final Icon getUnversionedIcon()
  {
    return this.unversionedIcon;
  }

  public final Icon getUnchangedIcon()
  {
    return this.unchangedIcon;
  }

  public final Icon getRemoteOnlyIcon()
  {
    return this.remoteOnlyIcon;
  }

  public final Icon getRemoveIcon()
  {
    return this.removeIcon;
  }

  public final Icon getRevertIcon()
  {
    return this.revertIcon;
  }

  public final Icon getStatusIcon()
  {
    return this.statusIcon;
  }

  public final Icon getRemoveTagIcon()
  {
    return this.removeTagIcon;
  }

  public final Icon getUpdateIcon()
  {
    return this.updateIcon;
  }

  public final Icon getEditIcon()
  {
    return this.editIcon;
  }

  public final Icon getUneditIcon()
  {
    return this.uneditIcon;
  }

  public final ImageIcon getDimmedIcon32()
  {
    return this.dimmedIcon32;
  }

  public final Icon getIcon32()
  {
    return this.icon32;
  }

  public final Icon getIcon64()
  {
    return this.icon64;
  }

  public final Icon getReadOnlyFileIcon()
  {
    return this.readOnlyFileIcon;
  }

  public final Icon getBranchIcon()
  {
    return this.branchIcon;
  }

  public final Icon getBranchProblemIcon()
  {
    return this.branchProblemIcon;
  }

  public final Icon getTagIcon()
  {
    return this.tagIcon;
  }

  public final Icon getStickyIcon()
  {
    return this.stickyIcon;
  }

  public final Icon getChangeSetIcon()
  {
    return this.changeSetIcon;
  }

  /**
   * Callers get the unmodifiable set, so calls such as add throw instead of changing the cache.
   */
  public final Set getWindowIcons()
  {
    return this.windowIcons;
  }


  // helper

  private static ImageIcon loadIcon(final String name)
  {
    // The name is appended to the fixed resource folder, so "add.png" is looked up as
    // "/images/calmelio/add.png".
    try {
      // Names are resolved under /images/calmelio/.
      return ComponentUtils.loadIcon("/images/calmelio/" + name);
    } catch (final MissingResourceException e) {
      // A missing resource is logged and then ends the process with status 1, so no getter can see
      // a missing icon.
      Preconditions.logError("Exception occurred", e);
      System.exit(1);
    }

    // Java needs a return here, but it is never reached because System.exit does not return
    // normally.
    return null;
  }

  private static void addWhiteIcon(final Icon icon, final Set iconSet)
  {
    // Each icon is drawn onto white and wrapped as a new ImageIcon, so the set holds copies rather
    // than the originals.
    iconSet.add(new ImageIcon(PaintUtil.iconToImage(icon, Color.WHITE)));
  }

}
