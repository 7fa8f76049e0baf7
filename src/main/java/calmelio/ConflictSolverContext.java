/*
 * Bundles what a conflict solver is given: the conflict marker, state listener, document writer,
 * merge settings, key bindings, window bounds, connection info, and the colour, font and action
 * settings taken out of one text editor settings object. The public constructor splits that object
 * and delegates to the private one, which stores each value. The getters return the values as they
 * were stored.
 */
package calmelio;

/**
 * Holds its references unchanged after construction; every field is final and assigned once.
 */
public final class ConflictSolverContext
{
	private final ConflictMarker        conflictMarker;
	private final StateListener           stateListener;
	/**
	 * Both the colour and the font settings come from the text editor settings given to the public
	 * constructor.
	 */
	private final ConflictColorSettings       colorSettings;
	private final FontSettings                fontSettings;
	/**
	 * The merge settings are stored as passed, not taken from the text editor settings.
	 */
	private final MergeSettings               sessionSettings;
	private final KeyBindingMap               keyBindings;
	/**
	 * Through the public constructor, localRoot and remoteRoot hold the same action settings
	 * object.
	 */
	private final EditorPreferences              localRoot;
	private final EditorPreferences              remoteRoot;
	private final DocumentWriter             documentWriter;
	private final WindowBounds                     windowBounds;
	private final ConnectionInfo                       connectionInfo;

	/**
	 * textEditorSettings must not be null, because its getters run before the delegation; the
	 * other arguments are stored without checks, so a null one comes back from its getter.
	 */
	public ConflictSolverContext( final ConflictMarker conflictMarker, final StateListener stateListener, final DocumentWriter documentWriter, final MergeSettings sessionSettings, final TextSettings textEditorSettings, final KeyBindingMap keyBindings, final WindowBounds windowBounds, final WindowTracker windowTracker, final ConnectionInfo connectionInfo )
	{
		// Splits the text editor settings. Colour and font settings go to their own fields, and
		// the same action settings object is passed for both the local and the remote root.
		this( conflictMarker,
		    stateListener,
		    textEditorSettings.getColorSettings(),
		    textEditorSettings.getFontSettings(),
		    sessionSettings,
		    keyBindings,
		    textEditorSettings.getActionSettings(),
		    textEditorSettings.getActionSettings(),
		    documentWriter,
		    windowBounds,
		    windowTracker,
		    connectionInfo );
	}

	/**
	 * fileEditorSettings becomes localRoot and tableViewerSettings becomes remoteRoot.
	 */
	private ConflictSolverContext( final ConflictMarker conflictMarker, final StateListener stateListener, final ConflictColorSettings colorSettings, final FontSettings fontSettings, final MergeSettings sessionSettings, final KeyBindingMap keyBindings, final EditorPreferences fileEditorSettings, final EditorPreferences tableViewerSettings, final DocumentWriter documentWriter, final WindowBounds windowBounds, final WindowTracker windowTracker, final ConnectionInfo connectionInfo )
	{
		// Each parameter is stored as passed, with no copying or validation.
		this.conflictMarker       = conflictMarker;
		this.stateListener       = stateListener;
		this.colorSettings    = colorSettings;
		this.fontSettings   = fontSettings;
		this.sessionSettings  = sessionSettings;
		this.keyBindings      = keyBindings;
		this.localRoot        = fileEditorSettings;
		this.remoteRoot       = tableViewerSettings;
		this.documentWriter         = documentWriter;
		this.windowBounds      = windowBounds;
		this.connectionInfo           = connectionInfo;
	}

	public final ConflictMarker        getConflictMarker()
	{
		return this.conflictMarker;
	}

	public final StateListener           getStateListener()
	{
		return this.stateListener;
	}

	public final ConflictColorSettings       getColorSettings()
	{
		return this.colorSettings;
	}

	/**
	 * Returns the font settings that the public constructor takes from the text editor settings.
	 */
	public final FontSettings                getFontSettings()
	{
		return this.fontSettings;
	}

	public final MergeSettings               getSessionSettings()
	{
		return this.sessionSettings;
	}

	public final KeyBindingMap               getKeyBindings()
	{
		return this.keyBindings;
	}

	/**
	 * Built by the public constructor, this returns the same object as getRemoteRoot.
	 */
	public final EditorPreferences              getLocalRoot()
	{
		return this.localRoot;
	}

	/**
	 * Same object as getLocalRoot when the public constructor was used.
	 */
	public final EditorPreferences              getRemoteRoot()
	{
		return this.remoteRoot;
	}

	public final DocumentWriter             getDocumentWriter()
	{
		return this.documentWriter;
	}

	public final WindowBounds                     getWindowBounds()
	{
		return this.windowBounds;
	}

	public final ConnectionInfo                       getConnectionInfo()
	{
		return this.connectionInfo;
	}
}
