package calmelio;

/**
 * The kind of node a command is offered for in the popup menus: directory tree, change set tree or
 * file table.
 */
final class ItemType
{
    public static final ItemType DIRECTORY = new ItemType("directory");

    public static final ItemType CHANGESET = new ItemType("changeset");

    public static final ItemType FILE = new ItemType("file");

    private final String name;

    private ItemType(String name)
    {
        this.name = name;
    }

    public final String toString()
    {
        return name;
    }
}
