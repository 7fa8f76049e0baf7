package calmelio;

import java.io.File;

/**
 * Facade providing access to dialog-related language elements.
 */
public final class DialogText {
  /**
   * The component type of an empty DialogText array is DialogText's own class, so the bundle is
   * resolved relative to this class. This field must stay first. Static initializers run in
   * textual order, and every lookup below would hit a null bundle if it moved down.
   */
  private static final MessageBundle bundle =
      new MessageBundle(new DialogText[0].getClass().getComponentType(), "Bundle");

  /**
   * Labels held in fields are looked up once, at class initialization and in declaration order.
   * Later bundle changes do not reach them.
   */
  private static final String okLabel = bundle.lookup("dlg.ok");
  private static final String cancelLabel = bundle.lookup("dlg.cancel");
  static {
    bundle.lookup("dlg.apply");
  }
  private static final String closeLabel = bundle.lookup("dlg.close");
  static {
    bundle.lookup("dlg.yes");
    bundle.lookup("dlg.all");
    bundle.lookup("dlg.no");
    bundle.lookup("dlg.none");
  }
  private static final String selectLabel = bundle.lookup("dlg.select");
  private static final String finishLabel = bundle.lookup("dlg.finish");
  private static final String backLabel = bundle.lookup("dlg.back");
  private static final String nextLabel = bundle.lookup("dlg.next");
  private static final String forwardLabel = bundle.lookup("dlg.forward");
  private static final String computerLabel = bundle.lookup("dlg.computer");

  /**
   * Chosen once at class load: the single ellipsis character on Mac OS, three dots elsewhere.
   */
  private static final String ellipsis = PlatformInfo.isMacOs() ? "\u2026" : "...";
  /**
   * Same choice as above, with a leading space.
   */
  private static final String spacedEllipsis = PlatformInfo.isMacOs() ? " \u2026" : " ...";

  /**
   * Only static access; no instances.
   */
  private DialogText() {}

  /**
   * Gets the localized label for the "OK" button.
   *
   * @return the "OK" button label
   */
  public static String getOkLabel() {
    return okLabel;
  }

  /**
   * Gets the localized label for the "Cancel" button.
   *
   * @return the "Cancel" button label
   */
  public static String getCancelLabel() {
    return cancelLabel;
  }

  /**
   * Gets the localized label for the "Close" button.
   *
   * @return the "Close" button label
   */
  public static String getCloseLabel() {
    return closeLabel;
  }

  /**
   * Gets the localized label for the "Select" button.
   *
   * @return the "Select" button label
   */
  public static String getSelectLabel() {
    return selectLabel;
  }

  /**
   * Gets the localized text for the "Back" button.
   *
   * @return the "Back" button text
   */
  public static String getBackText() {
    // The Apple look and feel gets the fixed text "Go Back" instead of the bundle label.
    return PlatformInfo.isAppleLookAndFeel() ? "Go Back" : backLabel;
  }

  /**
   * Gets the button text to display for a "previous" button. E.g. in a wizard.
   *
   * @return the "Previous" button text
   */
  public static String getPreviousButtonText() {
    // The Apple look and feel gets no arrow. Elsewhere "< " goes in front, so a back text of
    // "Back" gives "< Back".
    return PlatformInfo.isAppleLookAndFeel() ? getBackText() : "< " + getBackText();
  }

  /**
   * Gets the localized text for the "Next" button.
   *
   * @return the "Next" button text
   */
  public static String getNextText() {
    // The Apple look and feel gets the fixed text "Continue" instead of the bundle label.
    return PlatformInfo.isAppleLookAndFeel() ? "Continue" : nextLabel;
  }

  /**
   * Gets the button text to display for a "next" button. E.g. in a wizard.
   *
   * @return the "Next" button text
   */
  public static String getNextButtonText() {
    // Mirrors the previous-button rule: elsewhere " >" is appended, so "Next" becomes "Next >".
    return PlatformInfo.isAppleLookAndFeel() ? getNextText() : getNextText() + " >";
  }

  /**
   * Gets the localized text for the "Finish" button.
   *
   * @return the "Finish" button text
   */
  public static String getFinishLabel() {
    return finishLabel;
  }

