/*
 * Builds the settings page that maps file patterns to external tool commands. The list side, built
 * fresh by each getComponent2 call, shows the entries of pageSet in four columns. The editor side,
 * built once in the constructor and returned by getComponent, holds the pattern field, the command
 * and arguments fields and the run-in flag. setValue copies one FileTypeSettings into the editor,
 * convert validates the editor and writes it back into an entry, and clear resets it for a new
 * entry. loadFrom fills the list from a FileOpenerRegistry, and getState returns pageSet's list.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ExternalToolsPage implements SinkHandler, ComponentSource {

    /**
     * This placeholder set is used both to validate the arguments in convert and to build the hint
     * under the arguments field, so the check and the hint name the same option.
     */
    private static final Set ENTRY_SET = Collections.singleton(FileTypeSettings.FILE_PATH_OPTION);

    private final FileSelectionModel pageSet;
    private final ResultHandler3 settings;
    private final ErrorDisplay context;
    /**
     * Wrap width for the help texts: the wildcard hint wraps at width - 100, and the list
     * description at the full width.
     */
    private final int width;
    private final TextFieldEditor patternField;
    private final CommandArgsOption commandPanel;
    private final FlagSetting runInField;

    private final JComponent panel;

    public ExternalToolsPage(String editingLabel, ResultHandler3 settings, ErrorDisplay owner, int width) {
        Preconditions.requireNonNull(editingLabel);
        this.context = Preconditions.requireNonNull(owner);
        this.settings = Preconditions.requireNonNull(settings);
        this.width = width;

        this.patternField = new TextFieldEditor("File Pattern");
        this.commandPanel = new CommandArgsOption(settings);
        // The popup menu lets the user insert the file path or encoding placeholder into the
        // arguments.
        MenuWindow argumentsField = this.commandPanel.getArgumentsField();
        JPopupMenu menu = new JPopupMenu();
        MenuUtil.addItem(menu, FileTypeSettings.FILE_PATH_OPTION.toResource());
        MenuUtil.addItem(menu, FileTypeSettings.ENCODING_OPTION.toResource());
        argumentsField.setPopupMenu(menu);
        this.runInField = FlagSetting.create("Run In", WorkingDirectoryLabels.workingDirectoryLabel(editingLabel), "File's directory", false);

        List columns = new ArrayList();
        columns.add(new FileNameColumn(this, "File Pattern"));
        columns.add(new ToolCommandColumn(this, "Command"));
        columns.add(new RepositoryNameColumn(this, "Arguments"));
        columns.add(new DescriptionColumn(this, "Run In", editingLabel));
        this.pageSet = FileSelectionModel.forFiles(columns);

        // All three editors register with one assigner before assignMnemonics runs, so mnemonics
        // are chosen across the whole form at once.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        this.patternField.addToBuilder(assigner);
        this.commandPanel.attachTo(assigner);
        this.runInField.addToBuilder(assigner);
        assigner.assignMnemonics();

        // Three columns (field column, border column, stretching column) and six content rows at
        // 0, 2, 4, 6, 8 and 10, separated by small gap rows; the two hints go into column 2 and
        // the editors into column 0.
        FormBuilder builder = new FormBuilder();
        builder.addColumn(0, null);
        builder.addBorderColumn();
        builder.addColumnStretchOnResize(0, null);
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.add(this.patternField, 0, 0);
        builder.add(WrappedLabels.createWrappedText("Valid wildcards are ?\u00a0(one arbitrary character) and *\u00a0(any number of arbitrary characters). Separate multiple patterns by comma. Example:\u00a0*.txt,\u00a0*.html", SystemFonts.smallFont(), this.width - 100), 2, 2);
        builder.add(this.commandPanel.getCommandField(), 4, 0);
        builder.add(this.commandPanel.getArgumentsField(), 6, 0);
        builder.add(WrappedLabels.createLabel(PlaceholderMessages.missingPlaceholderMessage(ENTRY_SET), SystemFonts.smallFont()), 8, 2);
        builder.add(this.runInField, 10, 0);
        this.panel = builder.getContainer();
    }

    public final JComponent getComponent2() {
        ScrollNavigationPanel navigationPanel = new ScrollNavigationPanel(this.pageSet, this, this.settings, this.context);
        TableScrollPane scrollPane = TableScrollPane.create(navigationPanel.getContext());
        // The table's preferred size is 180 by 120 pixels; the description row keeps its height
        // while the row holding the list stretches on resize.
        scrollPane.setPreferredSize(new Dimension(180, 120));
        MnemonicAssigner assigner = MnemonicAssigner.create();
        JComponent panel = navigationPanel.buildPanel(scrollPane, assigner);
        assigner.assignMnemonics();
        FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize(0, null);
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRowStretchOnResize(0);
        builder.add(WrappedLabels.createWrappedText("Define external tools (e.g. file editors or viewers) which will be used when the Open command is invoked. The following list is searched from top to down until a matching pattern is found.", SystemFonts.systemFont(), this.width), 0, 0);
        builder.add(panel, 2, 0);
        return builder.getContainer();
    }

    public final String getTitle() {
        return "External Tools";
    }

    public final JComponent getComponent() {
        return this.panel;
    }

    public final void validate() {
        this.patternField.setVisible(true);
    }

    public final void clear() {
        this.patternField.setText(null);
        this.commandPanel.getCommandField().setText(null);
        // A new entry starts with the file-path placeholder's encoded key as its arguments, while
        // the other fields start empty or unset.
        this.commandPanel.getArgumentsField().setText(FileTypeSettings.FILE_PATH_OPTION.getEncodedKey());
        this.runInField.setFlag(false);
    }

    public final ObservableList getState() {
        return this.pageSet.getSelection();
    }

    public final void loadFrom(FileOpenerRegistry registry) {
        this.pageSet.setSelection(registry.getEntries());
    }

    public final Object convert(Object value) throws UserInputException {
        FileTypeSettings fileType = (FileTypeSettings) value;
        // Both checks run before anything is written, so input rejected here leaves the passed
        // FileTypeSettings unchanged; a null value stands for a new entry and gets a fresh
        // FileTypeSettings.
        if (this.patternField.getNonEmptyText() == null) {
            throw new UserInputException(this.patternField, "Please enter the file pattern.");
        }
        this.commandPanel.validate(true, ENTRY_SET);
        if (fileType == null) {
            fileType = new FileTypeSettings();
        }
        fileType.setFilePattern(this.patternField.getText());
        this.commandPanel.saveTo(fileType.getFileStarter());
        fileType.setRunInFileDirectory(this.runInField.getFlag());
        return fileType;
    }

    public final void setValue(Object value) {
        FileTypeSettings fileType = (FileTypeSettings) value;
        this.patternField.setText(fileType.getFilePattern());
        this.commandPanel.loadFrom(fileType.getFileStarter());
        this.runInField.setFlag(fileType.isRunInFileDirectory());
    }

}
