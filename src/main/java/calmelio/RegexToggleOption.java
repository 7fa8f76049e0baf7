/*
 * Menu toggle that switches regular-expression matching of the search on and off. When the
 * controller has settings, the flag is kept there. Otherwise the local enabled field is used, so
 * the toggle still works without settings.
 */
package calmelio;

final class RegexToggleOption
	extends SmartAction
{
	private final TreeViewController search;

	private boolean enabled;

	public RegexToggleOption(TreeViewController search)
	{
		this.search = search;

		this.setName("Regular Expressions");
		this.setShortDescription("Interpret the search pattern as regular expression.");
		this.setSelectable(true);

		search.addHandler(new TargetForwarder(this));

		this.refresh();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void performAction()
	{
		final FindObjectSettings settings = this.search.getSettings();
		// Each action flips the current value; the menus are then refreshed and the search
		// reloaded so that the results follow the new mode.
		this.enabled = settings != null ? ! settings.isRegularExpressions() : ! this.enabled;

		if  (settings != null)
		{
			settings.setRegularExpressions( this.enabled );
		}

		this.search.refreshMenus();
		this.search.reload();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final boolean isSelected2()
	{
		FindObjectSettings settings;
		
		if  ((settings = this.search.getSettings()) != null)
		{
			return settings.isRegularExpressions();
		}
		
		return this.enabled;
	}

	private void refresh()
	{
		final FindObjectSettings settings = this.search.getSettings();
		this.setSelected(settings != null ? settings.isRegularExpressions() : this.enabled);
	}

	static void refreshSelected(RegexToggleOption option)
	{
		option.refresh();
	}

} /* class RegexToggleOption */