  /**
   * Gets the localized text for the "Forward" button.
   *
   * @return the localized text for the button
   */
  public static String getForwardButtonText() {
    // Here the arrow is built into the text itself. The Apple look and feel gets a fixed "Forward"
    // with no arrow; elsewhere it is the bundle label plus " >".
    return PlatformInfo.isAppleLookAndFeel() ? "Forward" : forwardLabel + " >";
  }

  /**
   * Gets the localized name of "Computer".
   *
   * @return the translation for computer
   */
  public static String getComputerLabel() {
    return computerLabel;
  }

  /**
   * Gets the localized name of a "Stop" button in a progress runnable dialog.
   *
   * @return the localized name of a "Stop" button
   */
  public static String getStopLabel() {
    // From here on, texts are looked up on every call rather than cached in a field.
    return bundle.lookup("dlg.progressRunnable.stop");
  }

  /**
   * Gets the title of an input validation failure.
   *
   * @return the title
   */
  public static String getInputFailureTitle() {
    return bundle.lookup("dlg.inputFailure");
  }

  /**
   * Gets the localized title of a directory chooser.
   *
   * @return the title
   */
  public static String getDirectoryChooserTitle() {
    return bundle.lookup("dlg.directoryChooser.title");
  }

  /**
   * Gets the localized name of the refresh icon.
   *
   * @return the localized name of the refresh icon
   */
  public static String getDirectoryChooserRefresh() {
    return bundle.lookup("dlg.directoryChooser.refresh");
  }

  /**
   * Gets the localized name of the home icon.
   *
   * @return the localized name of the home icon
   */
  public static String getDirectoryChooserHome() {
    return bundle.lookup("dlg.directoryChooser.home");
  }

  /**
   * Gets the localized name of the "Create Directory" button.
   *
   * @return the localized name of the "Create Directory" button
   */
  public static String getCreateDirectoryLabel() {
    // The bundle text is trimmed and suffixed with the platform ellipsis, so it should not carry
    // its own dots.
    return appendEllipsis(bundle.lookup("dlg.directoryChooser.createDir"));
  }

  /**
   * Gets the title for the "Create New Directory" dialog.
   *
   * @return the screen title
   */
  public static String getCreateDirectoryTitle() {
    return bundle.lookup("dlg.directoryChooser.createDir.title");
  }

  /**
   * Gets the label for forms containing a directory name field, e.g. in the "Create New Directory"
   * dialog.
   *
   * @return the label for directory name fields
   */
  public static String getCreateDirectoryNameLabel() {
    return bundle.lookup("dlg.directoryChooser.createDir.dirName");
  }

  /**
   * Gets the localized name of the checkbox for showing hidden directories.
   *
   * @return the checkbox name
   */
  public static String getShowHiddenDirectoriesLabel() {
    return bundle.lookup("dlg.directoryChooser.showHiddenDirectories");
  }

  /**
   * Gets the localized title of a file chooser in "Open File" mode.
   *
   * @return the title
   */
  public static String getOpenFileTitle() {
    return bundle.lookup("dlg.fileChooser.openFile.title");
  }

  /**
   * Gets the localized title of a file chooser in "Save File" mode.
   *
   * @return the title
   */
  public static String getSaveFileTitle() {
    return bundle.lookup("dlg.fileChooser.saveFile.title");
  }

  /**
   * Gets the localized title of a file chooser in "Select File" mode.
   *
   * @return the title
   */
  public static String getSelectFileTitle() {
    return bundle.lookup("dlg.fileChooser.selectFile.title");
  }

  /**
   * Gets the localized name of the filename filter.
   *
   * @return the name of the filter
   */
  public static String getFileFilterLabel() {
    return bundle.lookup("dlg.fileChooser.filter");
  }

  /**
   * Gets the localized name of the filename element.
   *
   * @return the name of the filename element
   */
  public static String getFileNameLabel() {
    return bundle.lookup("dlg.fileChooser.filename");
  }

  /**
   * Gets the name of a custom filter for the given file type.
   *
   * @param fileType the file type to assign the filter
   * @return the localized filter name
   */
  public static String getCustomFilesFilter(String fileType) {
    // fileType is the only format argument.
    return bundle.formatOne("dlg.fileChooser.filter.customFiles", fileType);
  }

  /**
   * Gets the localized name for the "All Files" filter.
   *
   * @return the name for the "All Files" filter
   */
  public static String getAllFilesFilter() {
    return bundle.lookup("dlg.fileChooser.filter.allFiles");
  }

