/*
 * Wizard page that picks where the patched files go: a new change set, an existing one, or none.
 * The three choices share one ButtonGroup, so only one is selected. Every change calls
 * updateEnabled to refresh the detail fields. getConverter turns the choice into the ItemConverter
 * the wizard applies, or null.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Last page of Apply Patch: the change set the patched files are moved to, a new one, an
 * existing one, or none.
 */
final class PatchResultPage extends PanelProvider2 implements FieldChangeListener
{
    private final FilterRegistry filters;
    private final ChangeSetPanel newSetPanel;
    private final ChangeSetChooser existingSetField;
    private final RadioButtonField noneField;
    private final JComponent panel;

    PatchResultPage(FilterRegistry filters, CompletionProvider names)
    {
        super("Change Set");
        this.filters = Preconditions.requireNonNull(filters);
        // Grouping makes the options exclusive; "none" is selected first, so by default no files
        // are moved.
        final ButtonGroup group = new ButtonGroup();
        this.newSetPanel = new ChangeSetPanel(group, new CommitMessagePanel("Change Set", names), false);
        this.existingSetField = new ChangeSetChooser(group);
        this.noneField = new RadioButtonField("Don't move the files to a change set", group);
        this.noneField.select();
        // Each option reports changes to handle, which refreshes which detail fields are enabled.
        this.newSetPanel.addListener(this);
        this.existingSetField.setExistingListener(this);
        this.noneField.addListener(this);

        // All three options register before assignMnemonics runs, so their mnemonics are chosen
        // together without clashes.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        this.newSetPanel.assignMnemonics(assigner);
        this.existingSetField.setOptions(assigner);
        this.noneField.addToBuilder(assigner);
        assigner.assignMnemonics();

        // Column 0 is a gap: each option's button spans both columns, while its details sit in
        // column 1, indented beneath it.
        final FormBuilder layout = new FormBuilder();
        layout.addLargeGapColumn();
        layout.addColumnStretchOnResize();
        layout.add(this.newSetPanel.getComponent(), layout.addRow(), 0, 1, 2, true, true, true, false);
        layout.addSmallGapRow();
        // Only this row grows on resize, so the new set's text area takes the extra height.
        layout.add(this.newSetPanel.createPanel(), layout.addRowStretchOnResize(0), 1);
        layout.addIconSizeRow();
        layout.add(this.existingSetField.getExistingPanel(), layout.addRow(), 0, 1, 2, true, true, true, false);
        layout.addSmallGapRow();
        layout.add(this.existingSetField.getTargetPanel(), layout.addRow(), 1);
        layout.addIconSizeRow();
        layout.add(this.noneField.getComponent(), layout.addRow(), 0, 1, 2, true, true, true, false);
        this.panel = layout.getContainer();
        // Sets the enabled state to match the initial "none" choice before the page is shown.
        updateEnabled();
    }

    public final JComponent getPanel()
    {
        return this.panel;
    }

    /**
     * The change sets offered are those the patched files are not all in already.
     */
    public final void setPatches(List changeSets)
    {
        // The currently selected filters are passed along with the candidate sets; enabled states
        // are refreshed afterwards because the list may have become empty.
        this.existingSetField.setTargetChangeSets(changeSets, this.filters.getSelected());
        updateEnabled();
    }

    public final void handle(VisibleComponent source)
    {
        updateEnabled();
    }

    public final void apply(BasePage page) throws UserInputException
    {
        // Only the new-set panel saves its input; the other options have nothing to store here.
        this.newSetPanel.save();
    }

    /**
     * Null when the files stay in their change sets.
     */
    public final ItemConverter getConverter()
    {
        final ItemConverter converter = this.newSetPanel.createChangeSet();
        // A new change set takes precedence; failing that, the existing-set chooser decides, and
        // may itself give null.
        return converter != null ? converter : this.existingSetField.createSelection();
    }

    private void updateEnabled()
    {
        this.newSetPanel.updateEnabled();
        this.existingSetField.updateTargetEnabled();
    }
}
