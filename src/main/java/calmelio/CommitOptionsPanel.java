/*
 * Adds three commit options to the inherited commit dialog: recursing into subdirectories, forcing
 * a commit, and skipping the module program. loadRequest fills the dialog from a ChangeContext.
 * createStandardPanel and createAdvancedPanel lay out the controls, and addDisplayFields copies
 * the box states onto a CommitCommand. The recursion box goes on the standard panel, and the other
 * two go on the advanced panel next to any extra controls the caller passes in.
 */
package calmelio;

import javax.swing.JComponent;

final class CommitOptionsPanel extends AbstractCommitDialog {
    private final CheckBoxField recurseCheckBox;
    private final CheckBoxField forceCommitCheckBox;
    private final CheckBoxField noModuleProgramCheckBox;

    public CommitOptionsPanel(ResultHandler3 handler) {
        super(handler);
        setName("Commit");

        recurseCheckBox = new CheckBoxField("Recurse into subdirectories");
        recurseCheckBox.setSelected(true);

        forceCommitCheckBox = new CheckBoxField("Force commit even if there are no changes");
        forceCommitCheckBox.setSelected(false);

        noModuleProgramCheckBox = new CheckBoxField("Don't run the module program on the CVS-server");

        // Called after all three boxes are assigned, so any panel building it triggers finds them
        // non-null.
        initComponents();
    }

    protected final JComponent createStandardPanel() {
        // One assigner holds both the recursion box and the log message panel, so assignMnemonics
        // picks their mnemonics as a single set.
        final MnemonicAssigner assigner = MnemonicAssigner.create();
        recurseCheckBox.addTo(assigner);
        logMessage.getPanel().addToBuilder(assigner);
        assigner.assignMnemonics();

        final LayoutGroup group = new LayoutGroup();
        final FormBuilder builder = new FormBuilder();
        // Row 0 holds the recursion box, row 1 is a large gap, row 2 holds the log message editor
        // and row 3 its help text. Only column 0 and row 3 stretch, so extra height goes to the
        // help row.
        builder.addColumnStretchOnResize(0, null);
        builder.addRow(0, null);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow(0, group);
        builder.addRowStretchOnResize(0);
        builder.add(recurseCheckBox.getHelpComponent(), 0, 0, 1, 1, true, true, true, false);
        builder.add(logMessage.getPanel().getComponent(), 2, 0, 1, 1, true, true, true, false);
        builder.add(logMessage.getPanel().getHelpComponent(), 3, 0);
        return builder.getContainer();
    }

    protected final JComponent createAdvancedPanel(CheckBoxField recurse, ChoiceOption component, CheckBoxField defaultBranch, CheckBoxField associateStickyTag, CheckBoxField lockFiles) {
        final JComponent comp;
        // The full layout needs all five extra controls to be non-null. If any one is null, only
        // the force and module-program boxes are shown and the other four are ignored.
        if (recurse != null && component != null && defaultBranch != null && associateStickyTag != null && lockFiles != null) {
            final MnemonicAssigner assigner = MnemonicAssigner.create();
            lockFiles.addTo(assigner);
            forceCommitCheckBox.addTo(assigner);
            noModuleProgramCheckBox.addTo(assigner);
            defaultBranch.addTo(assigner);
            associateStickyTag.addTo(assigner);
            recurse.addTo(assigner);
            component.addToBuilder(assigner);
            assigner.assignMnemonics();

            final FormBuilder builder6 = new FormBuilder();
            // Column 0 is a fixed 20-wide indent, column 1 holds the choice option, column 2 is a
            // large gap and column 3 stretches. Every check box spans all four columns, so only
            // the choice option is indented.
            builder6.addColumn(20, null);
            builder6.addColumn(0, null);
            builder6.addLargeGapColumn();
            builder6.addColumnStretchOnResize(0, null);
            // Rows 0, 2 and 4 hold the lock, force and module-program boxes, and row 5 is a large
            // gap. Rows 6 and 8 hold the branch and sticky-tag boxes, and row 9 is another large
            // gap. Row 10 holds the recursion box, with the choice option under it at row 12.
            builder6.addRow(0, null);
            builder6.addSmallGapRow();
            builder6.addRow(0, null);
            builder6.addSmallGapRow();
            builder6.addRow(0, null);
            builder6.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
            builder6.addRow(0, null);
            builder6.addSmallGapRow();
            builder6.addRow(0, null);
            builder6.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
            builder6.addRow(0, null);
            builder6.addSmallGapRow();
            builder6.addRow(0, null);
            builder6.add(lockFiles.getHelpComponent(), 0, 0, 1, 4, true, true, true, false);
            builder6.add(forceCommitCheckBox.getHelpComponent(), 2, 0, 1, 4, true, true, true, false);
            builder6.add(noModuleProgramCheckBox.getHelpComponent(), 4, 0, 1, 4, true, true, true, false);
            builder6.add(defaultBranch.getHelpComponent(), 6, 0, 1, 4, true, true, true, false);
            builder6.add(associateStickyTag.getHelpComponent(), 8, 0, 1, 4, true, true, true, false);
            builder6.add(recurse.getHelpComponent(), 10, 0, 1, 4, true, true, true, false);
            builder6.add(component, 12, 1);
            comp = builder6.getContainer();
        } else {
            final MnemonicAssigner assigner = MnemonicAssigner.create();
            forceCommitCheckBox.addTo(assigner);
            noModuleProgramCheckBox.addTo(assigner);
            assigner.assignMnemonics();

            final FormBuilder builder6 = new FormBuilder();
            builder6.addColumnStretchOnResize(0, null);
            builder6.addRow(0, null);
            builder6.addSmallGapRow();
            builder6.addRow(0, null);
            builder6.add(forceCommitCheckBox.getHelpComponent(), 0, 0, 1, 1, true, true, true, false);
            builder6.add(noModuleProgramCheckBox.getHelpComponent(), 2, 0, 1, 1, true, true, true, false);
            comp = builder6.getContainer();
        }
        return comp;
    }

    protected final void addDisplayFields(CommitCommand command) {
        super.addDisplayFields(command);
        command.setRecurse(recurseCheckBox.isSelected());
        command.setForce(forceCommitCheckBox.isSelected());
        // The module-program box is the value passed as the dry-run flag.
        command.setDryRun(noModuleProgramCheckBox.isSelected());
    }

    public final void loadRequest(ChangeContext context, MainWindow window) {
        super.initialize(RootFileSelection.collectFiles(context.getFolder(), true, true, true), null, window,
                context.collectFiles());
        // A single selection unchecks and hides the recursion box, so addDisplayFields sends
        // recurse as false. Any other selection checks and shows it again, which drops a choice
        // made during an earlier load.
        if (context.isSingleSelected()) {
            recurseCheckBox.setSelected(false);
            recurseCheckBox.setVisible(false);
        } else {
            recurseCheckBox.setSelected(true);
            recurseCheckBox.setVisible(true);
        }
    }
}
