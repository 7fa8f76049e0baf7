/*
 * Filter2 subclass that, when applied, passes a fixed title, problem and cause text about an
 * expired demo license, together with the given context, to UiResources.runFileTask.
 */
package calmelio;

final class DemoExpiredHandler extends Filter2 {

	DemoExpiredHandler(final boolean licenseMessage)
	{
		super(true, null);
	}

	//###########################################################################

	public final void apply(final ResultHandler3 context) {
		final String title = "Professional Demo Expired";
		final String problem = "Your Professional demo license has expired.";
		final String cause = "To continue in Professional mode, you must buy the Professional version. Continueing now in Foundation mode.";
		UiResources.runFileTask(title, problem, cause, context);
	}
}
