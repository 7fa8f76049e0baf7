/*
 * Orders items by their NamedRevisionSpec name, passing "Revision 1" to the StringKeyComparator
 * base; any other item type fails the cast.
 */
package calmelio;

final class RevisionNameRenderer extends StringKeyComparator {

    public RevisionNameRenderer() {
        super("Revision 1");
    }

    protected final String keyOf(Object item) {
        return ((NamedRevisionSpec) item).getName();
    }

}
