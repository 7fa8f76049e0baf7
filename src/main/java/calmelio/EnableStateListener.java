package calmelio;

/**
 * Listener that passes start and stop on to the owner's enabled state, once per change.
 */
final class EnableStateListener implements Lifecycle
{
    private boolean enabled;
    private BackgroundTaskQueue owner;

    EnableStateListener(BackgroundTaskQueue mc)
    {
        this.owner = mc;
    }

    /**
     * The flag makes repeated calls no-ops, so the owner is told only on an actual change. It
     * starts false, so a stop before any start does nothing.
     */
    public final void deactivate()
    {
        if (this.enabled) {
            this.enabled = false;
            BackgroundTaskQueue.setEnabledAsync(this.owner, false);
        }
    }

    public final void activate()
    {
        if (!this.enabled) {
            this.enabled = true;
            BackgroundTaskQueue.setEnabledAsync(this.owner, true);
        }
    }
}
