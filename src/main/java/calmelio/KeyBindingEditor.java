/*
 * Sets an identifier, a key stroke name and a Menu action, returns the action, and resets.
 */
package calmelio;

public interface KeyBindingEditor
{
    void setIdentifier( NamedValue identifiedAction );

    void reset();

    void setAction( Menu action );

    void setName( String keyStrokeName );

    Menu getAction();
}
