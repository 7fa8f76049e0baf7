package calmelio;

/**
 * The kind of node a command is offered for in the popup menus: directory tree, change set tree or
 * file table.
 */
final class ItemType extends LabeledConstant
{
    public static final ItemType DIRECTORY = new ItemType("directory");

    public static final ItemType CHANGESET = new ItemType("changeset");

    public static final ItemType FILE = new ItemType("file");

    private ItemType(String name)
    {
        super(name);
    }
}
