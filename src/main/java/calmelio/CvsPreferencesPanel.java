/*
 * Builds a tabbed preferences panel for CVS settings and moves values between its controls and a
 * ProjectSettings object. loadSettings copies settings into the controls, buildPanel lays the
 * controls out in tabs, and saveSettings writes the controls back. The controls are fields built
 * with the object, so saveSettings writes whatever an earlier load or a user edit left in them.
 * License.getInstance().isTimeLimited() decides what is shown: the edit-mode radio buttons and the
 * Text File Options tab are laid out only when it is true, yet load and save always handle every
 * control.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A configuration dialog for the different CVS options.
 *
 */
public final class CvsPreferencesPanel {

    /**
     * Both edit-mode buttons come from this group. Reserved maps to the read-only checkout flag,
     * and concurrent maps to the opposite value.
     */
    private final RadioGroupPanel binder = new RadioGroupPanel();
    private final RadioButtonField concurrentEditsButton = binder.addOption("Concurrent Edits");
    private final RadioButtonField reservedEditsButton = binder.addOption("Reserved Edits");

    private final CheckBoxField compressionCheckBox = new CheckBoxField("Use compression for faster client-server-transfer");
    private final CheckBoxField historyLoggingCheckBox
            = new CheckBoxField("No history logging");
    private final EncodingChooser defaultEncodingEditor = new EncodingChooser();
    private final CheckBoxField utf16DetectCheckBox
            = new CheckBoxField("Auto-detect UTF-16 encoded text files for local operations (e.g. built-in file compare)");
    private final RepositoryEncodingChooser fileEncodingEditor = new RepositoryEncodingChooser();

    private final TabSettingsPanel lineBreakEditor = new TabSettingsPanel();
    private final CheckBoxField stripTrailingWhitespaceCheckBox
            = new CheckBoxField("Strip trailing whitespace");
    private final ItemListPanel lineSeparatorsChooser
            = new ItemListPanel("Use These Line Separators");
    private final CheckBoxField ignoreCarriageReturnCheckBox;


    public CvsPreferencesPanel() {
        // Only these four LineEndings values are added, which is what saveSettings relies on when
        // it casts the selected value back to LineEndings.
        lineSeparatorsChooser.addItem(LineEndings.AUTOMATIC);
        lineSeparatorsChooser.addItem(LineEndings.MAC);
        lineSeparatorsChooser.addItem(LineEndings.UNIX);
        lineSeparatorsChooser.addItem(LineEndings.WINDOWS);
        ignoreCarriageReturnCheckBox = new CheckBoxField("Ignore erroneous CarriageReturn-characters (\\r)");
    }

    /**
     * Load the currently active CVS options for display in the panel.
     */
    public final void loadSettings(final ProjectSettings optionsToLoadAndDisplay) {
        historyLoggingCheckBox.setSelected(optionsToLoadAndDisplay.isNoHistoryLogging());
        compressionCheckBox.setSelected(optionsToLoadAndDisplay.isUseGzip());

        // A single read-only flag chooses which of the two buttons to select. saveSettings
        // reverses this by checking only the reserved button.
        if (optionsToLoadAndDisplay.isCheckoutReadOnly()) {
            reservedEditsButton.select();
        } else {
            concurrentEditsButton.select();
        }

        // Encoding and whitespace settings live under the common options, not directly on
        // ProjectSettings.
        final CvsOptions common = optionsToLoadAndDisplay.getCommonOptions();
        utf16DetectCheckBox.setSelected(common.isAutoDetectUtf16());
        final EncodingSettings settings = common.getSettings();
        defaultEncodingEditor.setEncoding(settings.getEncodingName());
        fileEncodingEditor.setUnicode(settings.isUtf8Transmission());

        final WhitespaceOptions whitespace = common.getState();
        lineBreakEditor.loadSettings(whitespace);
        stripTrailingWhitespaceCheckBox.setSelected(whitespace.isStripTrailingWhitespace());
        lineSeparatorsChooser.setSelectedValue(whitespace.getLineEndings());
        ignoreCarriageReturnCheckBox.setSelected(whitespace.isIgnoreCarriageReturns());
    }

