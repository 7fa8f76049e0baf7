/*
 * Builds an editor for a column selection made of two single-column tables: the top one lists the
 * columns that are not visible, and the lower one lists the visible columns in their current
 * order. Add and remove actions move the selected rows from one list to the other, and the up and
 * down actions reorder the visible list. Double-clicking a row runs add or remove, and on Java 1.5
 * or later rows can also be dragged. createContent lays out the tables and buttons. onCancel
 * writes the visible list back to the selection, and hasProgress reports the set-as-default check
 * box.
 */
package calmelio;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * A panel for editing {@link ColumnSelection column selections}, allowing
 * columns to be added/removed from the list of visible columns, as well as
 * changed the order in which they are placed.
 */
public final class ComparePanel extends ButtonPanel {

    /**
     * The selection being edited; onCancel replaces its visible columns with the rows of
     * rightTable.
     */
    private final ColumnSelection columnSelection;
    /**
     * leftTable holds the columns that are not visible, and rightTable holds the visible ones in
     * the order they will be shown.
     */
    private final FileSelectionModel leftTable;
    private final FileSelectionModel rightTable;
    private final AbstractSelectionHandler addAction;
    private final AbstractSelectionHandler removeAction;
    private final AbstractSelectionHandler upAction;
    private final AbstractSelectionHandler downAction;
    private final SmartAction colorsAction;
    private final CheckBoxField setAsDefaultOption;
    private final String instructions;

    /**
     * Creates a new panel for editing a {@link ColumnSelection}.
     *
     * @param columnSelection   the column selection to edit
     * @param allowSetAsDefault not used; the set-as-default option is always shown
     * @param instructions      not used; no instructions are shown
     * @param options           not used
     */
    public ComparePanel(ColumnSelection columnSelection,
                        boolean allowSetAsDefault, String instructions, TableSettings options) {
        Preconditions.requireNonNull(columnSelection);
        this.columnSelection = columnSelection;
        this.instructions = null;

        setName(DialogText.getColumnSelectionTitle());
        leftTable = createTableModel(DialogText.getAvailableLabel(), columnSelection);
        rightTable = createTableModel(DialogText.getSelectedLabel(), columnSelection);

        // The available columns are all columns minus the visible ones; for example, all [A, B, C,
        // D] with visible [C, A] gives a left list [B, D] and a right list [C, A].
        ArrayList available = new ArrayList(columnSelection.getAllColumns());
        available.removeAll(columnSelection.getVisibleColumns());
        leftTable.setSelection(new ObservableList(available));
        rightTable.setSelection(new ObservableList(columnSelection.getVisibleColumns()));
        setAsDefaultOption = new CheckBoxField(DialogText.getSetAsDefaultLabel());

        // tableThing shows the right model and tableThing2 the left one; each is wrapped in an
        // InsertEvent listener that the actions below receive.
        FileTable tableThing = FileTable.create(rightTable.getModel());
        tableThing.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        InsertEvent tableEventListener = new InsertEvent(tableThing);

        ColumnSelectTable tableThing2 = ColumnSelectTable.create(leftTable.getModel());
        tableThing2.setSelected(0, false);
        tableThing2.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        InsertEvent tableEventListener2 = new InsertEvent(tableThing2);

        // drag and drop between the two tables
        Preconditions.requireNonNull(leftTable);
        Preconditions.requireNonNull(rightTable);
        // Drag support is installed only when this check passes; otherwise rows move only through
        // the buttons and double-clicks.
        if (JavaVersion.isAtLeast15()) {
            NoOpHandler dragDrop = new NoOpHandler();
            TableDragSupport.install(leftTable.getTreeNodes(), 2, dragDrop);
            FileTable leftNodes = leftTable.getTreeNodes();
            ListSelectionRule dropRule = new ListSelectionRule(leftTable, rightTable);
            if (JavaVersion.isAtLeast15()) {
                new ListDragHandler(leftNodes, dropRule);
            }
            TableDragSupport.install(rightTable.getTreeNodes(), 2, dragDrop);
            RowSelector.install(rightTable.getTreeNodes(), new ComparatorListHandler(rightTable));
        }

        // Each move action takes the selection of the list it reads rows from and the InsertEvent
        // of that list's table, so add uses the left table's listener and remove, up and down use
        // the right table's.
        addAction = new MoveRowsAction(DialogText.getAddButtonLabel(),
                leftTable.getSelection(), rightTable, tableEventListener2);
        removeAction = new MoveRowsAction(DialogText.getRemoveButtonLabel(),
                rightTable.getSelection(), leftTable, tableEventListener);
        upAction = new MoveUpHandler(rightTable.getSelection(), tableEventListener);
        downAction = new LastRowMover(rightTable.getSelection(), tableEventListener);

        colorsAction = null;

        // Double-clicking a row in the left table adds it, and double-clicking a row in the right
        // table removes it.
        DoubleClickHandler.installDoubleClickAction(tableThing2, addAction);
        DoubleClickHandler.installDoubleClickAction(tableThing, removeAction);
        // The listeners are switched on only after all actions and double-click handlers are
        // installed.
        tableEventListener2.setActive(true);
        tableEventListener.setActive(true);
        show();
    }

