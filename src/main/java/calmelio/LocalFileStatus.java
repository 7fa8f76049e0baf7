package calmelio;

import javax.swing.Icon;

/**
 * Represents possible statuses of a file, containing category, icon and label.
 *
 */
public abstract class LocalFileStatus
        implements Comparable, Labeled {

    /** The status for a file in conflict. */
    public static final LocalFileStatus CONFLICT = new ConflictFileStatus("Conflict", FileStatusCategory.ERROR, StatusIcons.iconConflict, true);

    /** The status for a missing added file. */
    public static final LocalFileStatus MISSING_ADDED = new MissingAddedStatus("Missing Added", FileStatusCategory.INFO, StatusIcons.iconMissingAdded, false);

    /** The status for a missing file. */
    public static final LocalFileStatus MISSING = new MissingFileStatus("Missing", FileStatusCategory.INFO, StatusIcons.iconMissing, true);

    /** The status for a non-CVS file. */
    public static final LocalFileStatus NON_CVS = new NonCvsStatus("Non-CVS", FileStatusCategory.INFO, StatusIcons.iconNonCvs, true);

    /** The status for a solved conflict. */
    public static final LocalFileStatus SOLVED_CONFLICT = new SolvedConflictStatus("Solved Conflict", FileStatusCategory.INFO, StatusIcons.iconSolvedConflict, true);

    /** The status for a modified file. */
    public static final LocalFileStatus MODIFIED = new ModifiedFileStatus("Modified", FileStatusCategory.INFO, StatusIcons.iconModified, true);

    /** The status for a removed file. */
    public static final LocalFileStatus REMOVED = new RemovedFileStatus("Removed", FileStatusCategory.INFO, StatusIcons.iconRemoved, true);

    /** The status for an added, not-yet-committed file. */
    public static final LocalFileStatus ADDED = new AddedFileStatus("Added", FileStatusCategory.INFO, StatusIcons.iconAdded, true);

    /** The status for an unchanged file. */
    public static final LocalFileStatus UNCHANGED = new UnchangedFileStatus("Unchanged", FileStatusCategory.DEFAULT, StatusIcons.iconUnchanged, false);

    /** The status for a file only present in the remote repository. */
    public static final LocalFileStatus REMOTE_ONLY = new RemoteOnlyStatus("Remote Only", FileStatusCategory.DEFAULT, StatusIcons.iconRemoteOnly, false);

    /** Files that are ignored.
     * @see #UNVERSIONABLE for a view of the difference */
    public static final LocalFileStatus IGNORED = new IgnoredStatus("Ignored", FileStatusCategory.DEFAULT, StatusIcons.iconIgnored, false);

    /** Files that cannot be managed with CVS.
     * @see #IGNORED for a view of the difference */
    public static final LocalFileStatus UNVERSIONABLE = new UnversionableStatus("Unversionable", FileStatusCategory.DEFAULT, StatusIcons.iconUnversionable, false);

    /**
     * Both the sort order and compareTo use ordinalValue, which follows declaration order:
     * CONFLICT is 0 and UNVERSIONABLE is 11. Moving a constant above therefore changes how
     * statuses sort.
     */
    private final FileStatusCategory category;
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
    private LocalFileStatus(String label, FileStatusCategory category, Icon icon, boolean localChange) {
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
    LocalFileStatus(String label, FileStatusCategory category, Icon icon, boolean localChange, ConflictFileStatus marker) {
        this(label, category, icon, localChange);
    }


    /**
     * Compares declaration positions. For example, MODIFIED (5) sorts before UNCHANGED (8).
     */
    public final int compareOrdinal(LocalFileStatus o) {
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


    public final FileStatusCategory getCategory() {
        return category;
    }


    public final boolean isLocalChange() {
        return localChange;
    }


    /**
     * Passing anything other than a LocalFileStatus throws ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareOrdinal((LocalFileStatus) obj);
    }


    /**
     * Each constant dispatches to its own handling of the given target.
     */
    public abstract void apply(ActionVisitor action);




}
