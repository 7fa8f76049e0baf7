/*
 * Check-box Name column of the patch file selector, with one EntryInfo per row. A row is shown by
 * the part of its name after the last slash. It can be checked only when the owner's known set
 * contains it, and shows as checked when the owner's selected set does. Toggling a box adds the
 * entry to that selected set or removes it, then has the owner update its OK button.
 */
package calmelio;

final class PatchFileCheckColumn extends TableCellEditorPanel {
    private PatchFileSelector owner;

    public PatchFileCheckColumn(PatchFileSelector aOwner) {
        // the inner column instance serves as parent of this one
        this(aOwner, new PatchFileCheckColumn(aOwner, null));
    }

    private PatchFileCheckColumn(
        PatchFileSelector aOwner,
        TableCellEditorPanel aParent) {
        super("Name", aParent);
        owner = aOwner;
    }

    private boolean isKnown(EntryInfo value) {
        return PatchFileSelector.getKnown(owner).contains(value);
    }

    protected boolean isValueSelectable(Object value) {
        return isKnown((EntryInfo) value);
    }

    protected String textOf(Object value) {
        EntryInfo info = (EntryInfo) value;
        String name = info.getName();
        int slashPos = name.lastIndexOf('/');
        // The test is slashPos > 0, so "dir/a.txt" shows "a.txt", while "/a", whose only slash is
        // at index 0, stays whole.
        if (slashPos > 0) {
            return name.substring(slashPos + 1);
        } else {
            return name;
        }
    }

    protected void applyChecked(Object value, boolean selected) {
        EntryInfo info = (EntryInfo) value;
        if (selected) {
            PatchFileSelector.getSelected(owner).add(info);
        } else {
            PatchFileSelector.getSelected(owner).remove(info);
        }
        PatchFileSelector.updateOkEnabled(owner);
    }

    protected boolean isCheckedValue(Object value) {
        EntryInfo v = (EntryInfo) value;
        return PatchFileSelector.getSelected(owner).contains(v);
    }

    protected boolean isEditableValue(Object value) {
        EntryInfo entryInfo = (EntryInfo) value;
        return isKnown(entryInfo);
    }
}
