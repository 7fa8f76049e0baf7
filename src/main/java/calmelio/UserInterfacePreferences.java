/*
 * Preferences page for double-click behaviour, console and pop-up limits, an optional tray icon,
 * and date and time patterns with live examples. The controls are built once in the constructor
 * and laid out on each getComponent2 call. loadPreferences copies stored values into the controls,
 * and savePreferences writes them back. The tray option exists only when the tray is supported and
 * the look and feel is not Apple's. Each method that touches the tray option checks it for null
 * first.
 */
package calmelio;

import javax.swing.JComponent;

final class UserInterfacePreferences implements ComponentSource {
   /**
    * Its flag is stored as the compare-on-double-click preference.
    */
   private final FlagSetting fileActionOption = FlagSetting.createWithList("When a File is Double-Clicked", "Open the file", "Compare the file", false);
   /**
    * The range passed to ofRange is 10 to 5000 lines; the project limit below uses 10 to 50.
    */
   private final IntegerOption consoleLimit = IntegerOption.ofRange("Limit the CVS Output Console to", 10, 5000);
   private final IntegerOption projectLimit = IntegerOption.ofRange("Display up to", 10, 50);
   /**
    * Null when the tray is unsupported or the Apple look and feel is active.
    */
   private final CheckBoxField trayIconOption;
   private final VisibleComponent dateFormatField;
   private final DateFormatField dateFormatEditor;
   private final VisibleComponent timeFormatField;
   private final DateFormatField timeFormatEditor;

   public UserInterfacePreferences() {
      boolean traySupported = SystemTrayHelper.isTraySupported() && !PlatformInfo.isAppleLookAndFeel();
      this.trayIconOption = traySupported ? new CheckBoxField("Show icon in System Tray (requires application restart)") : null;
      DateLabel dateExample;
      // Each example label is handed to its format editor, so the sample timestamp preview follows
      // the pattern being edited. The trailing flag is false for the date pair and true for the
      // time pair.
      this.dateFormatField = dateExample = new DateLabel("Example", "2008-12-31 15:34:56", "<invalid format>", false);
      this.dateFormatEditor = new DateFormatField("Date Format", dateExample, false);
      DateLabel timeExample;
      this.timeFormatField = timeExample = new DateLabel("Example", "2008-12-31 15:34:56", "<invalid format>", true);
      this.timeFormatEditor = new DateFormatField("Time Format", timeExample, true);
   }

   public JComponent getComponent2() {
      // Every mnemonic-bearing control is registered before assignMnemonics, so letters are chosen
      // across the whole page in one pass.
      MnemonicAssigner mnemonics = MnemonicAssigner.create();
      this.fileActionOption.addToBuilder(mnemonics);
      this.consoleLimit.getModel().addToBuilder(mnemonics);
      this.projectLimit.getModel().addToBuilder(mnemonics);
      if (this.trayIconOption != null) {
         this.trayIconOption.addTo(mnemonics);
      }

      this.dateFormatEditor.addToBuilder(mnemonics);
      this.timeFormatEditor.addToBuilder(mnemonics);
      mnemonics.assignMnemonics();
      FormBuilder formatLayout;
      (formatLayout = new FormBuilder()).addColumn();
      formatLayout.addBorderColumn();
      formatLayout.addColumn();
      formatLayout.addLargeGapColumn();
      formatLayout.addColumn();
      formatLayout.addBorderColumn();
      formatLayout.addColumn();
      formatLayout.addRow();
      formatLayout.addSmallGapRow();
      formatLayout.addRow();
      formatLayout.addSmallGapRow();
      formatLayout.addRow();
      formatLayout.add(this.dateFormatEditor, 0, 0);
      formatLayout.add(this.timeFormatEditor, 0, 4);
      formatLayout.add(this.dateFormatField, 2, 0);
      formatLayout.add(this.timeFormatField, 2, 4);
      formatLayout.add(WrappedLabels.createWrappedText("Note: Changes to these time format settings only apply to new opened windows.", SystemFonts.smallFont(), 400), 4, 0, 1, 7);
      FormBuilder layout;
      // The branches differ only by the extra row pair for the tray help text, which moves the
      // format block from row 6 to row 8.
      if (this.trayIconOption != null) {
         (layout = new FormBuilder()).addColumn();
         layout.addBorderColumn();
         layout.addColumnStretchOnResize();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.add(buildFileActionPanel(this.fileActionOption), 0, 0, 1, 3, true, true, true, false);
         layout.add(this.consoleLimit.createPanel("Lines"), 2, 0, 1, 3);
         layout.add(this.projectLimit.createPanel("Projects in the Project Pop-Up"), 4, 0, 1, 3);
         layout.add(this.trayIconOption.getHelpComponent(), 6, 0, 1, 3, true, true, true, false);
         layout.add(formatLayout.getContainer(), 8, 0, 1, 3, true, true, true, false);
         return layout.getContainer();
      } else {
         (layout = new FormBuilder()).addColumn();
         layout.addBorderColumn();
         layout.addColumnStretchOnResize();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.addSmallGapRow();
         layout.addRow();
         layout.add(buildFileActionPanel(this.fileActionOption), 0, 0, 1, 3, true, true, true, false);
         layout.add(this.consoleLimit.createPanel("Lines"), 2, 0, 1, 3);
         layout.add(this.projectLimit.createPanel("Projects in the Project Pop-Up"), 4, 0, 1, 3);
         layout.add(formatLayout.getContainer(), 6, 0, 1, 3, true, true, true, false);
         return layout.getContainer();
      }
   }

   public String getTitle() {
      return "User Interface";
   }

   /**
    * Setters run in order, so a UserInputException from a later field leaves the earlier values
    * already written.
    */
   public void savePreferences(Preferences preferences) throws UserInputException {
      preferences.setCompareOnDoubleClick(this.fileActionOption.getFlag());
      preferences.setMaxCvsOutputLinesToKeep(this.consoleLimit.getIntValue());
      preferences.setNumberOfProjectsInPopup(this.projectLimit.getIntValue());
      // Without the tray option, the stored tray preference is left unchanged.
      if (this.trayIconOption != null) {
         preferences.setNestInSystemTray(this.trayIconOption.isSelected());
      }

      DateTimeSettings settings;
      (settings = preferences.getSettingsStore()).setDatePattern(this.dateFormatEditor.getOrCreateComboBox());
      settings.setTimePattern(this.timeFormatEditor.getOrCreateComboBox());
   }

   /**
    * Mirror of savePreferences, reading the same values back into the controls.
    */
   public void loadPreferences(Preferences preferences) {
      this.fileActionOption.setFlag(preferences.isCompareOnDoubleClick());
      this.consoleLimit.setValue(preferences.getMaxCvsOutputLinesToKeep());
      this.projectLimit.setValue(preferences.getNumberOfProjectsInPopup());
      if (this.trayIconOption != null) {
         this.trayIconOption.setSelected(preferences.isNestInSystemTray());
      }

      DateTimeSettings settings = preferences.getSettingsStore();
      this.dateFormatEditor.setValue(settings.getDatePattern());
      this.timeFormatEditor.setValue(settings.getTimePattern());
   }

   /**
    * Wraps the flag control in a one-row grid with a stretching third column.
    */
   private static JComponent buildFileActionPanel(FlagSetting option) {
      FormBuilder layout;
      (layout = new FormBuilder()).addColumn();
      layout.addBorderColumn();
      layout.addColumnStretchOnResize();
      layout.addRow();
      layout.add(option, 0, 0);
      return layout.getContainer();
   }

}
