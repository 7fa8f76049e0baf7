/*
 * Table column that shows each item as its Token's value; items of other types fail the cast.
 */
package calmelio;

final class NamedItemRenderer extends TextOnlyColumn {
    NamedItemRenderer(final String name) {
        super(name);
    }

    protected final String formatValue(Object item) {
        final Token tag = (Token) item;
        return tag.getValue();
    }
}
