/*
 * Configures an ObjectRenderer that aligns its content to the left.
 */
package calmelio;

public final class StandardView extends ObjectRenderer {

    public StandardView() {
        super(Alignment.LEFT);
    }

}
