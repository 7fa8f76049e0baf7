/*
 * Fixed state: never visible or selected, with identifier mode always CHARACTER.
 */
package calmelio;

final class NoOpFlags implements StateHolder {

    public final boolean isVisible() {
        return false;
    }

    public final IdentifierMode getModel() {
        return IdentifierMode.CHARACTER;
    }

    public final boolean isSelected() {
        return false;
    }

}
