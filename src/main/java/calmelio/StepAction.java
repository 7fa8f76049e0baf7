/*
 * Action that moves a graph panel's zoom level one step up or down from its current value.
 */
package calmelio;

/**
 * Changes the zoom level of a graph panel by a fixed step.
 *
 */
final class StepAction extends SmartAction
{

	private final int step;
	private final GraphScrollPanel target;

	public static SmartAction increment( GraphScrollPanel target )
	{
		return new StepAction( target, 1 );
	}

	public static SmartAction decrement( GraphScrollPanel target )
	{
		return new StepAction( target, -1 );
	}

	private StepAction( GraphScrollPanel target, final int step	)
	{
		this.target = Preconditions.requireNonNull( target );
		this.step = step;
	}

	public final void performAction()
	{
		// Targets the current level plus the step, passing null for the other two arguments.
		target.zoomTo( target.getZoomLevel( ) + step, null, null );
	}

}
