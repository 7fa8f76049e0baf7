package calmelio;

import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The panel to configure the conflict solver.
 */
public final class ConflictSolverPanel implements ComponentSource, FieldChangeListener
{
    /**
     * The placeholders an external merge command is checked for. The same set feeds the
     * placeholder label and the validation in applySolver, so the two always agree.
     */
    private static final Set mergeToolTypes = CollectionHelper.newSet(
        ConflictSolverSettings.leftFileKey, new NamedLocation[]
        { ConflictSolverSettings.rightFileKey,
            ConflictSolverSettings.mergedFileKey });
    /**
     * The label describing the placeholders.
     */
    private final JComponent externalPanel = WrappedLabels.createLabel(
        PlaceholderMessages.missingPlaceholderMessage(mergeToolTypes),
        SystemFonts.smallFont());
    /**
     * Option for the built-in solver.
     */
    private final RadioButtonField builtInSolver;
    /**
     * Option for the external solver.
     */
    private final RadioButtonField externalSolver;
    /**
     * A model for the command and arguments.
     */
    private final CommandArgsOption solverModel;
    /**
     * The user interface mode.
     */
    private final int mode;

    /**
     * Creates the panel to configure conflict solving.
     *
     * @param handler The file chooser handler.
     * @param mode The user interface mode.
     * @param allowConflictMarkers Not used.
     */
    public ConflictSolverPanel(ResultHandler3 handler, int mode,
        boolean allowConflictMarkers)
    {
        Preconditions.requireNonNull(handler);
        this.mode = mode;
        // One shared group makes the two options mutually exclusive, so at most one of them is
        // checked at a time.
        final ButtonGroup group = new ButtonGroup();
        builtInSolver = new RadioButtonField("Built-in Conflict Solver",
            group);
        externalSolver = new RadioButtonField("External Conflict Solver",
            group);
        solverModel = new CommandArgsOption(handler);
        MenuWindow fileStarter = solverModel.getArgumentsField();
        boolean showBaseFile = false;
        // The arguments field gets a popup listing the placeholder resources, in the order they
        // are added here.
        final JPopupMenu base = new JPopupMenu();
        MenuUtil.addItem(base,
            ConflictSolverSettings.leftFileKey.toResource());
        MenuUtil.addItem(base,
            ConflictSolverSettings.rightFileKey.toResource());
        MenuUtil.addItem(base,
            ConflictSolverSettings.mergedFileKey.toResource());
        if (showBaseFile)
        {
            MenuUtil.addItem(base,
                ConflictSolverSettings.baseFileKey.toResource());
        }
        MenuUtil.addItem(base,
            ConflictSolverSettings.encodingKey.toResource());
        fileStarter.setPopupMenu(base);
        // These listeners keep the fields in step with later toggling. The explicit call after
        // them sets the initial state, because no listener has fired yet.
        builtInSolver.addListener(this);
        externalSolver.addListener(this);
        updateEnabledState();
    }

    @Override
    public JComponent getComponent2()
    {
        // All three controls must be registered with the assigner before assignMnemonics runs, so
        // keys are chosen across the whole panel in one pass.
        MnemonicAssigner factory = MnemonicAssigner.create();
        solverModel.attachTo(factory);
        builtInSolver.addToBuilder(factory);
        externalSolver.addToBuilder(factory);
        factory.assignMnemonics();
        FormBuilder builder = new FormBuilder();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();

        /*
         * Layout the "built-in"/"external" radio option, the path/arguments
         * fields and the placeholder descriptions.
         */
        builder.add(WrappedLabels.createWrappedText(
            "Specify the path to and the necessary parameters for the "
                + "external merge tool.",
            SystemFonts.systemFont(), mode), 0, 0, 1, 4);
        builder.add(builtInSolver.getComponent(), 2, 0, 1, 4, true, true, true,
            false);
        builder.add(externalSolver.getComponent(), 4, 0, 1, 4, true, true,
            true, false);
        builder.add(solverModel.getCommandField(), 6, 1);
        builder.add(solverModel.getArgumentsField(), 8, 1);
        builder.add(externalPanel, 10, 3);
        return builder.getContainer();
    }

    @Override
    public String getTitle()
    {
        return "Conflict Solver";
    }

    @Override
    public void handle(VisibleComponent y)
    {
        // Only the two radio options affect the enabled state; notifications from any other page
        // are ignored.
        if (y == builtInSolver || y == externalSolver)
        {
            updateEnabledState();
        }
    }

    /**
     * Reads and applies conflict solver preferences.
     *
     * @param value The conflict solver settings.
     */
    public void onSolverSelected(final ConflictSolverSettings value)
    {
        // The radio selection is restored before the command and arguments are loaded. Both are
        // taken from the same settings object.
        if (value.isUseExternalSolver())
        {
            externalSolver.select();
        }
        else
        {
            builtInSolver.select();
        }
        solverModel.loadFrom(value.getFileStarter());
    }

    /**
     * Saves conflict solver preferences.
     *
     * @param value The conflict solver settings.
     */
    public void applySolver(final ConflictSolverSettings value)
    {
        final boolean useExternalSolver = externalSolver.isChecked();
        value.setUseExternalSolver(useExternalSolver);
        /*
         * Validate the program and arguments if the external solver is
         * enabled.
         */
        if (useExternalSolver)
        {
            // Validation runs only for the external solver. The command and arguments are saved in
            // both cases, so the built-in choice keeps whatever was entered.
            solverModel.validate(true, mergeToolTypes);
        }
        solverModel.saveTo(value.getFileStarter());
    }

    /**
     * Enable/disable UI elements depending on the selected radio buttons.
     */
    private void updateEnabledState()
    {
        // The command fields are editable and the placeholder label enabled only while the
        // external option is checked.
        final boolean enabled = externalSolver.isChecked();
        solverModel.setEditable(enabled);
        externalPanel.setEnabled(enabled);
    }
}
