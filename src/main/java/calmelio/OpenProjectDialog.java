/*
 * Dialog for choosing one of several projects and whether to open it in the current window or a
 * new one. The constructor fills a single-column table with the given projects and preselects the
 * first row. An InsertEvent tracks the table selection and feeds the open action, which serves as
 * both the primary button and the double-click action. After the dialog closes, callers read
 * getSelectedItem() and isNewWindowSelected().
 */
package calmelio;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

final class OpenProjectDialog extends ButtonPanel {

  private final SelectableList projectList;

  private final AbstractSelectionHandler openAction;

  private final InsertEvent selectionHolder;

  private final RadioButtonField currentWindowButton;

  private final RadioButtonField newWindowButton;

  public OpenProjectDialog(final MainWindow mainWindow, final List projects) {
    super();
    final ColumnSelectTable columnSelectTable;

    Preconditions.requireNonNull(mainWindow);
    // An empty list is rejected because row 0 is selected below.
    Preconditions.check(projects != null && projects.size() > 0, "");
    setName("Open Project");
    projectList = SelectableList.create(Collections.singletonList(ProjectNameColumn.create()), true);
    selectionHolder = new InsertEvent(columnSelectTable = ColumnSelectTable.create(projectList));
    openAction = new OpenFileHandler(this, selectionHolder);
    selectionHolder.setActive(true);
    final ButtonGroup modeGroup;
    modeGroup = new ButtonGroup();
    currentWindowButton = new RadioButtonField("In current window", modeGroup);
    newWindowButton = new RadioButtonField("In new window", modeGroup);

    // The selection is cleared before the rows are replaced and row 0 is selected afterwards, so
    // the open action starts with the first project selected.
    TableSelections.clearSelection2(projectList.getTable());
    projectList.setRows(projects);
    TableSelections.selectRow(projectList.getTable(), 0);
    // When the main window cannot be closed now, the current-window choice is hidden and a new
    // window is forced.
    if (!mainWindow.isReadyToClose()) {
      currentWindowButton.setVisible(false);
      newWindowButton.select();
    } else {
      currentWindowButton.setVisible(true);
      // Otherwise the preselected button follows the general setting; while it is unset (ask), the
      // current window is preselected.
      if (Boolean.TRUE.equals(mainWindow.getApplication().getPreferences().getUiSettings().isAutoOpen())) {
        newWindowButton.select();
      } else {
        currentWindowButton.select();
      }
    }
    initComponents();
  }

  protected final JComponent createContent() {
    final MnemonicAssigner buttonRegistry;
    final FileTable table;
    final PopupScrollPane scrollPane;
    final FormBuilder builder;

    buttonRegistry = MnemonicAssigner.create();
    // Both buttons are registered before mnemonics are assigned, so the assigner sees both labels
    // at once.
    currentWindowButton.addToBuilder(buttonRegistry);
    newWindowButton.addToBuilder(buttonRegistry);
    buttonRegistry.assignMnemonics();
    (table = projectList.getTable()).setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    table.setVisibleRowCount(7);
    table.setShowGrid(false);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    DoubleClickHandler.installDoubleClickAction(table, openAction);
    (scrollPane = TableScrollPane.create(table)).setPreferredSize(new Dimension(250, scrollPane.getPreferredSize().height));
    // Grid: a stretching list column, a large gap, then a control column; three rows are separated
    // by small gaps.
    builder = new FormBuilder();
    builder.addColumnStretchOnResize(0, null);
    builder.addLargeGapColumn();
    builder.addColumn(0, null);
    builder.addRow(0, null);
    builder.addSmallGapRow();
    builder.addRow(0, null);
    builder.addSmallGapRow();
    builder.addRow(0, null);
    builder.add(scrollPane, 0, 0, 1, 3);
    builder.add(ColonLabel.createLabel("Open Project"), 2, 0);
    builder.add(currentWindowButton.getComponent(), 2, 2, 1, 1, true, true, true, false);
    builder.add(newWindowButton.getComponent(), 4, 2, 1, 1, true, true, true, false);
    return builder.getContainer();
  }

  protected final SmartAction createPrimaryButton() {
    return openAction;
  }

  /**
   * Returns the item the selection holder tracks, cast to RepositoryRoot.
   */
  public final RepositoryRoot getSelectedItem() {
    return (RepositoryRoot) selectionHolder.getItem();
  }

  public final boolean isNewWindowSelected() {
    return newWindowButton.isChecked();
  }
}
