package calmelio;

/**
 * The state of a file in the repository compared with its working copy, as the remote state
 * refresh finds it. The constants sort in the order they are declared.
 */
public final class FileStatus implements Comparable
{
    public static final FileStatus LATEST = new FileStatus(0, "Latest", false);
    public static final FileStatus STICKY = new FileStatus(1, "Sticky", false);
    public static final FileStatus NON_CVS = new FileStatus(2, "Non-CVS", false);
    public static final FileStatus NEEDS_UPDATE = new FileStatus(3, "Needs Update", true);
    public static final FileStatus NEEDS_REFRESH = new FileStatus(4, "Needs Refresh", true);
    public static final FileStatus NEEDS_UPDATE_CONFLICT = new FileStatus(5, "Needs Update (Conflict)", true);
    public static final FileStatus WILL_BE_REMOVED = new FileStatus(6, "Will Be Removed", true);

    private final int order;
    private final String label;
    private final boolean actionable;

    private FileStatus(int order, String label, boolean actionable)
    {
        this.order = order;
        this.label = label;
        this.actionable = actionable;
    }

    /**
     * True when the repository holds a change that the working copy lacks.
     */
    public final boolean isActionable()
    {
        return actionable;
    }

    public final int compareTo(Object other)
    {
        return order - ((FileStatus) other).order;
    }

    public final String toString()
    {
        return label;
    }
}