  /**
   * Gets the name of a column containing a filename.
   *
   * @return the name of the column
   */
  public static String getTableNameHeader() {
    return bundle.lookup("dlg.fileChooser.table.name");
  }

  /**
   * Gets the name of a column containing a file size.
   *
   * @return the name of the column
   */
  public static String getTableSizeHeader() {
    return bundle.lookup("dlg.fileChooser.table.size");
  }

  /**
   * Gets the name of a column containing a file modification date.
   *
   * @return the name of the column
   */
  public static String getTableModifiedHeader() {
    return bundle.lookup("dlg.fileChooser.table.modified");
  }

  /**
   * Gets the localized title of a "Tip of the Day" window.
   *
   * @return the title
   */
  public static String getTipOfTheDayTitle() {
    return bundle.lookup("dlg.tipOfTheDay.title");
  }

  /**
   * Gets the name of a label displayed in front of a tip entry.
   *
   * @return the label
   */
  public static String getDidYouKnowLabel() {
    return bundle.lookup("dlg.tipOfTheDay.didYouKnow");
  }

  /**
   * Gets the message for notifying file-not-readable errors in "Open File" mode.
   *
   * @param file the file for which an error occurred
   * @return the message
   */
  public static String getFileNotReadableMessage(File file) {
    // The file goes through displayName, so a long absolute path appears as the bare file name.
    return bundle.formatOne("dlg.fileChooser.msgOpen.fileNotReadable", displayName(file));
  }

  /**
   * Gets the message for notifying a specified directory in "Open File" mode.
   *
   * @return the message
   */
  public static String getDirectorySpecifiedOpenMessage() {
    return bundle.lookup("dlg.fileChooser.msgOpen.directorySpecified");
  }

  /**
   * Gets the message for notifying that a file does not exist in "Open File" mode.
   *
   * @param file the file for which an error occurred
   * @return the message
   */
  public static String getFileDoesNotExistMessage(File file) {
    return bundle.formatOne("dlg.fileChooser.msgOpen.fileDoesNotExist", displayName(file));
  }

  /**
   * Gets the message for notifying a specified directory in "Save File" mode.
   *
   * @return the message
   */
  public static String getDirectorySpecifiedSaveMessage() {
    return bundle.lookup("dlg.fileChooser.msgSave.directorySpecified");
  }

  /**
   * Gets additional information for specifying a directory in "Save File" mode.
   *
   * @return the info text
   */
  public static String getDirectorySpecifiedSaveInfo() {
    return bundle.lookup("dlg.fileChooser.msgSave.directorySpecified.info");
  }

  /**
   * Gets the message for prompting a user for creating a directory in "Save File" mode.
   *
   * @param dir the directory to create
   * @return the message
   */
  public static String getCreateDirectoryMessage(File dir) {
    return bundle.formatOne("dlg.fileChooser.msgSave.createDirectory", displayName(dir));
  }

  /**
   * Gets additional information for prompting for creating a directory in "Save File" mode.
   *
   * @return the info text
   */
  public static String getCreateDirectoryInfo() {
    return bundle.lookup("dlg.fileChooser.msgSave.createDirectory.info");
  }

  /**
   * Gets the label for a button for creating a directory in "Save File" mode.
   *
   * @return the label
   */
  public static String getCreateButtonLabel() {
    return bundle.lookup("dlg.fileChooser.msgSave.btnCreate");
  }

  /**
   * Gets the message for failing to create a directory in "Save File" mode.
   *
   * @param file the directory that could not be created
   * @return the message
   */
  public static String getCouldNotCreateDirectoryMessage(File file) {
    return bundle.formatOne(
        "dlg.fileChooser.msgSave.couldNotCreateDirectory", displayName(file));
  }

  /**
   * Gets additional information for failing to create a directory in "Save File" mode.
   *
   * @return the info text
   */
  public static String getCouldNotCreateDirectoryInfo() {
    return bundle.lookup("dlg.fileChooser.msgSave.couldNotCreateDirectory.info");
  }

