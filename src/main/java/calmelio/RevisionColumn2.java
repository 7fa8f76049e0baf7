package calmelio;

final class RevisionColumn2 extends StringKeyComparator {

    public RevisionColumn2() {
        super("Revision 2");
    }

    @Override
    protected String keyOf(final Object item) {
        // Items are sorted by alias, so every item must be a NamedRevisionSpec.
        return ((NamedRevisionSpec) item).getAlias();
    }
}
