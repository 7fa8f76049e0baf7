/*
 * Shows a controller's dialog from a worker thread and blocks that thread until the dialog ends.
 * showDialog builds the dialog on the event thread and may point the context holder at its window.
 * runDialog then waits on an IdleThread, which cancel interrupts, and disposes the dialog. Last,
 * the dialog bounds are copied into the controller's WindowBounds.
 */
package calmelio;

import java.awt.Image;

import javax.swing.SwingUtilities;

public final class BlockingDialog extends ControllerFrame
{
	/**
	 * Non-null only while runDialog waits, so it both guards against re-entry and names the thread
	 * cancel interrupts.
	 */
	private Thread worker;

	public static boolean showDialog( final QDialogBase controller, final DialogDisplayerHolder context )
	{
		final BlockingDialog dialog = (BlockingDialog)EdtUtils.evaluateAndWait( new SessionSupplier( controller ) );

		if ( context != null )
		{
			context.setDelegate( ContextRegistry.INSTANCE.createWindowContext( dialog ) );
		}

		dialog.runDialog();

		final QDialogBase  result   = dialog.getController();
		final WindowBounds bounds   = result.getDialogManager();

		bounds.setBounds( dialog.getBounds() );

		// Only level 2 counts as success; 0, as set by reset or hide, gives false.
		if ( result.getLevel() == 2 )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public BlockingDialog( final QDialogBase controller )
	{
		this( controller, UiResources.getWindowImage() );
	}

	private BlockingDialog( final QDialogBase controller, final Image windowImage )
	{
		super( controller, windowImage );
	}

	protected final void cancel() throws InvalidStateException
	{
		super.cancel();

		// cancel is valid only while runDialog has a worker set.
		Preconditions.requireNonNull( this.worker );
		this.worker.interrupt();
	}

	private void runDialog()
	{
		// The caller blocks on join below, which would freeze painting and input if done on the
		// event thread.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			Preconditions.fail( "Cannot show in EDT!" );
		}

		if ( this.worker != null )
		{
			Preconditions.fail( "Recursive call" );
		}

		EdtUtils.runAndWait( new SessionStopTask( this ) );

		EdtUtils.runAndWait( new SessionShowTask( this ) );

		this.worker = new IdleThread( this );

		try
		{
			this.worker.start();

			try
			{
				this.worker.join();
			}
			catch ( InterruptedException e )
			{
				Preconditions.logError( "Exception occurred", e );
			}

			EdtUtils.runAndWait( new DisposeRunnable( this ) );
		}
		finally
		{
			// Cleared even if start or disposal throws, so a later call is not refused as
			// recursive.
			this.worker = null;
		}
	}
}
