/*
 * Option whose name is "Sticky ", then the given name, then a newline; the status is the inherited
 * one.
 */
package calmelio;

public final class StickyOption extends NoActionTarget {
    private final String name;

    public StickyOption(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return "Sticky " + this.name + "\n";
    }

    @Override
    public final FileFlag getStatus() {
        return super.getStatus();
    }
}
