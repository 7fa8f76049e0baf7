/*
 * Builds a three-tab settings component for font, colors and editor options, and moves values
 * between its four panels and a TextSettings object. getComponent2() binds each panel to a
 * mnemonic group, assigns mnemonics, then builds and returns a new tabbed pane on every call. The
 * focus option and the general editor panel both read and write the action settings.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class PreferencesTabs
    implements ComponentSource
{

    @SuppressWarnings("FieldCanBeLocal")
        private final FontPreferencesPanel fontSettings;
    @SuppressWarnings("FieldCanBeLocal")
	private final ColorOptionsPanel colorSettings;
    @SuppressWarnings("FieldCanBeLocal")
	private final FocusNextChangeOption editorSettings;
	private final GeneralEditorOptionsPanel generalSettings;
    private final String title;

    public PreferencesTabs(final String title)
    {
        fontSettings = new FontPreferencesPanel();
        colorSettings = new ColorOptionsPanel();
        editorSettings = new FocusNextChangeOption();
        generalSettings = new GeneralEditorOptionsPanel();
        this.title = title;
    }

    public final JComponent getComponent2()
    {
        // Font and colors get their own sub-groups, while the two editor-tab panels share one.
        final MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
        fontSettings.bind(mnemonicAssigner.createSubGroup());
        colorSettings.applyTo(mnemonicAssigner.createSubGroup());
        final MnemonicAssigner mnemonicAssigner1 = mnemonicAssigner.createSubGroup();
        editorSettings.bindTo(mnemonicAssigner1);
        generalSettings.registerWith(mnemonicAssigner1);
        // Mnemonics are assigned after every panel is bound and before any panel component is
        // created below.
        mnemonicAssigner.assignMnemonics();
        // Editor tab: one column, general options in row 0 and the focus option in row 2, with a
        // small gap row between them.
        final FormBuilder layoutBuilder = new FormBuilder();
        layoutBuilder.addColumn(0, null);
        layoutBuilder.addRow(0, null);
        layoutBuilder.addSmallGapRow();
        layoutBuilder.addRow(0, null);
        layoutBuilder.add(generalSettings.createPanel(), 0, 0);
        layoutBuilder.add(editorSettings.createPanel(), 2, 0);
        final JTabbedPane tabbedPane;
        (tabbedPane = new JTabbedPane()).addTab("Font", fontSettings.createComponent());
        tabbedPane.addTab("Colors", colorSettings.createPanel());
        tabbedPane.addTab("Editor", layoutBuilder.getContainer());
        return tabbedPane;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void load(final TextSettings settings)
    {
        fontSettings.load(settings.getFontSettings());
        colorSettings.loadFromSettings(settings.getColorSettings());
        editorSettings.loadFrom(settings.getActionSettings());
        generalSettings.load(settings.getActionSettings());
    }

    public final void save(final TextSettings settings)
        throws UserInputException
    {
        // A UserInputException from a later panel leaves the earlier panels already written to
        // settings.
        fontSettings.save(settings.getFontSettings());
        colorSettings.saveToSettings(settings.getColorSettings());
        editorSettings.saveTo(settings.getActionSettings());
        generalSettings.save(settings.getActionSettings());
    }
}
