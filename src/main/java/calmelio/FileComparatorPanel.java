/*
 * Options page that maps file patterns to comparators. The constructor builds the comparator table
 * and an editor form: a pattern field, a built-in or external choice, and command and argument
 * fields that are editable only for the external choice. setValue fills the form from an entry,
 * and convert validates the form and writes it back, creating a ComparatorEntry when none is
 * given. loadFrom copies a registry's comparators into the list that getState returns.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Options page for user-defined file comparators.
 */
public final class FileComparatorPanel implements SinkHandler, ComponentSource, FieldChangeListener
{
    /**
     * Passed to the command option and to the navigation panel built in getComponent2.
     */
    private final ResultHandler3 settings;
    private final ErrorDisplay context;
    /**
     * Wrap width for the description text. The wildcard hint wraps at width - 100.
     */
    private final int width;
    /**
     * FIRST_FILE and SECOND_FILE. The set feeds both the hint under the arguments field and the
     * command validation in convert.
     */
    private static final Set excludedKeys = CollectionHelper.newSet(ComparatorEntry.FIRST_FILE,
        new NamedLocation[] {ComparatorEntry.SECOND_FILE});

    /**
     * Hint built from excludedKeys and shown in the last form row. updateCommandEnabled enables it
     * only for the external choice.
     */
    private final JComponent headerLabel = WrappedLabels.createLabel(PlaceholderMessages.missingPlaceholderMessage(
        excludedKeys), SystemFonts.smallFont());
    private final FileSelectionModel comparatorList;

    private final TextFieldEditor filePatternField;
    private final RadioButtonField builtInRadio, externalRadio;
    private final CommandArgsOption commandPanel;
    private final JComponent panel;

    public FileComparatorPanel(ResultHandler3 settings, ErrorDisplay context, int width)
    {
        this.settings = Preconditions.requireNonNull(settings);
        this.context = Preconditions.requireNonNull(context);
        this.width = width;

        filePatternField = new TextFieldEditor("File Pattern");

        // Both radios share one ButtonGroup, so at most one of them is selected at a time.
        final ButtonGroup group = new ButtonGroup();
        builtInRadio = new RadioButtonField("Built-in text file comparator", group);
        externalRadio = new RadioButtonField(ColonLabel.withColon("External comparator"), group);
        commandPanel = new CommandArgsOption(settings);
        
        // The arguments field gets a popup menu listing the four placeholder keys.
        MenuWindow searchField = commandPanel.getArgumentsField();
        JPopupMenu menu = new JPopupMenu();
        MenuUtil.addItem(menu, ComparatorEntry.FIRST_FILE.toResource());
        MenuUtil.addItem(menu, ComparatorEntry.SECOND_FILE.toResource());
        MenuUtil.addItem(menu, ComparatorEntry.THIRD_VARIABLE.toResource());
        MenuUtil.addItem(menu, ComparatorEntry.FOURTH_VARIABLE.toResource());
        searchField.setPopupMenu(menu);

        // Each column is built with this panel as its first argument, and the list is created from
        // these three columns.
        final List columns = new ArrayList();
        columns.add(new ComparatorKeyColumn(this, "File Pattern"));
        columns.add(new ComparatorDescriptionColumn(this, "Command"));
        columns.add(new ComparatorNameColumn(this, "Arguments"));
        comparatorList = FileSelectionModel.forFiles(columns);

        // Listeners are attached before builtInRadio.select(), and updateCommandEnabled is also
        // called directly. The command fields therefore start read-only whether or not select
        // notifies the listeners.
        builtInRadio.addListener(this);
        externalRadio.addListener(this);
        builtInRadio.select();
        updateCommandEnabled();

        // assignMnemonics runs only after every control has been added to the builder.
        final MnemonicAssigner mb = MnemonicAssigner.create();
        filePatternField.addToBuilder(mb);
        builtInRadio.addToBuilder(mb);
        externalRadio.addToBuilder(mb);
        commandPanel.attachTo(mb);
        mb.assignMnemonics();

        // Pattern sub-form: the field goes at row 0, column 0, and the hint at row 2, column 2,
        // past the gap row and the border column.
        final FormBuilder patternBuilder = new FormBuilder();
        patternBuilder.addColumn();
        patternBuilder.addBorderColumn();
        patternBuilder.addColumnStretchOnResize();
        patternBuilder.addRow();
        patternBuilder.addSmallGapRow();
        patternBuilder.addRow();
        patternBuilder.add(filePatternField, 0, 0);
        final JComponent patternText = WrappedLabels.createWrappedText(
            "Valid wildcards are ?\u00a0(one arbitrary character) and *\u00a0(any number of arbitrary characters). " +
                "Separate multiple patterns by comma. Example:\u00a0*.txt,\u00a0*.html", SystemFonts.smallFont(),
            width - 100);
        patternBuilder.add(patternText, 2, 2);

        // Main form: six content rows with small gap rows between them put content at rows 0, 2,
        // 4, 6, 8 and 10. Each add call takes the row first, then the column.
        final FormBuilder builder = new FormBuilder();
        builder.addLargeGapColumn();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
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
        // The pattern block and both radios span all four columns.
        builder.add(patternBuilder.getContainer(), 0, 0, 1, 4);
        builder.add(builtInRadio.getComponent(), 2, 0, 1, 4, true, true, true, false);
        builder.add(externalRadio.getComponent(), 4, 0, 1, 4, true, true, true, false);
        // Command and arguments sit in column 1, after the large gap column, so they appear
        // indented under the radios.
        builder.add(commandPanel.getCommandField(), 6, 1);
        builder.add(commandPanel.getArgumentsField(), 8, 1);
        builder.add(headerLabel, 10, 3);
        panel = builder.getContainer();
    }

