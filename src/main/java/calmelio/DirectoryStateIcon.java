/*
 * Fifteen icon constants, each built from its column index and the one shared sprite sheet.
 */
package calmelio;

/**
 * The directory icons by state, each a pair of a plain and a highlighted variant taken from one
 * column of the directories sprite sheet.
 */
public final class DirectoryStateIcon extends IconPair
{
    /**
     * Declared before the constants, so it is already initialised when their constructors pass it
     * to the superclass; placed below them it would still be null at that point.
     */
    private static final SpriteSheet SHEET =
        new SpriteSheet(IconCache.getInstance().getDirectoriesIcon(), 16, 16, 0);

    /**
     * Columns run from 0 to 14 in declaration order: normal, modified and inherited-modified for
     * plain, root and module directories, then the six other states.
     */
    public static final DirectoryStateIcon NORMAL = new DirectoryStateIcon(0);
    public static final DirectoryStateIcon MODIFIED = new DirectoryStateIcon(1);
    public static final DirectoryStateIcon INHERITED_MODIFIED = new DirectoryStateIcon(2);
    public static final DirectoryStateIcon ROOT_NORMAL = new DirectoryStateIcon(3);
    public static final DirectoryStateIcon ROOT_MODIFIED = new DirectoryStateIcon(4);
    public static final DirectoryStateIcon ROOT_INHERITED_MODIFIED = new DirectoryStateIcon(5);
    public static final DirectoryStateIcon MODULE_NORMAL = new DirectoryStateIcon(6);
    public static final DirectoryStateIcon MODULE_MODIFIED = new DirectoryStateIcon(7);
    public static final DirectoryStateIcon MODULE_INHERITED_MODIFIED = new DirectoryStateIcon(8);
    public static final DirectoryStateIcon NON_CVS = new DirectoryStateIcon(9);
    public static final DirectoryStateIcon IGNORED = new DirectoryStateIcon(10);
    public static final DirectoryStateIcon UNVERSIONABLE = new DirectoryStateIcon(11);
    public static final DirectoryStateIcon REMOTE_ONLY = new DirectoryStateIcon(12);
    public static final DirectoryStateIcon MISSING = new DirectoryStateIcon(13);
    public static final DirectoryStateIcon CORRUPTED = new DirectoryStateIcon(14);

    /**
     * Private, so these fifteen columns are the only ones ever used.
     */
    private DirectoryStateIcon(int column)
    {
        super(column, SHEET);
    }
}