  /**
   * Gets the message for visualizing a file which will be overwritten in "Save File" mode.
   *
   * @param file the file which already exists
   * @return the message
   */
  public static String getOverwriteFileMessage(File file) {
    // Uses the bare file name even when the path is short, unlike the other file messages, which
    // go through displayName.
    return bundle.formatOne("dlg.fileChooser.msgSave.fileExistsOverwriteIt", file.getName());
  }

  /**
   * Gets additional information for visualizing a file which will be overwritten in "Save File"
   * mode.
   *
   * @return the info text
   */
  public static String getOverwriteFileInfo() {
    return bundle.lookup("dlg.fileChooser.msgSave.fileExistsOverwriteIt.info");
  }

  /**
   * Gets the label for a button for overwriting a file in "Save File" mode.
   *
   * @return the label
   */
  public static String getOverwriteButtonLabel() {
    return bundle.lookup("dlg.fileChooser.msgSave.btnOverwrite");
  }

  /**
   * Gets the localized label preceding a directory name.
   *
   * @return the label
   */
  public static String getDirectoryLabel() {
    return ColonLabel.withColon(bundle.lookup("dlg.fileChooser.directory"));
  }

  /**
   * Gets the default message for informing that an entered value is outside the given value range.
   *
   * @param min the first message argument
   * @param max the second message argument
   * @param value the third message argument
   * @return the message
   */
  public static String getValueOutOfRangeMessage(String min, String max, String value) {
    // Arguments fill the first, second and third placeholders in the order min, max, value.
    return bundle.formatThree("editor.msg.valueOutOfRangeWithBounds", min, max, value);
  }

  /**
   * Gets the message for notifying that a text field is empty.
   *
   * @param fieldName the name of the field
   * @return the message
   */
  public static String getTextEmptyMessage(String fieldName) {
    return bundle.formatOne("editor.textEditor.msg.textEmpty", fieldName);
  }

  /**
   * Gets the message for notifying that an entered value is invalid.
   *
   * @param value the invalid value
   * @return the message
   */
  public static String getInvalidValueMessage(String value) {
    return bundle.formatOne("editor.textEditor.msg.invalidValue", value);
  }

  /**
   * Gets the localized name of the tab containing the help content.
   *
   * @return the name of the tab
   */
  public static String getContentPaneLabel() {
    return bundle.lookup("help.contentPane");
  }

  /**
   * Gets the localized name of the tab containing the search results.
   *
   * @return the name of the tab
   */
  public static String getSearchPaneLabel() {
    return bundle.lookup("help.searchPane");
  }

  /**
   * Gets the localized name of the search text field.
   *
   * @return the name of the text field
   */
  public static String getSearchForLabel() {
    return bundle.lookup("help.searchFor");
  }

  /**
   * Gets the name of a table delete action. Used e.g. for a button label.
   *
   * @return the name of a table delete action
   */
  public static String getDeleteLabel() {
    return bundle.lookup("tableInputManager.delete");
  }

  /**
   * Gets the name of a table move-up action. Used e.g. for a button label.
   *
   * @return the name of a table move-up action
   */
  public static String getMoveUpLabel() {
    return bundle.lookup("tableInputManager.moveUp");
  }

  /**
   * Gets the name of a table move-down action. Used e.g. for a button label.
   *
   * @return the name of a table move-down action
   */
  public static String getMoveDownLabel() {
    return bundle.lookup("tableInputManager.moveDown");
  }

  /**
   * Gets the name of a table add action. Used e.g. for a button label.
   *
   * @return the name of a table add action
   */
  public static String getAddLabel() {
    // The bundle text is trimmed before the ellipsis is added, as in getEditLabel and
    // getCreateDirectoryLabel.
    return appendEllipsis(bundle.lookup("tableInputManager.add2"));
  }

  /**
   * Gets the name of a table edit action. Used e.g. for a button label.
   *
   * @return the name of a table edit action
   */
  public static String getEditLabel() {
    return appendEllipsis(bundle.lookup("tableInputManager.edit2"));
  }

  /**
   * Gets the title for an "Add" dialog in a table.
   *
   * @return the title
   */
  public static String getAddTitle() {
    return bundle.lookup("tableInputManager.add2.title");
  }

  /**
   * Gets the "Please Wait" message of a progress dialog.
   *
   * @return the "Please Wait" message
   */
  public static String getPleaseWaitMessage() {
    // Uses the spaced ellipsis, so a space separates the message from the dots.
    return appendEllipsisSpaced(bundle.lookup("dlg.progressRunnable.pleaseWait"));
  }

