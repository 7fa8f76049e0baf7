package calmelio;

/**
 * Fixed set of display statuses, each pairing a label with a FileStatus6 state and a managed flag.
 */
public final class FileStatus2 {
  public static final FileStatus2 REMOVE_ONLY = new FileStatus2("remove only", FileStatus6.REMOTE_ONLY, false);

  public static final FileStatus2 UNVERSIONED = new FileStatus2("unversioned", FileStatus6.UNVERSIONABLE, false);

  public static final FileStatus2 IGNORED = new FileStatus2("ignored", FileStatus6.IGNORED, false);

  public static final FileStatus2 NEW = new FileStatus2("new", FileStatus6.NON_CVS, false);

  /**
   * Only normal, root and module are managed; all others, including missing and corrupted, are
   * not.
   */
  public static final FileStatus2 NORMAL = new FileStatus2("normal", FileStatus6.NORMAL, true);

  public static final FileStatus2 ROOT = new FileStatus2("root", FileStatus6.ROOT_NORMAL, true);

  public static final FileStatus2 MODULE = new FileStatus2("module", FileStatus6.MODULE_NORMAL, true);

  public static final FileStatus2 MISSING = new FileStatus2("missing", FileStatus6.MISSING, false);

  public static final FileStatus2 CORRUPTED = new FileStatus2("corrupted", FileStatus6.CORRUPTED, false);

  private final String label;
  private final FileStatus6 state;
  private final boolean managed;

  private FileStatus2(final String label, final FileStatus6 state, final boolean managed) {
    this.label = label;
    this.state = state;
    this.managed = managed;
  }

  public final String toString() {
    return label;
  }

  public final FileStatus6 getState() {
    return state;
  }

  public final boolean isManaged() {
    return managed;
  }
}
