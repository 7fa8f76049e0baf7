package calmelio;

/**
 * The directory icons by state, each a pair of a plain and a highlighted variant taken from one
 * column of the directories sprite sheet.
 */
public final class FileStatus6 extends IconPair
{
    private static final SpriteSheet SHEET =
        new SpriteSheet(IconCache.getInstance().getDirectoriesIcon(), 16, 16, 0);

    public static final FileStatus6 NORMAL = new FileStatus6(0);
    public static final FileStatus6 MODIFIED = new FileStatus6(1);
    public static final FileStatus6 INHERITED_MODIFIED = new FileStatus6(2);
    public static final FileStatus6 ROOT_NORMAL = new FileStatus6(3);
    public static final FileStatus6 ROOT_MODIFIED = new FileStatus6(4);
    public static final FileStatus6 ROOT_INHERITED_MODIFIED = new FileStatus6(5);
    public static final FileStatus6 MODULE_NORMAL = new FileStatus6(6);
    public static final FileStatus6 MODULE_MODIFIED = new FileStatus6(7);
    public static final FileStatus6 MODULE_INHERITED_MODIFIED = new FileStatus6(8);
    public static final FileStatus6 NON_CVS = new FileStatus6(9);
    public static final FileStatus6 IGNORED = new FileStatus6(10);
    public static final FileStatus6 UNVERSIONABLE = new FileStatus6(11);
    public static final FileStatus6 REMOTE_ONLY = new FileStatus6(12);
    public static final FileStatus6 MISSING = new FileStatus6(13);
    public static final FileStatus6 CORRUPTED = new FileStatus6(14);

    private FileStatus6(int column)
    {
        super(column, SHEET);
    }
}