    public final JComponent buildPanel() {
        JComponent panel2;
        JTabbedPane tabs = new JTabbedPane();

        {
            final CvsPreferencesPanel ownerPanel = this;
            final MnemonicAssigner assigner = MnemonicAssigner.create();
            ownerPanel.binder.applyTo(assigner);
            ownerPanel.compressionCheckBox.addTo(assigner);
            ownerPanel.historyLoggingCheckBox.addTo(assigner);
            assigner.assignMnemonics();

            final JComponent compressionHint
                    = WrappedLabels.createLabel("Note: Some GNU CVS servers have problems with this option selected.", SystemFonts.smallFont());

            final JComponent panel;
            // Without the time limit, the radio group gets mnemonics above but is not laid out.
            // Compression is at row 0, its hint at row 2 in column 1 (indented by the large gap
            // column), and history logging at row 4.
            if (!License.getInstance().isTimeLimited()) {
                final FormBuilder builder2 = new FormBuilder();
                builder2.addLargeGapColumn();
                builder2.addColumnStretchOnResize();
                builder2.addRow();
                builder2.addSmallGapRow();
                builder2.addRow();
                builder2.addSmallGapRow();
                builder2.addRow();
                builder2.add(ownerPanel.compressionCheckBox.getHelpComponent(), 0, 0, 1, 2, true, true, true, false);
                builder2.add(ownerPanel.historyLoggingCheckBox.getHelpComponent(), 4, 0, 1, 2, true, true, true, false);
                builder2.add(compressionHint, 2, 1);
                panel = builder2.getContainer();
            } else {
                // With the time limit, the radio group takes row 0 and the other rows move down by
                // two: compression at 2, the hint at 4 and history logging at 6.
                final FormBuilder panelBuilder = new FormBuilder();
                panelBuilder.addLargeGapColumn();
                panelBuilder.addColumnStretchOnResize();
                panelBuilder.addRow();
                panelBuilder.addSmallGapRow();
                panelBuilder.addRow();
                panelBuilder.addSmallGapRow();
                panelBuilder.addRow();
                panelBuilder.addSmallGapRow();
                panelBuilder.addRow();
                panelBuilder.add(ownerPanel.binder.buildPanel(), 0, 0, 1, 2);
                panelBuilder.add(ownerPanel.compressionCheckBox.getHelpComponent(), 2, 0, 1, 2, true, true, true, false);
                panelBuilder.add(ownerPanel.historyLoggingCheckBox.getHelpComponent(), 6, 0, 1, 2, true, true, true, false);
                panelBuilder.add(compressionHint, 4, 1);
                panel = panelBuilder.getContainer();
            }
            tabs.addTab("Global Options", panel);
        }

        JComponent encodingPanel;
        {
            MnemonicAssigner encodingAssigner;
            encodingAssigner = MnemonicAssigner.create();
            this.defaultEncodingEditor.addButtons(encodingAssigner);
            this.fileEncodingEditor.addTo(encodingAssigner);
            this.utf16DetectCheckBox.addTo(encodingAssigner);
            encodingAssigner.assignMnemonics();
            LayoutGroup alignGroup;

            {
                // Column 0 and both encoding editors' panels receive the same alignGroup, so their
                // sizing is grouped together.
                alignGroup = new LayoutGroup();
                final FormBuilder encodingBuilder = new FormBuilder();
                encodingBuilder.addColumn(0, alignGroup);
                encodingBuilder.addBorderColumn();
                encodingBuilder.addColumnStretchOnResize();
                encodingBuilder.addRow();
                encodingBuilder.addSmallGapRow();
                encodingBuilder.addRow();
                encodingBuilder.addSmallGapRow();
                encodingBuilder.addRow();
                // Default encoding, UTF-16 detection and repository file encoding sit at rows 0, 2
                // and 4, and each spans all three columns.
                encodingBuilder.add(this.defaultEncodingEditor.buildPanel(alignGroup), 0, 0, 1, 3);
                encodingBuilder.add(this.utf16DetectCheckBox.getHelpComponent(), 2, 0, 1, 3, true, true, true, false);
                encodingBuilder.add(this.fileEncodingEditor.buildPanel(alignGroup), 4, 0, 1, 3);
                encodingPanel = encodingBuilder.getContainer();
            }

            tabs.addTab("Text File Encoding", encodingPanel);
        }

        // This tab is added only under the time limit. Otherwise its four controls are never
        // shown, but loadSettings and saveSettings still read and write them.
        if (License.getInstance().isTimeLimited()) {
            final CvsPreferencesPanel ownerPanel = this;
            final MnemonicAssigner assigner = MnemonicAssigner.create();
            ownerPanel.lineBreakEditor.applyTheme(assigner);
            ownerPanel.stripTrailingWhitespaceCheckBox.addTo(assigner);
            ownerPanel.lineSeparatorsChooser.addToBuilder(assigner);
            ownerPanel.ignoreCarriageReturnCheckBox.addTo(assigner);
            assigner.assignMnemonics();

            final FormBuilder builder2 = new FormBuilder();

            // There are six columns: a large-gap indent, the line-separator list, a border gap,
            // the list's help text, another border gap and a stretching column. The two section
            // labels span all six, and every other control starts at column 1.
            builder2.addLargeGapColumn();
            builder2.addColumn();
            builder2.addBorderColumn();
            builder2.addColumn();
            builder2.addBorderColumn();
            builder2.addColumnStretchOnResize();
            // Row 0 is the first label, row 2 the line-break editor, row 4 the strip-whitespace
            // box and row 5 a large gap. Row 6 is the second label, row 8 the separator list and
            // row 10 the carriage-return box.
            builder2.addRow();
            builder2.addSmallGapRow();
            builder2.addRow();
            builder2.addSmallGapRow();
            builder2.addRow();
            builder2.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
            builder2.addRow();
            builder2.addSmallGapRow();
            builder2.addRow();
            builder2.addSmallGapRow();
            builder2.addRow();
            builder2.add(LabelPanel.create("While Sending Text Files to the CVS-Server"), 0, 0, 1, 6);
            builder2.add(ownerPanel.lineBreakEditor.buildPanel(), 2, 1, 1, 5);
            builder2.add(ownerPanel.stripTrailingWhitespaceCheckBox.getHelpComponent(), 4, 1, 1, 5, true, true, true, false);
            builder2.add(LabelPanel.create("When Receiving Text Files from the CVS-Server"), 6, 0, 1, 6);
            builder2.add(ownerPanel.lineSeparatorsChooser.getComponent(), 8, 1);
            builder2.add(ownerPanel.lineSeparatorsChooser.getHelpComponent(), 8, 3, 1, 3);
            builder2.add(ownerPanel.ignoreCarriageReturnCheckBox.getHelpComponent(), 10, 1, 1, 5, true, true, true, false);
            tabs.addTab("Text File Options", builder2.getContainer());
        }

        panel2 = tabs;
        return panel2;
    }

