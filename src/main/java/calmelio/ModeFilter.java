package calmelio;

/**
 * Defines the modes.
 */
public final class ModeFilter
{
    /**
     * Mode "local"
     */
    public final static AppListener localMode = BasicTypes.OBJECT;
    /**
     * Mode "remote".
     */
    public final static AppListener remoteMode = BasicTypes.REFERENCE;

    /**
     * Returns the modes singleton.
     *
     * @return The modes instance.
     */
    public static ModeFilter getInstance()
    {
        // The static instance is created during class initialization, before any call can reach
        // this method.
        return instance;
    }

    /**
     * The modes singleton.
     */
    private static final ModeFilter instance = new ModeFilter();

    /**
     * Creates a new mode description. This is not for public use
     */
    private ModeFilter()
    {
    }

    /**
     * Checks whether the given mode is local.
     *
     * @param type The mode to check.
     *
     * @return <code>true</code> if the mode is local.
     */
    public boolean isLocalMode(AppListener type)
    {
        // This is an identity comparison: only the localMode constant counts, and null or any
        // other mode gives false.
        if (type == localMode)
        {
            return true;
        }
        return false;
    }
}
