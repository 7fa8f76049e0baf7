/*
 * Type-ahead search over a file table whose entries are action bindings, each matched by its
 * label.
 */
package calmelio;

final class BindingLabelFilter extends TypeAheadSearch {

    BindingLabelFilter(AcceleratorsPanel panel, FileTable table, boolean unused) {
        super(table, false);
    }

    protected final String getFilterText(Object entry) {
        ActionBinding keyStrokeEntry = (ActionBinding) entry;
        return keyStrokeEntry.getLabel();
    }
}