    /**
     * Writes the options shown in the panel back to the given options object.
     */
    public final void saveSettings(final ProjectSettings optionsToSave) throws UserInputException {
        // Read before any setter runs, so if reading the encoding throws, optionsToSave is left
        // unchanged.
        final String encodingName = defaultEncodingEditor.getSelectedEncoding();

        optionsToSave.setNoHistoryLogging(historyLoggingCheckBox.isSelected());
        optionsToSave.setUseGzip(compressionCheckBox.isSelected());
        // Only the reserved button is checked, so any other state is saved as concurrent edits.
        optionsToSave.setCheckoutReadOnly(reservedEditsButton.isChecked());

        final CvsOptions common = optionsToSave.getCommonOptions();
        common.setAutoDetectUtf16(utf16DetectCheckBox.isSelected());
        final EncodingSettings settings = common.getSettings();
        settings.setEncodingName(encodingName);
        settings.setUtf8Transmission(fileEncodingEditor.isUnicode());

        final WhitespaceOptions whitespace = common.getState();
        // These whitespace fields are written even when buildPanel left out their tab. In that
        // case they carry whatever loadSettings put into the controls.
        lineBreakEditor.saveSettings(whitespace);
        whitespace.setStripTrailingWhitespace(stripTrailingWhitespaceCheckBox.isSelected());
        whitespace.setLineEndings((LineEndings) lineSeparatorsChooser.getSelectedValue());
        whitespace.setIgnoreCarriageReturns(ignoreCarriageReturnCheckBox.isSelected());
    }

    public final void focusCompression() {
        final JComponent compressionComp = compressionCheckBox.getHelpComponent();
        final JTabbedPane parentComp
                = (JTabbedPane) ComponentUtils.findAncestorOfClass(compressionComp, JTabbedPane[].class.getComponentType());
        // Focus goes to the first focusable component found in the whole tabbed pane, which need
        // not be the compression box.
        ComponentUtils.findFirstFocusable(parentComp).requestFocusInWindow();
    }
}