    /**
     * Creates the content for this panel, consisting of a component that
     * provides the content for the dialog box containing this panel.
     *
     * @return the content for this panel
     */
    protected JComponent createContent() {
        // A single assigner is shared by all four buttons and the set-as-default check box.
        MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createRoot();
        JButton addButton = createButton(addAction, mnemonicAssigner);
        JButton removeButton = createButton(removeAction, mnemonicAssigner);
        JButton upButton = createButton(upAction, mnemonicAssigner);
        JButton downButton = createButton(downAction, mnemonicAssigner);
        JButton actionButton = colorsAction != null
                ? createButton(colorsAction, mnemonicAssigner) : null;

        // Columns 0 and 4 stretch around two fixed columns at 1 and 3. Rows 0 and 4 stretch for
        // the two tables, row 2 holds the add and remove buttons between them, and row 6 holds the
        // up/down panel.
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.addColumnStretchOnResize();
        formBuilder.addColumn();
        formBuilder.addLargeGapColumn();
        formBuilder.addColumn();
        formBuilder.addColumnStretchOnResize();
        formBuilder.addRowStretchOnResize(0);
        formBuilder.addSmallGapRow();
        formBuilder.addRow();
        formBuilder.addSmallGapRow();
        formBuilder.addRowStretchOnResize(0);
        formBuilder.addSmallGapRow();
        formBuilder.addRow();
        formBuilder.add(createScrollPane(leftTable.getTreeNodes()), 0, 0, 1, 5);
        formBuilder.add(addButton, 2, 1);
        formBuilder.add(removeButton, 2, 3);
        TableScrollPane scrollPaneHandler = createScrollPane(rightTable.getTreeNodes());
        formBuilder.add(scrollPaneHandler, 4, 0, 1, 5);

        JComponent buttonPanel;
        FormBuilder buttonLayout = new FormBuilder();
        buttonLayout.addColumn();
        buttonLayout.addLargeGapColumn();
        buttonLayout.addColumn();
        // The extra columns are added only when the third button exists.
        if (actionButton != null) {
            buttonLayout.addLargeGapColumn();
            buttonLayout.addColumn();
        }
        buttonLayout.addRow();

        // Up goes in column 0 and down in column 2, with a large gap between them; an optional
        // third button would take column 4.
        buttonLayout.add(upButton, 0, 0);
        buttonLayout.add(downButton, 0, 2);
        if (actionButton != null) {
            buttonLayout.add(actionButton, 0, 4);
        }
        buttonPanel = buttonLayout.getContainer();
        // The button panel is placed in row 6 and spans all five columns, below the
        // visible-columns table.
        formBuilder.add(buttonPanel, 6, 0, 1, 5);
        if (instructions != null) {
            formBuilder.addSmallGapRow();
            formBuilder.addRow();
            formBuilder.add(
                    WrappedLabels.createWrappedText(instructions, SystemFonts.smallFont(), 500),
                    formBuilder.getRowCount(), 0, 1, 5);
        }
        // The check box is registered with the same mnemonic assigner, then given its own row
        // beneath everything else.
        if (setAsDefaultOption != null) {
            setAsDefaultOption.addTo(mnemonicAssigner);
            formBuilder.addSmallGapRow();
            formBuilder.addRow();
            formBuilder.add(setAsDefaultOption.getHelpComponent(),
                    formBuilder.getRowCount(), 0, 1, 5, false, true, false, false);
        }
        return formBuilder.getContainer();
    }

    /**
     * Sets the columns of the right table as the visible columns of the
     * edited {@link ColumnSelection}.
     */
    protected void onCancel() {
        // After the superclass handling, the rows of the right list become the visible columns, in
        // their displayed order.
        super.onCancel();
        columnSelection.setVisibleColumns(rightTable.getSelection());
    }

    /**
     * Reports whether the column selection should be made the default column
     * selection.
     *
     * @return <tt>true</tt> if the edited column selection should be used as
     *         the default column selection
     */
    public boolean hasProgress() {
        // Returns true only when the set-as-default check box exists and is ticked.
        return (setAsDefaultOption != null && setAsDefaultOption.isSelected());
    }

    private static FileSelectionModel createTableModel(String tablePlacement,
                                                          ColumnSelection columnSelection) {
        // Both tables use one text column, headed by the given label and built over the same
        // column selection.
        SortableColumn column = TextColumn.create(tablePlacement, columnSelection);
        return FileSelectionModel.forFiles(Collections.singletonList(column));
    }

    private static JButton createButton(SmartAction action, MnemonicAssigner mnemonicAssigner) {
        JButton button = ActionButtonFactory.createButton(action);
        mnemonicAssigner.addButton(button);
        return button;
    }

    private static TableScrollPane createScrollPane(FileTable table) {
        TableScrollPane scrollPane = TableScrollPane.createPlain(table);
        // Both scroll panes are pinned to 150 by 250 pixels, so the two lists have the same size.
        Dimension size = new Dimension(150, 250);
        ComponentUtils.setFixedSize(scrollPane, size);
        return scrollPane;
    }
}
