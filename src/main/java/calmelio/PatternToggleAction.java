package calmelio;

/**
 * Action that runs the find panel's search with a fixed flag; starts disabled.
 */
final class PatternToggleAction extends SmartAction
{
    private final FindPanel owner;
    private final boolean flag;

    /**
     * Starts disabled, so it must be enabled elsewhere before use. Each run passes false as the
     * first search argument.
     */
    public PatternToggleAction(FindPanel owner, boolean numbersOnly)
    {
        this.owner = owner;
        this.flag = numbersOnly;
        setEnabled(false);
    }

    public final void performAction()
    {
        owner.findNext(false, flag);
    }
}
