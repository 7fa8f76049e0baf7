package calmelio;

final class RemovalHandler implements ProgressListener
{
    private CompareStatusBar owner;
    
    /**
     * Instantiates a new removal handler.
     * @param owner the owner
     */
    RemovalHandler(CompareStatusBar owner)
    {
        this.owner = owner;
    }

    public final void onProgress(int remaining)
    {
        // Shows the remaining change count.
        owner.countLabel.setText(owner.formatChangeCount(remaining));
    }
}
