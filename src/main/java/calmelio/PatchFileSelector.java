/*
 * Panel that lists candidate files in a table with a checkbox column plus path, revision, old-info
 * and new-info columns, so the user can choose which files to patch. setFiles supplies the rows,
 * the old-info map and the set that starts known and selected. apply collects the selected entries
 * in table order and hands them to a PatchApplyPanel page. The static accessors expose the shared
 * sets and map to package code such as the column providers, which receive this selector.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

final class PatchFileSelector extends PanelProvider2 {

    public PatchFileSelector(final DialogButtons owner)
    {
        super("Select Files to Patch");

        this.owner = Preconditions.requireNonNull(owner);

        // Table
        final List columns = new ArrayList();
        // Selectable
        final TableCellEditorPanel column = new PatchFileCheckColumn(this);
        columns.add(column);
        // Normal
        columns.add(new DirectoryLabelProvider(this, "Path"));
        columns.add(new OwnerLabelProvider(this, "Switch to Revision"));
        columns.add(new NameColumn(this, "Old Info"));
        columns.add(new NewSideColumn(this, "New Info"));

        this.table = SelectableList.create(columns, true);

        // Columns
        final ColumnSelectTable columnTable = ColumnSelectTable.create(this.table);
        columnTable.setVisibleRowCount(7);

        // Table
        final TableScrollPane tablePanel = TableScrollPane.createPlain(columnTable);
        tablePanel.setPreferredWidth(400);

        final FormBuilder form = new FormBuilder();
        form.add(tablePanel, form.addRowStretchOnResize(0), form.addColumnStretchOnResize());

        this.panel = form.getContainer();
    }

    //###########################################################################

    private final SelectableList table;

    private final DialogButtons owner;

    //---------------------------------------------------------------------------

    private List files;

    /**
     * setFiles only adds to these sets and never clears them, so entries from an earlier call
     * remain.
     */
    private final Set known = new HashSet();

    private final Set selected = new HashSet();

    //---------------------------------------------------------------------------

    private final JComponent panel;

    //---------------------------------------------------------------------------

    private Map oldInfos;

    //###########################################################################

    public final JComponent getPanel()
    {
        return this.panel;
    }

    //---------------------------------------------------------------------------

    public final void setFiles(final List files, final Set unknowns, final Map oldInfos)
    {
        Preconditions.requireNonNull(files);
        Preconditions.requireNonNull(unknowns);
        Preconditions.requireNonNull(oldInfos);

        this.files = files;
        this.oldInfos = oldInfos;
        this.known.addAll(unknowns);
        // Every passed unknown entry starts both known and selected; table rows come from files,
        // which may hold entries in neither set.
        this.selected.addAll(unknowns);

        this.table.setRows(files);
    }

    //---------------------------------------------------------------------------

    public final void apply(final BasePage h) throws UserInputException
    {
        // The cast requires the page to be a PatchApplyPanel; any other BasePage throws
        // ClassCastException.
        final PatchApplyPanel page = (PatchApplyPanel)h;

        // Walks files rather than selected, so the patch list keeps table order and leaves out
        // selected entries that are not rows; e.g. files [A,B,C] with selected {C,A,X} gives
        // [A,C].
        List defaultMergeList = new ArrayList(this.selected.size());
        final Iterator it = this.files.iterator();
        while (it.hasNext()) {
            final EntryInfo info = (EntryInfo)it.next();
            if (this.selected.contains(info)) {
                defaultMergeList.add(info);
            }
        }

        // An empty selection throws before super.apply, so the page receives neither the base
        // apply nor a patch list.
        if (defaultMergeList.isEmpty()) {
            throw new UserInputException(this.panel,
                                         "No file to patch selected.",
                                         "You need to select at least one file to be patched.");
        }

        //---

        super.apply(page);

        //---

        page.setPatches(defaultMergeList);
    }



    //---------------------------------------------------------------------------

    static Map getOldInfos(final PatchFileSelector owner)
    {
        return owner.oldInfos;
    }

    static Set getSelected(final PatchFileSelector owner)
    {
        return owner.selected;
    }

    static void updateOkEnabled(final PatchFileSelector owner)
    {
        // Calls setHelpEnabled(true) only while the selected set is non-empty; it counts every
        // selected entry, not only those among the current rows.
        owner.owner.setHelpEnabled(owner.selected.size() > 0);
    }

    static Set getKnown(final PatchFileSelector owner)
    {
        return owner.known;
    }
}
