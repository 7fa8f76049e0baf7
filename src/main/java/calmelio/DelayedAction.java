/*
 * Timer task whose run refreshes the given watcher's status label; the superclass timer is always
 * built with arguments 100 and false.
 */
package calmelio;

final class DelayedAction
	extends DelayTimer
{
	private StatusLabelWatcher target; 

	DelayedAction(StatusLabelWatcher target, int delay, boolean repeats)
	{
		super(100, false);
		
		this.target = target;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void run()
	{
		StatusLabelWatcher.refreshLabelOf(this.target);
	}

} /* class DelayedAction */
