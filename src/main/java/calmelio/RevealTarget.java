package calmelio;

/**
 * A range of lines to bring into view, with the fraction of the view height at which its middle
 * should come to rest, and optionally a line whose columns start to end should be shown too.
 */
public final class RevealTarget
{
    private final LinePair lines;
    private final double ratio;
    private final TextBlockLine line;
    private final int start;
    private final int end;

    public RevealTarget( LinePair lines, double ratio, TextBlockLine line, int start, int end )
    {
        this.lines = Preconditions.requireNonNull( lines );
        this.ratio = ratio;
        this.line = line;
        this.start = start;
        this.end = end;
    }

    public final LinePair getLines()
    {
        return lines;
    }

    public final double getRatio()
    {
        return ratio;
    }

    /**
     * Null when no columns are to be shown.
     */
    public final TextBlockLine getLine()
    {
        return line;
    }

    public final int getStart()
    {
        return start;
    }

    public final int getEnd()
    {
        return end;
    }
}
