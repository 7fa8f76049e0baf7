/*
 * Callback that receives a single boolean value through accept.
 */
package calmelio;

public interface BooleanCallback {
    void accept(boolean what);
}
