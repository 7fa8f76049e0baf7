package calmelio;

final class ChangeHandler implements IntPairListener
{
    private CompareStatusBar owner;
    
    /**
     * Instantiates a new change handler.
     * @param owner the owner
     */
    ChangeHandler(CompareStatusBar owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see calmelio.IntPairListener#onChange(int, int)
     */
    public final void onChange(int left, int right)
    {
        // Converts zero-based positions to one-based for display, e.g. 0 and 4 are shown as 1 and
        // 5.
        owner.rangeLabel.setText(owner.formatRange(left + 1, right + 1));
    }
}
