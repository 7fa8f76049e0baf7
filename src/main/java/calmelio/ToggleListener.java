/*
 * Enables the panel's content model exactly when the toggled state is false and disables it when
 * the state is true.
 */
package calmelio;

final class ToggleListener
	implements BooleanListener
{
	private FileComparePanel target;

	ToggleListener(FileComparePanel target)
	{
		this.target = target;
	}
	
	public final void onStateChanged(boolean value)
	{
		FileComparePanel.getContentModel(this.target).setEnabled(!value);
	}

} /* class ToggleListener */
