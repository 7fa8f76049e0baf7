package calmelio;

/**
 * The global options of one command run, which CvsRequestProcessor sends after the handshake:
 * followLinks asks for gzip compression, wrapLines for "-r" (read-only files), showHidden for
 * "-n" (change nothing), ignoreCase for "-l" (no history logging) and recursive for "-q" (quiet).
 */
public final class DisplayOptions
{
    private boolean followLinks;
    private boolean wrapLines;
    private boolean showHidden;
    private boolean ignoreCase;
    private boolean recursive;

    /**
     * Every option starts off.
     */
    public DisplayOptions()
    {
    }

    /**
     * A copy of other, which later changes of either leave alone.
     */
    public DisplayOptions(DisplayOptions other)
    {
        this.followLinks = other.followLinks;
        this.wrapLines = other.wrapLines;
        this.showHidden = other.showHidden;
        this.ignoreCase = other.ignoreCase;
        this.recursive = other.recursive;
    }

    public final boolean isFollowLinks()
    {
        return followLinks;
    }

    public final void setFollowLinks(boolean followLinks)
    {
        this.followLinks = followLinks;
    }

    public final boolean isWrapLines()
    {
        return wrapLines;
    }

    public final void setWrapLines(boolean wrapLines)
    {
        this.wrapLines = wrapLines;
    }

    public final boolean isShowHidden()
    {
        return showHidden;
    }

    public final void setShowHidden(boolean showHidden)
    {
        this.showHidden = showHidden;
    }

    public final boolean isIgnoreCase()
    {
        return ignoreCase;
    }

    public final void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    public final boolean isRecursive()
    {
        return recursive;
    }

    public final void enableRecursive(boolean recursive)
    {
        this.recursive = recursive;
    }
}
