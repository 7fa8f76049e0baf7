package calmelio;

/**
 * Factory for navigator providers.
 */
public final class ModelAdapter
	implements NavigatorProvider
{
	/**
	 * Returns model search provider working with the specified configuration.
	 *
	 * @param preferences Preferences to search for a matching configuration
	 * @return Model search provider
	 */
	public static NavigatorProvider create(GlobalPreferences preferences)
	{
		// Uses the configuration of the repository root taken from these preferences.
		return create(RepositoryRoot.fromSnapshot(preferences).getConfig(), preferences);
	}

	/**
	 * Returns model search provider working with the specified configuration.
	 *
	 * @return Model search provider
	 */
	public static NavigatorProvider create(ProjectSettings options,
		GlobalPreferences preferences)
	{
		return new ModelAdapter(ViewKey.of(
			options, preferences));
	}

	private final ViewKey delegate;

	private ModelAdapter(ViewKey navigator)
	{
		// A null navigator is rejected.
		this.delegate = Preconditions.requireNonNull(navigator);
	}

	/**
	 * Returns the wrapped navigator.
	 *
	 * @return Navigator
	 */
	public final ViewKey getNavigator()
	{
		return delegate;
	}
}
