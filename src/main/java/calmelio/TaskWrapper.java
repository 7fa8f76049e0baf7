/*
 * Refreshes the merge panel when settings change; the dialog argument is not kept.
 */
package calmelio;

final class TaskWrapper implements SettingsChangedCallback
{
	private MergePanel target;

	TaskWrapper(ConfigurationDialog holder, MergePanel panel)
	{
		this.target = panel;
	}

	public final void invoke()
	{
		this.target.refresh();
	}
}
