package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Holds four mutually exclusive watch modes and a list of watch actions. Changing the mode updates
 * the list's adding state.
 */
final class WatchPanel extends ButtonPanel implements Listener {
    private final RadioOption2 watchOn;
    private final RadioOption2 watchOff;
    private final RadioOption2 addWatch;
    private final RadioOption2 removeWatch;
    private final ItemListPanel actionList;

    public WatchPanel() {
        setTitle("Watch");

        // All four options share one ButtonGroup, so at most one of them is checked at a time.
        ButtonGroup buttonGroup = new ButtonGroup();
        this.watchOn = new RadioOption2("Watch On", buttonGroup);
        this.watchOff = new RadioOption2("Watch Off", buttonGroup);
        this.addWatch = new RadioOption2("Add Watch", buttonGroup);
        this.removeWatch = new RadioOption2("Remove Watch", buttonGroup);

        this.actionList = new ItemListPanel("Watch Action");
        this.actionList.add(MultiValueField.NONE);
        this.actionList.add(MultiValueField.COMMIT);
        this.actionList.add(MultiValueField.ALL);
        this.actionList.add(MultiValueField.EDIT);
        this.actionList.add(MultiValueField.UNEDIT);

        this.watchOn.addListener(this);
        this.watchOff.addListener(this);
        this.addWatch.addListener(this);
        this.removeWatch.addListener(this);

        // Watch On is selected at start, so getMode has a defined starting mode.
        this.watchOn.select();

        addButton(this.watchOn);
        initComponents();
    }

    protected final JComponent createContent() {
        // Mnemonics are assigned only after all options and the list are registered, so no letter
        // is given twice.
        MnemonicAssigner helper = MnemonicAssigner.create();
        this.watchOn.addTo(helper);
        this.watchOff.addTo(helper);
        this.addWatch.addTo(helper);
        this.removeWatch.addTo(helper);
        this.actionList.addTo(helper);
        helper.assignMnemonics();

        FormBuilder b = new FormBuilder();
        b.addRow(10, null);
        b.beginSection();
        b.addSeparator();
        b.startRow();
        b.currentColumn();
        b.nextRow();
        b.currentColumn();
        b.nextRow();
        b.currentColumn();
        b.nextRow();
        b.currentColumn();
        b.nextRow();
        b.currentColumn();
        b.add(this.watchOn.getComponent(), 0, 0, 1, 4);
        b.add(this.watchOff.getComponent(), 2, 0, 1, 4);
        b.add(this.addWatch.getComponent(), 4, 0, 1, 4);
        b.add(this.removeWatch.getComponent(), 6, 0, 1, 4);
        b.add(this.actionList, 8, 1);

        return b.getContainer();
    }

    /**
     * Only the four mode options trigger this update. The list's adding state follows whether the
     * chosen mode is adding.
     */
    public final void handle(VisibleComponent observable) {
        if (observable == this.watchOn
                || observable == this.watchOff
                || observable == this.addWatch
                || observable == this.removeWatch) {
            ToggleMode toggleMode = getMode();
            this.actionList.setAdding(toggleMode.isAdding());
        }
    }

    /**
     * With no action selected, NONE is used. When the selection has files, the request covers
     * those files. Otherwise it covers the parent directory.
     */
    public final WatchRequest createRequest(FileSelection2 selection) {
        ToggleMode mode = getMode();

        final MultiValueField watch;
        if (this.actionList.hasSelection()) {
            watch = (MultiValueField) this.actionList.getSelected();
        } else {
            watch = MultiValueField.NONE;
        }
        if (selection.hasFiles()) {
            Entry[] entries = selection.getFilteredFiles((EntryFilter) null);
            return WatchRequest.create(entries, mode, watch);
        } else {
            FileNode2 directory = selection.getParent();
            return WatchRequest.create(directory, mode, watch);
        }
    }

    /**
     * If none of the first three options is checked, the mode falls through to REMOVE.
     */
    private ToggleMode getMode() {
        final ToggleMode toggleMode;
        if (this.watchOn.isChecked()) {
            toggleMode = ToggleMode.ON;
        } else if (this.watchOff.isChecked()) {
            toggleMode = ToggleMode.OFF;
        } else if (this.addWatch.isChecked()) {
            toggleMode = ToggleMode.ADD;
        } else {
            toggleMode = ToggleMode.REMOVE;
        }
        return toggleMode;
    }
}
