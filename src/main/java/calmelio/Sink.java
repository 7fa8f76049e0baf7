package calmelio;

/**
 * Receives a formatter, a named value, a menu or plain text through one accept overload per type.
 */
public interface Sink {

    void accept(TextFormatter formatter);

    void accept(NamedValue value);

    void accept(Menu menu);

    void accept(String contents);
}
