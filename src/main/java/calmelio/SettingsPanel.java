/*
 * Wizard page that edits merge settings on a working copy, with a General tab and a Compare tab.
 * onEnter must run before validate or reset, because the adapter they use is null until then.
 * setListener splits the given mnemonic manager into two subgroups for the panel, and getComponent
 * lays the panel's parts out into tabs.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class SettingsPanel implements WizardPage {

    private final CompareWithBasePanel buffer;
    private RevisionCache adapter;
    private MergeSettings context;

    SettingsPanel(MergeSettings context) {
        this.context = context;
        this.buffer = new CompareWithBasePanel(false);
    }

    /**
     * onEnter copies the settings as they are now and loads the panel from that copy, validate
     * writes back to that same object, and reset cleans up the adapter.
     */
    public final void onEnter() {
        // A new adapter is made on every entry, so values saved earlier through validate belong to
        // a copy that is no longer used here.
        this.adapter = new RevisionCache(this.context, MergeSettings.createSettingsDescriptor());
        this.buffer.load((MergeSettings) this.adapter.getResult());
    }

    public final void validate() throws UserInputException {
        this.buffer.save((MergeSettings) this.adapter.getResult());
    }

    public final void reset() {
        // Commits the adapter made by the most recent onEnter.
        this.adapter.commit();
    }

    public final void setListener(MnemonicAssigner manager) {
        // The first subgroup carries both the panel's mnemonics and its listener; a second
        // subgroup is passed as its state.
        MnemonicAssigner generalGroup = manager.createSubGroup();
        this.buffer.registerMnemonics(generalGroup);
        this.buffer.setListener(generalGroup);
        this.buffer.setState(manager.createSubGroup());
    }

    public final JComponent getComponent() {
        // A new form and tab pane are built on every call. Row 0 stretches when resized, and a
        // large gap column separates columns 0 and 2.
        FormBuilder compareBuilder = new FormBuilder();
        compareBuilder.addRowStretchOnResize(0);
        compareBuilder.addColumn();
        compareBuilder.addLargeGapColumn();
        compareBuilder.addColumn();
        compareBuilder.add(this.buffer.buildComponent(), 0, 0);
        compareBuilder.add(this.buffer.getComponent(), 0, 2, 1, 1, true, true, true, false);

        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("General", this.buffer.getGeneralPanel());
        tabbedPane.addTab("Compare", compareBuilder.getContainer());
        return tabbedPane;
    }
}
