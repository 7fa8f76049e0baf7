package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * The settings page of a text view's options: a General tab and, for compare settings, a Compare
 * tab with the inner-line options. The page edits a copy of the settings taken when it opens,
 * which is written back when the page is confirmed.
 */
final class OptionsTabs implements WizardPage {

    private final EditorOptionsPanel general;
    /** The inner-line options; null for the settings of a plain text view. */
    private final InnerLineOptionsPanel compare;
    private final TextViewSettings settings;
    private RevisionCache adapter;

    OptionsTabs(TextViewSettings settings) {
        this.general = new EditorOptionsPanel();
        this.compare = null;
        this.settings = settings;
    }

    OptionsTabs(CompareEditorSettings settings) {
        this.compare = new InnerLineOptionsPanel(true);
        this.general = this.compare;
        this.settings = settings;
    }

    /**
     * Copies the settings as they are now, which the View menu changes too, and loads the page.
     */
    public final void onEnter() {
        if (this.compare != null) {
            // The change report window's settings are MergeSettings.
            CreatorRegistry registry = CompareEditorSettings.createRegistry();
            registry.mergeFrom(MergeSettings.createSettingsDescriptor());
            this.adapter = new RevisionCache(this.settings, registry);
            this.compare.load((CompareEditorSettings) this.adapter.getResult());
        } else {
            this.adapter = TextViewSettings.toBinding(this.settings);
            this.general.load((TextViewSettings) this.adapter.getResult());
        }
    }

    public final void validate() throws UserInputException {
        if (this.compare != null) {
            this.compare.save((CompareEditorSettings) this.adapter.getResult());
        } else {
            this.general.save((TextViewSettings) this.adapter.getResult());
        }
    }

    public final void reset() {
        this.adapter.commit();
    }

    public final void setListener(MnemonicAssigner manager) {
        this.general.registerMnemonics(manager.createSubGroup());
        if (this.compare != null) {
            this.compare.setState(manager.createSubGroup());
        }
    }

    public final JComponent getComponent() {
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab("General", this.general.getGeneralPanel());
        if (this.compare != null) {
            tabbedPane.addTab("Compare", this.compare.buildComponent());
        }
        return tabbedPane;
    }
}
