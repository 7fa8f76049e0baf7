package calmelio;

import javax.swing.KeyStroke;

/**
 * A key binding for a given action
 */
public final class KeyBinding implements Persistable
{
    private NamedValue identifier;
    private KeyStroke   keyStroke;

    /**
     * Leaves the identifier null until restoreState() fills it; getIdentifier() fails the non-null
     * check before then.
     */
    public KeyBinding()
    {
    }

    /**
     * The identifier is required; the key stroke may be null.
     */
    public KeyBinding( NamedValue identifier, KeyStroke keyStroke )
    {
        Preconditions.requireNonNull( identifier );

        this.identifier = identifier;
        this.keyStroke  = keyStroke;
    }

    /**
     * Returns the identifier of the action for which the key stroke of this
     * key binding is bound.
     */
    public final NamedValue getIdentifier()
    {
        Preconditions.requireNonNull( this.identifier );

        return this.identifier;
    }

    /**
     * Returns the key stroke bound to the action with the identifier specified
     * in this key binding.
     */
    public final KeyStroke getKeyStroke()
    {
        return this.keyStroke;
    }

    public final void saveState( SettingsWriter writer )
    {
        // save the identifier
        this.identifier.writeTo( "id", writer );

        // save the key stroke
        writer.writeString( "keystroke", KeyStrokeText.format( this.keyStroke ) );
    }

    /**
     * Restores the state of this component from the given config
     */
    public final void restoreState( SafePropertyReader reader ) throws CvsException4
    {
        // the identifier belonging to this key stroke
        this.identifier = NamedValue.fromConfig( "id", reader );

        // read key stroke
        String keyStroke = reader.getString( "keystroke", null );
        // A missing "keystroke" entry leaves the binding without a key stroke, not an error.
        this.keyStroke = null != keyStroke ? KeyStroke.getKeyStroke( keyStroke ) : null;
    }
}
