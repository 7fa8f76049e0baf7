package calmelio;

/**
 * Applies the pending state changes of a SideBySideComparePanel on the event thread, once the triggers
 * have paused for the delay.
 */
final class ComparePanelUpdater extends DelayTimer
{
	private final SideBySideComparePanel panel;

	ComparePanelUpdater(SideBySideComparePanel panel, int delay, boolean restart)
	{
		super(delay, restart);
		this.panel = panel;
	}

	protected void run()
	{
		SideBySideComparePanel.applyState(panel);
	}
}
