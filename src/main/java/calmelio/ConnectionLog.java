/*
 * A StreamWrapper with one added operation, refresh, whose effect lies with implementations.
 */
package calmelio;

public interface ConnectionLog extends StreamWrapper {
    void refresh();
}
