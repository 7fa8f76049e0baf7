package calmelio;

import javax.swing.Icon;

/**
 * Renders a selection and the revisions for each item.
 */
final class RevisionRenderer extends StringKeyComparator {

    /** {@inheritDoc}. */
    protected final String keyOf(final Object object) {
        WorkingFileNode st = (WorkingFileNode) object;
        // Rows are ordered by entry name.
        return st.getEntryRevision();
    }

    /** {@inheritDoc}. */
    protected final Icon getIcon2(final Object value) {
        final WorkingFileNode st = (WorkingFileNode) value;
        // Null rows and files without a sticky tag get no icon. Only sticky files show one.
        if (st == null) {
            return null;
        }

        if (st.getEntryStickyRevision() == null) {
            return null;
        }

        return IconCache.getInstance().getStickyIcon();
    }

    /**
     * Constructs a new renderer for the revision column.
     */
    public RevisionRenderer() {
        super("Revision");
    }
}
