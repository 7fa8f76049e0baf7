/*
 * Builds the merge form: a required branch/tag selector, a second tag selector turned on by a
 * Start With checkbox, copy options and, on time-limited licenses, a check-only checkbox. The
 * checkbox listener keeps the tag selector's enabled state in step with the box. loadFromRequest
 * fills the selectors and options from the current request, doWork applies the selectors that are
 * in use, and createCommand reads everything back into a MergeCommand for one file selection.
 */
package calmelio;

import javax.swing.JComponent;

final class MergeDialogPanel extends ErrorReportingTask implements FieldChangeListener {
    private final CopyOptionsPanel options = new CopyOptionsPanel();
    private final CheckBoxField startWithCheckbox;
    private final TagOrRevisionSelector branchTagField;
    private final TagOrRevisionSelector tagField;
    private final CheckBoxField checkOnlyCheckbox;

    public MergeDialogPanel(ResultHandler3 parent) {
        super(new ErrorDisplay(parent));
        branchTagField = new TagOrRevisionSelector("Branch/Tag", parent);
        tagField = new TagOrRevisionSelector("Tag", parent);

        checkOnlyCheckbox = new CheckBoxField("Don't change anything (check what would happen)");
        startWithCheckbox = new CheckBoxField(ColonLabel.withColon("Start With"));
        startWithCheckbox.addListener(this);
        // Calling handle once by hand makes the tag selector match the checkbox's initial state
        // before the user changes anything.
        handle(startWithCheckbox);
        setName("Merge");
        setName("Merge");
        initComponents();
    }

    /**
     * Every field joins one MnemonicAssigner before assignMnemonics runs, so mnemonics are handed
     * out across the whole form together.
     */
    protected final JComponent createContent() {
        MnemonicAssigner jb = MnemonicAssigner.create();
        branchTagField.addListener(jb);
        startWithCheckbox.addTo(jb);
        tagField.addListener(jb);
        options.bind(jb);
        checkOnlyCheckbox.addTo(jb);
        jb.assignMnemonics();
        // Both branches build the same grid, where add takes row, column, row span and column
        // span. The time-limited branch appends a gap row and row 8 for the check-only box; the
        // other branch never places that box, yet createCommand still reads it.
        if(License.getInstance().isTimeLimited()) {
            final LayoutGroup starWidth = new LayoutGroup();
            final LayoutGroup endWidth = new LayoutGroup();
            FormBuilder p = new FormBuilder();
            p.addColumn(20, null);
            p.addColumnStretchIfRequired(0, null);
            p.addLargeGapColumn();
            p.addColumnStretchOnResize(0, null);
            p.addRow(0, starWidth);
            p.addRowStretchIfRequired(0);
            {
                p.addSmallGapRow();
            }
            p.addRow(0, starWidth);
            p.addRowStretchIfRequired(0);
            {
                p.addSmallGapRow();
                p.addRow(0, null);
                p.addSmallGapRow();
                p.addRow(0, null);
                p.add(ColonLabel.createLabel("Merge From"), 0, 0, 1, 2);
                p.add(branchTagField.buildPanel(starWidth, endWidth), 0, 3, 2, 1);
                // The Start With checkbox takes rows 3 and 4 across the first two columns, in line
                // with the tag selector it controls.
                p.add(startWithCheckbox.getHelpComponent(), 3, 0, 1, 2);
                p.add(tagField.buildPanel(starWidth, endWidth), 3, 3, 2, 1);
                p.add(options.getPanel(), 6, 0, 1, 4);
                p.add(checkOnlyCheckbox.getHelpComponent(), 8, 0, 1, 4, true, true, true, false);
            }
            return p.getContainer();
        } else {
            final LayoutGroup starWidth = new LayoutGroup();
            final LayoutGroup endWidth = new LayoutGroup();
            FormBuilder p = new FormBuilder();
            p.addColumn(20, null);
            p.addColumnStretchIfRequired(0, null);
            p.addLargeGapColumn();
            p.addColumnStretchOnResize(0, null);
            p.addRow(0, starWidth);
            p.addRowStretchIfRequired(0);
            {
                p.addSmallGapRow();
            }
            p.addRow(0, starWidth);
            p.addRowStretchIfRequired(0);
            {
                p.addSmallGapRow();
                p.addRow(0, null);
                p.add(ColonLabel.createLabel("Merge From"), 0, 0, 1, 2);
                p.add(branchTagField.buildPanel(starWidth, endWidth), 0, 3, 2, 1);
                p.add(startWithCheckbox.getHelpComponent(), 3, 0, 1, 2);
                p.add(tagField.buildPanel(starWidth, endWidth), 3, 3, 2, 1);
                p.add(options.getPanel(), 6, 0, 1, 4);
            }
            return p.getContainer();
        }
    }

    public final void handle(VisibleComponent source) {
        if(source == startWithCheckbox) {
            boolean selected = startWithCheckbox.isSelected();
            tagField.setEnabled(selected);
        }
    }

    /**
     * The tag selector is applied only while Start With is ticked, the same condition
     * createCommand uses before it reads that selector.
     */
    public final void doWork() throws UserInputException {
        branchTagField.apply();
        if(startWithCheckbox.isSelected()) {
            tagField.apply();
        }
    }

    public final CvsCommand createCommand(RootFileSelection selection) {
        options.pushOptions();
        String secondTag = null;
        String firstTag;
        // When Start With is ticked, the tag selector gives the first tag and the branch/tag
        // selector the second, so tag T1 and branch B yield firstTag T1 and secondTag B. Otherwise
        // the branch/tag is the only tag and secondTag stays null.
        if(startWithCheckbox.isSelected()) {
            firstTag = ((NamedItem)tagField.getActivePanel()).getName();
            secondTag = ((NamedItem)branchTagField.getActivePanel()).getName();
        } else firstTag = ((NamedItem)branchTagField.getActivePanel()).getName();
        boolean recursive = options.isRecurseSelected();
        boolean createDir = options.isCreateSelected();
        boolean trim = options.isPruneSelected();
        final boolean checkOnly = checkOnlyCheckbox.isSelected();
        // A selection that lists explicit files merges just those files; otherwise the merge
        // targets the selection's parent.
        return selection.hasFiles()
               ? MergeCommand.create(selection.getFilteredFiles((EntryFilter)null),
                                         recursive, createDir, trim, checkOnly, firstTag, secondTag)
               : MergeCommand.create(selection.getParent(),
                                         recursive, createDir, trim, checkOnly, firstTag, secondTag);
    }

    public final void loadFromRequest(ChangeContext context, MainWindow window) {
        branchTagField.loadRevision(context, window);
        tagField.loadRevision(context, window);
        // The first flag passed to the options is whether the request has a secondary part, and
        // the update settings come from the owner's action preferences.
        options.load(context.hasSecondary(), false, context.getOwner().getPreferences().getActionSettings().getUpdateSettings());
    }
}