  /**
   * Gets the title of the column selection dialog.
   *
   * @return the title
   */
  public static String getColumnSelectionTitle() {
    return bundle.lookup("tableColumnSelection.title");
  }

  /**
   * Gets the description of the available columns in the column selection dialog.
   *
   * @return the name
   */
  public static String getAvailableLabel() {
    return bundle.lookup("tableColumnSelection.available");
  }

  /**
   * Gets the description of the selected columns in the column selection dialog.
   *
   * @return the name
   */
  public static String getSelectedLabel() {
    return bundle.lookup("tableColumnSelection.selected");
  }

  /**
   * Gets the name of the add button in the column selection dialog.
   *
   * @return the name
   */
  public static String getAddButtonLabel() {
    return bundle.lookup("tableColumnSelection.add");
  }

  /**
   * Gets the name of the remove button in the column selection dialog.
   *
   * @return the name
   */
  public static String getRemoveButtonLabel() {
    return bundle.lookup("tableColumnSelection.remove");
  }

  /**
   * Gets the name of the set-as-default button in the column selection dialog.
   *
   * @return the name
   */
  public static String getSetAsDefaultLabel() {
    return bundle.lookup("tableColumnSelection.setAsDefault");
  }

  /**
   * Gets the tool-tip for a "Show All" button in an object find dialog.
   *
   * @return the tool-tip
   */
  public static String getShowAllTooltip() {
    return bundle.lookup("findObject.showAll.toolTip");
  }

  /**
   * Gets the name of a "Save Pattern" button in an object find dialog.
   *
   * @return the name of the button
   */
  public static String getSavePatternLabel() {
    return bundle.lookup("findObject.savePattern");
  }

  /**
   * Gets the tool-tip for a "Save Pattern" button in an object find dialog.
   *
   * @return the tool-tip
   */
  public static String getSavePatternTooltip() {
    return bundle.lookup("findObject.savePattern.toolTip");
  }

  /**
   * Gets the name of a "Remove Pattern" button in an object find dialog.
   *
   * @return the name of the button
   */
  public static String getRemovePatternLabel() {
    return bundle.lookup("findObject.removePattern");
  }

  /**
   * Gets the tool-tip for a "Remove Pattern" button in an object find dialog.
   *
   * @return the tool-tip
   */
  public static String getRemovePatternTooltip() {
    return bundle.lookup("findObject.removePattern.toolTip");
  }

  /**
   * Gets the label of a wizard's steps overview.
   *
   * @return the steps status
   */
  public static String getWizardStepsLabel() {
    return bundle.lookup("wizard.steps");
  }

  /**
   * Returns the trimmed text followed by an ellipsis, which is the single ellipsis character on
   * Mac OS and three dots elsewhere.
   *
   * @param text the text to convert.
   * @return the text containing an ellipsis.
   */
  public static String appendEllipsis(String text) {
    // Leading and trailing whitespace is removed before the suffix, so "  Add " becomes "Add..."
    // ("Add…" on Mac OS). A null text throws NullPointerException.
    return text.trim() + ellipsis;
  }

  /**
   * Returns the trimmed text followed by a space and an ellipsis, which is the single ellipsis
   * character on Mac OS and three dots elsewhere.
   *
   * @param text the text to convert.
   * @return the text containing an ellipsis.
   */
  public static String appendEllipsisSpaced(String text) {
    // "Wait " becomes "Wait ..." here, and "Wait …" on Mac OS.
    return text.trim() + spacedEllipsis;
  }

  /**
   * Returns the display name of a file: its name if the absolute path is long, else the path.
   *
   * @param file the file.
   * @return the name of the file to display to the user.
   */
  private static String displayName(File file) {
    // The length test applies to the absolute form, so a relative File is first resolved against
    // the working directory.
    String fullPath = file.getAbsolutePath();
    String filename = file.getName();
    // Paths over 20 characters are shortened to the file name. "/var/data/reports/summary.txt" (29
    // characters) shows "summary.txt", while "/tmp/a.txt" (10) stays whole. An empty name, as for
    // a file-system root, always keeps the full path.
    return (filename.length() > 0 && fullPath.length() > 20) ? filename : fullPath;
  }
}
