package calmelio;

import javax.swing.Icon;

/**
 * Represents possible statuses of a file, containing category, icon and label.
 *
 */
public abstract class FileStatus4
        implements Comparable, Labeled {

    /** The status for a file in conflict. */
    public static final FileStatus4 CONFLICT = new ShowAction("Conflict", LogLevel.ERROR, StatusIcons.iconConflict, true);

    /** The status for a missing added file. */
    public static final FileStatus4 MISSING_ADDED = new HideAction("Missing Added", LogLevel.INFO, StatusIcons.iconMissingAdded, false);

    /** The status for a missing file. */
    public static final FileStatus4 MISSING = new PasteAction2("Missing", LogLevel.INFO, StatusIcons.iconMissing, true);

    /** The status for a non-CVS file. */
    public static final FileStatus4 NON_CVS = new CopyAction2("Non-CVS", LogLevel.INFO, StatusIcons.iconNonCvs, true);

    /** The status for a solved conflict. */
    public static final FileStatus4 SOLVED_CONFLICT = new CloseAction3("Solved Conflict", LogLevel.INFO, StatusIcons.iconSolvedConflict, true);

    /** The status for a modified file. */
    public static final FileStatus4 MODIFIED = new CutAction3("Modified", LogLevel.INFO, StatusIcons.iconModified, true);

    /** The status for a removed file. */
    public static final FileStatus4 REMOVED = new OpenAction("Removed", LogLevel.INFO, StatusIcons.iconRemoved, true);

    /** The status for an added, not-yet-committed file. */
    public static final FileStatus4 ADDED = new SaveAction2("Added", LogLevel.INFO, StatusIcons.iconAdded, true);

    /** The status for an unchanged file. */
    public static final FileStatus4 UNCHANGED = new IconAction("Unchanged", LogLevel.DEFAULT, StatusIcons.iconUnchanged, false);

    /** The status for a file only present in the remote repository. */
    public static final FileStatus4 REMOTE_ONLY = new DiscardAction("Remote Only", LogLevel.DEFAULT, StatusIcons.iconRemoteOnly, false);

    /** Files that are ignored.
     * @see #UNVERSIONABLE for a view of the difference */
    public static final FileStatus4 IGNORED = new CommitAction3("Ignored", LogLevel.DEFAULT, StatusIcons.iconIgnored, false);

    /** Files that cannot be managed with CVS.
     * @see #IGNORED for a view of the difference */
    public static final FileStatus4 UNVERSIONABLE = new UpdateAction3("Unversionable", LogLevel.DEFAULT, StatusIcons.iconUnversionable, false);

    /**
     * Both the sort order and compareTo use ordinalValue, which follows declaration order:
     * CONFLICT is 0 and UNVERSIONABLE is 11. Moving a constant above therefore changes how
     * statuses sort.
     */
    private final LogLevel category;
    private final String label;
    private final Icon icon;
    private final boolean localChange;

    private final int ordinalValue;
    /**
     * Only touched by the constructor, so it runs once per constant during static initialization
     * of this class.
     */
    private static int nextOrdinal;


    /**
     * Creates a value object.
     *
     * @param label  the label for the state. This is displayed to the user and
     *      also returned by {@link #getLabel()}
     * @param category  the category to which this state belongs.
     * @param localChange  whether the status denotes a local change.
     */
    private FileStatus4(String label, LogLevel category, Icon icon, boolean localChange) {
        this.label = label;
        this.category = category;
        this.localChange = localChange;
        this.icon = icon;

        // Each new instance takes the next number and advances the counter.
        this.ordinalValue = nextOrdinal;
        nextOrdinal++;
    }

    /*
     * Constructor used by the status subclasses.
     */
    FileStatus4(String label, LogLevel category, Icon icon, boolean localChange, ShowAction marker) {
        this(label, category, icon, localChange);
    }


    /**
     * Compares declaration positions. For example, MODIFIED (5) sorts before UNCHANGED (8).
     */
    public final int compareOrdinal(FileStatus4 o) {
        return Comparisons.compareLongs(this.ordinalValue, o.ordinalValue);
    }


    /**
     * Returns the label of this item.
     *
     * @return the label.
     * @see #toString()
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Gives the label/name of this status type.
     */
    public final String toString() {
        return label;
    }


    public final Icon getIcon() {
        return icon;
    }


    public final LogLevel getCategory() {
        return category;
    }


    public final boolean isLocalChange() {
        return localChange;
    }


    /**
     * Passing anything other than a FileStatus4 throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareOrdinal((FileStatus4) obj);
    }


    /**
     * Each constant dispatches to its own handling of the given target.
     */
    public abstract void apply(ActionVisitor action);




}
