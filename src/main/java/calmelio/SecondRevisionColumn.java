/*
 * A column titled "Revision 2" whose sort key for each NamedRevisionSpec item is its alias.
 */
package calmelio;

final class SecondRevisionColumn extends StringKeyComparator {

    public SecondRevisionColumn() {
        super("Revision 2");
    }

    @Override
    protected String keyOf(final Object item) {
        return ((NamedRevisionSpec) item).getAlias();
    }
}
