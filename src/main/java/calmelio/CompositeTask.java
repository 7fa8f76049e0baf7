/*
 * Runs the owner's selection step first, then each listener registered for that owner, in the
 * order its listener collection iterates.
 */
package calmelio;

import java.util.Iterator;

final class CompositeTask
	implements NoArgAction
{
	private TreeStateManager owner;

	CompositeTask(TreeStateManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final void execute()
	{
		this.owner.applySelection();
		
		for  (Iterator i = TreeStateManager.getListeners( this.owner ).iterator(); i.hasNext()   ; )
		{
			final NoArgAction listener = (NoArgAction) i.next();
			listener.execute();
		}
	}

} /* class CompositeTask */
