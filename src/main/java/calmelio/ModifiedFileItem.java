package calmelio;

/**
 * The "Modified" request: the file's name and mode. Its status makes the file's contents follow,
 * sent as binary when binary is set.
 */
public final class ModifiedFileItem extends AbstractFileNode
{
    private final boolean binary;
    private final FilePermissions mode;

    public ModifiedFileItem(RemoteFilePath file, boolean binary, FilePermissions mode)
    {
        super(file);
        ValidationChecks.checkNotNull(mode);
        this.binary = binary;
        this.mode = mode;
    }

    /**
     * For example "Modified a.txt\nu=rw,g=r,o=r\n".
     */
    public final String getName()
    {
        return "Modified " + name() + "\n" + mode.toModeString() + "\n";
    }

    public final FileFlag getStatus()
    {
        return new FileFlag(getResource(), binary);
    }
}
