/*
 * Builds a watch request: four radio buttons in one group choose the mode and a list chooses the
 * watch action. Every radio button notifies this panel, which shows the action list only while the
 * chosen mode reports isAdding. createRequest reads mode and action and builds a request for the
 * selected files or, when there are none, for the selection's parent directory.
 */
package calmelio;

import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class WatchPanel extends ButtonPanel implements FieldChangeListener {
    private final RadioButtonField watchOn;
    private final RadioButtonField watchOff;
    private final RadioButtonField addWatch;
    private final RadioButtonField removeWatch;
    private final ItemListPanel actionList;

    public WatchPanel() {
        setName("Watch");

        // One shared ButtonGroup allows at most one of the four buttons to be checked at a time.
        ButtonGroup buttonGroup = new ButtonGroup();
        this.watchOn = new RadioButtonField("Watch On", buttonGroup);
        this.watchOff = new RadioButtonField("Watch Off", buttonGroup);
        this.addWatch = new RadioButtonField("Add Watch", buttonGroup);
        this.removeWatch = new RadioButtonField("Remove Watch", buttonGroup);

        this.actionList = new ItemListPanel("Watch Action");
        // The first item is NONE, the same value createRequest uses when nothing in the list is
        // selected.
        this.actionList.addItem(MultiValueField.NONE);
        this.actionList.addItem(MultiValueField.COMMIT);
        this.actionList.addItem(MultiValueField.ALL);
        this.actionList.addItem(MultiValueField.EDIT);
        this.actionList.addItem(MultiValueField.UNEDIT);

        this.watchOn.addListener(this);
        this.watchOff.addListener(this);
        this.addWatch.addListener(this);
        this.removeWatch.addListener(this);

        // Watch On is the mode checked when the panel opens.
        this.watchOn.select();

        initComponents();
    }

    protected final JComponent createContent() {
        // Every control registers with one helper before mnemonics are assigned once for all of
        // them.
        MnemonicAssigner helper = MnemonicAssigner.create();
        this.watchOn.addToBuilder(helper);
        this.watchOff.addToBuilder(helper);
        this.addWatch.addToBuilder(helper);
        this.removeWatch.addToBuilder(helper);
        this.actionList.addToBuilder(helper);
        helper.assignMnemonics();

        FormBuilder b = new FormBuilder();
        // Column 0 is a fixed 10-unit indent, column 2 a small gap and column 3 stretches on
        // resize.
        b.addColumn(10, null);
        b.addColumn();
        b.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        b.addColumnStretchOnResize();
        // Content rows 0, 2, 4, 6 and 8 alternate with small gap rows.
        b.addRow();
        b.addSmallGapRow();
        b.addRow();
        b.addSmallGapRow();
        b.addRow();
        b.addSmallGapRow();
        b.addRow();
        b.addSmallGapRow();
        b.addRow();
        // The radio buttons start at column 0 on rows 0, 2, 4 and 6, while the action list sits on
        // row 8 in column 1, indented by the first column.
        b.add(this.watchOn.getComponent(), 0, 0, 1, 4);
        b.add(this.watchOff.getComponent(), 2, 0, 1, 4);
        b.add(this.addWatch.getComponent(), 4, 0, 1, 4);
        b.add(this.removeWatch.getComponent(), 6, 0, 1, 4);
        b.add(this.actionList, 8, 1);

        return b.getContainer();
    }

    public final void handle(VisibleComponent observable) {
        // Only the four radio buttons change the mode; events from other sources are ignored.
        if (observable == this.watchOn
                || observable == this.watchOff
                || observable == this.addWatch
                || observable == this.removeWatch) {
            ToggleMode toggleMode = getMode();
            this.actionList.setVisible(toggleMode.isAdding());
        }
    }

    public final WatchRequest createRequest(RootFileSelection selection) {
        ToggleMode mode = getMode();

        final MultiValueField watch;
        // A selected index of -1 means no selection, and NONE is used instead.
        if (this.actionList.getSelectedIndex() >= 0) {
            watch = (MultiValueField) this.actionList.getSelectedValue();
        } else {
            watch = MultiValueField.NONE;
        }
        // Files take precedence; the parent directory is used only when the selection has no
        // files.
        if (selection.hasFiles()) {
            Collection entries = selection.getFilteredFiles((EntryFilter) null);
            return WatchRequest.create(entries, mode, watch);
        } else {
            RemotePath directory = selection.getParent();
            return WatchRequest.create(directory, mode, watch);
        }
    }

    private ToggleMode getMode() {
        final ToggleMode toggleMode;
        if (this.watchOn.isChecked()) {
            toggleMode = ToggleMode.ON;
        } else if (this.watchOff.isChecked()) {
            toggleMode = ToggleMode.OFF;
        } else if (this.addWatch.isChecked()) {
            toggleMode = ToggleMode.ADD;
        } else {
            // Reached when none of the first three is checked, so no checked button at all also
            // gives REMOVE.
            toggleMode = ToggleMode.REMOVE;
        }
        return toggleMode;
    }
}
