package calmelio;

/**
 * Applies the pending state changes of a ComparePanel2 on the event thread, once the triggers
 * have paused for the delay.
 */
final class ComparePanelUpdater extends DelayTimer
{
	private final ComparePanel2 panel;

	ComparePanelUpdater(ComparePanel2 panel, int delay, boolean restart)
	{
		super(delay, restart);
		this.panel = panel;
	}

	protected void run()
	{
		ComparePanel2.applyState(panel);
	}
}
