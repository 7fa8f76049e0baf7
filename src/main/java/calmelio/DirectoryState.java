/*
 * The constructor is private, so the nine constants are the only instances and statuses can be
 * compared by identity. toString gives the label shown for a status, getState the icon drawn for
 * it, and isManaged its flag.
 */
package calmelio;

/**
 * Fixed set of display statuses, each pairing a label with a DirectoryStateIcon state and a managed flag.
 */
public final class DirectoryState {
  public static final DirectoryState REMOVE_ONLY = new DirectoryState("remove only", DirectoryStateIcon.REMOTE_ONLY, false);

  public static final DirectoryState UNVERSIONED = new DirectoryState("unversioned", DirectoryStateIcon.UNVERSIONABLE, false);

  public static final DirectoryState IGNORED = new DirectoryState("ignored", DirectoryStateIcon.IGNORED, false);

  public static final DirectoryState NEW = new DirectoryState("new", DirectoryStateIcon.NON_CVS, false);

  /**
   * Only normal, root and module are managed; all others, including missing and corrupted, are
   * not.
   */
  public static final DirectoryState NORMAL = new DirectoryState("normal", DirectoryStateIcon.NORMAL, true);

  /**
   * Root and module use their own icon states but share NORMAL's managed flag of true.
   */
  public static final DirectoryState ROOT = new DirectoryState("root", DirectoryStateIcon.ROOT_NORMAL, true);

  public static final DirectoryState MODULE = new DirectoryState("module", DirectoryStateIcon.MODULE_NORMAL, true);

  public static final DirectoryState MISSING = new DirectoryState("missing", DirectoryStateIcon.MISSING, false);

  public static final DirectoryState CORRUPTED = new DirectoryState("corrupted", DirectoryStateIcon.CORRUPTED, false);

  private final String label;
  /**
   * The icon state of each status. Within this class several statuses use the *_NORMAL icons, and
   * none uses the modified or inherited-modified variants.
   */
  private final DirectoryStateIcon state;
  private final boolean managed;

  private DirectoryState(final String label, final DirectoryStateIcon state, final boolean managed) {
    this.label = label;
    this.state = state;
    this.managed = managed;
  }

  /**
   * The label doubles as the display text, so MISSING prints as "missing".
   */
  public final String toString() {
    return label;
  }

  public final DirectoryStateIcon getState() {
    return state;
  }

  public final boolean isManaged() {
    return managed;
  }
}