    public JComponent getComponent()
    {
        return panel;
    }

    /**
     * Only makes the pattern field visible. No input is checked here, because validation happens
     * in convert.
     */
    public void validate()
    {
        filePatternField.setVisible(true);
    }

    /**
     * Resets the form for a new entry: the pattern and command are emptied, and the arguments are
     * prefilled with the encoded first and second file keys, separated by one space.
     */
    public void clear()
    {
        filePatternField.setText(null);
        commandPanel.getCommandField().setText(null);
        final StringBuffer defaultArgs = new StringBuffer();
        defaultArgs.append(ComparatorEntry.FIRST_FILE.getEncodedKey());
        defaultArgs.append(" ");
        defaultArgs.append(ComparatorEntry.SECOND_FILE.getEncodedKey());
        commandPanel.getArgumentsField().setText(defaultArgs.toString());
    }

    public ObservableList getState()
    {
        return comparatorList.getSelection();
    }

    /**
     * Only the two radio buttons trigger an update. Changes from other fields are ignored.
     */
    public void handle(VisibleComponent source)
    {
        if ((source == builtInRadio) || (source == externalRadio)) {
            updateCommandEnabled();
        }
    }

    public JComponent getComponent2()
    {
        // The comparator table goes into a scroll pane with a preferred size of 180 by 120, inside
        // a navigation panel that also receives this panel, the settings and the error display.
        final ScrollNavigationPanel p = new ScrollNavigationPanel(comparatorList, this, settings, context);
        final TableScrollPane sp = TableScrollPane.create(p.getContext());
        sp.setPreferredSize(new Dimension(180, 120));

        final MnemonicAssigner mb = MnemonicAssigner.create();
        final JComponent pc = p.buildPanel(sp, mb);
        mb.assignMnemonics();

        final FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.add(WrappedLabels.createWrappedText(
            "Here you can define what file comparator should be used for a specified file pattern.",
            SystemFonts.systemFont(), width), builder.addRow(), 0);
        builder.addSmallGapRow();

        // Only the table row stretches on resize. The description row keeps its height.
        builder.add(pc, builder.addRowStretchOnResize(0), 0);
        return builder.getContainer();
    }

    public String getTitle()
    {
        return "File Comparators";
    }

    public void loadFrom(FileComparatorRegistry rules)
    {
        comparatorList.setSelection(rules.getFileComparators());
    }

    /**
     * The external radio alone decides whether the command fields and the hint are enabled.
     */
    private void updateCommandEnabled()
    {
        final boolean external = externalRadio.isChecked();
        commandPanel.setEditable(external);
        headerLabel.setEnabled(external);
    }

    /**
     * ref may be null, in which case a new ComparatorEntry is created. Otherwise the given entry
     * is updated in place and returned.
     */
    public Object convert(Object ref) throws UserInputException
    {
        ComparatorEntry rv = (ComparatorEntry)ref;

        // Checks run before any entry field is written, so input rejected here leaves ref
        // untouched.
        if (filePatternField.getNonEmptyText() == null) {
            throw new UserInputException(filePatternField,
                "Please enter a file pattern (e.g. *.txt,*.java).");
        }

        // The command is validated only for external comparators, with excludedKeys passed along.
        if (!builtInRadio.isChecked()) {
            commandPanel.validate(true, excludedKeys);
        }

        if (rv == null) {
            rv = new ComparatorEntry();
        }

        rv.setPattern(filePatternField.getText());
        // For a built-in comparator only the flag is set. The entry's stored command spec is left
        // as it was.
        if (builtInRadio.isChecked()) {
            rv.setExternal(false);
        } else {
            rv.setExternal(true);
            commandPanel.saveTo(rv.getSpec());
        }

        return rv;
    }

    /**
     * value must be a non-null ComparatorEntry. Command fields are loaded even for built-in
     * entries and are then made read-only by updateCommandEnabled.
     */
    public void setValue(Object value)
    {
        final ComparatorEntry spec = (ComparatorEntry)value;

        filePatternField.setText(spec.getPattern());
        commandPanel.loadFrom(spec.getSpec());
        if (spec.isExternal()) {
            externalRadio.select();
        } else {
            builtInRadio.select();
        }
        updateCommandEnabled();
    }
}
