package calmelio;

final class RootTracker
  implements DirectoryListener
{
  private final DoubleListener output;

  private RemotePath commonRoot;

  private RootTracker(DoubleListener output)
  {
    this.output = output;
  }

  /**
   * The first path becomes the root. A path strictly below the root (starting with it followed by
   * a path separator) needs no narrowing. Any other path moves the root to their common ancestor.
   */
  public final void handle(RemotePath remotePath)
  {
    String outputText =
        MessageFormatter.format("Checking out {0}", CvsPathUtils.normalizeEntryPath(remotePath, true));

    output.accept(DialogText.appendEllipsisSpaced(outputText));

    if (commonRoot == null)
    {
      commonRoot = remotePath;

      return;
    }

    String path = remotePath.getPath();
    String rootPath = commonRoot.getPath();

    if (path.length() > rootPath.length() && path.startsWith(rootPath)
        && (rootPath.isEmpty() || rootPath.endsWith("/") || path.charAt(rootPath.length()) == '/'))
      return;

    commonRoot = CvsPaths.commonAncestor(commonRoot, remotePath);
  }

  static RemotePath getCommonRoot(RootTracker tracker)
  {
    return tracker.commonRoot;
  }

  RootTracker(DoubleListener output, ProjectRefresher refresher)
  {
    this(output);
  }
}
