package calmelio;

final class EntryLabelProvider2 extends RowFilter2 {

    EntryLabelProvider2(AcceleratorsPanel keyStroke, FileTable entryNode, boolean unused) {
        super(entryNode, false);
    }

    /**
     * Rows are matched on the binding's label, so every entry must be an ActionBinding.
     */
    protected final String getFilterText(Object entry) {
        ActionBinding keyStrokeEntry = (ActionBinding) entry;
        return keyStrokeEntry.getLabel();
    }
}
