package calmelio;

/**
 * Holds its references unchanged after construction; every field is final and assigned once.
 */
public final class ConflictSolverContext
{
	private final ConflictMarker        repository;
	private final StateListener           connection;
	private final ConflictColorSettings       cacheProvider;
	private final FontSettings                sessionFactory;
	private final MergeSettings               sessionSettings;
	private final KeyBindingMap               credentials;
	private final EditorPreferences              localRoot;
	private final EditorPreferences              remoteRoot;
	private final DocumentWriter             eventBus;
	private final WindowBounds                     preferences;
	private final ConnectionInfo                       logger;

	public ConflictSolverContext( final ConflictMarker repository, final StateListener connection, final DocumentWriter eventBus, final MergeSettings sessionSettings, final TextSettings textEditorSettings, final KeyBindingMap credentials, final WindowBounds preferences, final WindowTracker accelerators, final ConnectionInfo logger )
	{
		// Splits the text editor settings. Colour and font settings go to their own fields, and
		// the same action settings object is passed for both the local and the remote root.
		this( repository,
		    connection,
		    textEditorSettings.getColorSettings(),
		    textEditorSettings.getFontSettings(),
		    sessionSettings,
		    credentials,
		    textEditorSettings.getActionSettings(),
		    textEditorSettings.getActionSettings(),
		    eventBus,
		    preferences,
		    accelerators,
		    logger );
	}

	/**
	 * fileEditorSettings becomes localRoot and tableViewerSettings becomes remoteRoot.
	 */
	private ConflictSolverContext( final ConflictMarker repository, final StateListener connection, final ConflictColorSettings cacheProvider, final FontSettings sessionFactory, final MergeSettings sessionSettings, final KeyBindingMap credentials, final EditorPreferences fileEditorSettings, final EditorPreferences tableViewerSettings, final DocumentWriter eventBus, final WindowBounds preferences, final WindowTracker accelerators, final ConnectionInfo logger )
	{
		this.repository       = repository;
		this.connection       = connection;
		this.cacheProvider    = cacheProvider;
		this.sessionFactory   = sessionFactory;
		this.sessionSettings  = sessionSettings;
		this.credentials      = credentials;
		this.localRoot        = fileEditorSettings;
		this.remoteRoot       = tableViewerSettings;
		this.eventBus         = eventBus;
		this.preferences      = preferences;
		this.logger           = logger;
	}

	public final ConflictMarker        getRepository()
	{
		return this.repository;
	}

	public final StateListener           getConnection()
	{
		return this.connection;
	}

	public final ConflictColorSettings       getCacheProvider()
	{
		return this.cacheProvider;
	}

	/**
	 * Returns the font settings that the public constructor takes from the text editor settings.
	 */
	public final FontSettings                sessionFactory()
	{
		return this.sessionFactory;
	}

	public final MergeSettings               getSessionSettings()
	{
		return this.sessionSettings;
	}

	public final KeyBindingMap               getCredentials()
	{
		return this.credentials;
	}

	public final EditorPreferences              getLocalRoot()
	{
		return this.localRoot;
	}

	public final EditorPreferences              getRemoteRoot()
	{
		return this.remoteRoot;
	}

	public final DocumentWriter             getEventBus()
	{
		return this.eventBus;
	}

	public final WindowBounds                     getPreferences()
	{
		return this.preferences;
	}

	public final ConnectionInfo                       getLogger()
	{
		return this.logger;
	}
}
