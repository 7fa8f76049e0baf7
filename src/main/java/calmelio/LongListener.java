/*
 * Listener interface notified with a NamedTagSet value on each event.
 */
package calmelio;

public interface LongListener {

    void onEvent(NamedTagSet value);

}
