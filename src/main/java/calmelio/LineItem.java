/*
 * Named source over a fixed line name: getText returns the name as is, getName adds a newline, and
 * getStatus always returns null.
 */
package calmelio;

public abstract class LineItem implements NamedSource {

    private final String lineName;

    protected LineItem(String lineName) {
        this.lineName = lineName;
    }

    public final String getName() {
        return new StringBuffer().append(lineName).append('\n').toString();
    }

    public final FileFlag getStatus() {
        return null;
    }

    public final String getText() {
        return lineName;
    }
}
