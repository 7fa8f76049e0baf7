package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * File tables: sorting by column headers, the column selection that is saved and restored, and the
 * filter of the file view.
 */
public class FileViewsRulesTest {

    /** Shows one field of a row {name, size}, or the whole row when it is a string. */
    static final class FieldColumn extends LabelColumn2 {
        private final int field;

        FieldColumn(String title, int field) {
            super(title);
            this.field = field;
        }

        protected String formatValue(Object row) {
            return field < 0 ? (String) row : ((String[]) row)[field];
        }
    }

    private static final String[] B2 = {"b", "2"};
    private static final String[] A1 = {"A", "1"};
    private static final String[] C1 = {"c", "1"};

    private static ColumnSelectTable createTable(List columns) {
        SelectableList model = SelectableList.create(columns, true);
        ColumnSelectTable table = ColumnSelectTable.create(model);
        model.setRows(Arrays.asList(new Object[] {B2, A1, C1}));
        return table;
    }

    private static List names(FileTable table) {
        ColumnTableModel model = (ColumnTableModel) table.getModel();
        List names = new ArrayList();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(((String[]) model.getRowValue(row))[0]);
        }
        return names;
    }

    private static void clickHeader(ColumnSelectTable table, int column, int modifiers, int button) {
        Rectangle cell = table.getTableHeader().getHeaderRect(column);
        table.handleBorderMouse(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, modifiers,
            cell.x + cell.width / 2, 2, 1, false, button));
    }

    private static void onEventThread(Runnable test) throws Exception {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    test.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    @Test
    public void headerClicksSortRowsByColumnKeys() throws Exception {
        onEventThread(() -> {
            ColumnSelectTable table = createTable(Arrays.asList(new Object[] {
                new FieldColumn("Name", 0), new FieldColumn("Size", 1)}));
            table.setSize(400, 100);
            table.getTableHeader().setSize(400, 20);
            assertEquals(Arrays.asList("b", "A", "c"), names(table));

            // first click sorts ascending, ignoring case; a second click reverses
            clickHeader(table, 0, 0, MouseEvent.BUTTON1);
            assertEquals(Arrays.asList("A", "b", "c"), names(table));
            clickHeader(table, 0, 0, MouseEvent.BUTTON1);
            assertEquals(Arrays.asList("c", "b", "A"), names(table));

            // a click on another column makes it the first key; the earlier key orders equal sizes
            clickHeader(table, 1, 0, MouseEvent.BUTTON1);
            assertEquals(Arrays.asList("c", "A", "b"), names(table));

            // with Ctrl the clicked column becomes the only key
            clickHeader(table, 0, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
            assertEquals(Arrays.asList("A", "b", "c"), names(table));

            // the sort keys are kept by column name, for the table settings
            List keys = new ArrayList();
            table.getSortOrder().getSortKeys(keys);
            assertEquals(1, keys.size());
            assertEquals("Name", ((TableSortState) keys.get(0)).getId());
        });
    }

    @Test
    public void columnSelectionFollowsTableAndRestoresByName() throws Exception {
        onEventThread(() -> {
            List columns = Arrays.asList(new Object[] {
                new FieldColumn("Name", 0), new FieldColumn("Size", 1), new FieldColumn("Type", 0)});
            ColumnSelectTable table = createTable(columns);
            ColumnSelection selection = new ColumnSelection(columns, table);
            assertEquals(Arrays.asList("Name", "Size", "Type"), selection.getVisibleNames());

            // the chooser's result is applied to the table
            selection.setVisibleColumns(Arrays.asList(new Object[] {columns.get(2), columns.get(0)}));
            assertEquals(2, table.getColumnCount());
            assertEquals("Type", table.getColumnName(0));
            assertEquals(Arrays.asList("Size"), selection.getHiddenNames());

            // moving a column in the table is seen by the selection
            table.getColumnModel().moveColumn(1, 0);
            List visible = selection.getVisibleNames();
            List hidden = selection.getHiddenNames();
            assertEquals(Arrays.asList("Name", "Type"), visible);

            // the saved names restore the same columns on a new table; unknown names are skipped
            ColumnSelectTable restored = createTable(columns);
            ColumnSelection again = new ColumnSelection(columns, restored);
            List saved = new ArrayList(visible);
            saved.add(1, "Gone");
            again.updateColumns(saved, hidden);
            assertEquals(visible, again.getVisibleNames());
            assertEquals("Name", restored.getColumnName(0));
            assertEquals(2, restored.getColumnCount());

            // a column named in neither list (new in this version) is shown at the end
            again.updateColumns(Arrays.asList("Size"), Collections.EMPTY_LIST);
            assertEquals(Arrays.asList("Size", "Name", "Type"), again.getVisibleNames());
        });
    }

    @Test
    public void filterFieldLimitsRowsOfSelectedNode() throws Exception {
        onEventThread(() -> {
            final List files = Arrays.asList(new Object[] {"Main.java", "build.xml", "Util.java", "README"});
            Formatter text = new Formatter() {
                public String format(Object value) {
                    return String.valueOf(value);
                }
            };
            NodeFormatter nodes = new NodeFormatter() {
                public Icon getIcon(Object value, boolean expanded, boolean selected) {
                    return null;
                }

                public String getText(Object value) {
                    return String.valueOf(value);
                }

                public String getTooltip(StringBuffer buffer, Object value) {
                    return null;
                }
            };
            ChoiceLister rows = new ChoiceLister() {
                public List listValues(Object node, boolean recurse) {
                    return "root".equals(node) ? files : Collections.EMPTY_LIST;
                }
            };
            ItemLookup noChildren = new ItemLookup() {
                public List lookup(Object owner) {
                    return Collections.EMPTY_LIST;
                }
            };
            TreeTablePanel panel = new TreeTablePanel(
                Collections.singletonList(new FieldColumn("Name", -1)), nodes, rows, noChildren, text, text);
            panel.select("root");
            SelectableList model = (SelectableList) panel.getTreeModel();
            assertEquals(files, model.getRows());

            // the user clicks into the filter field, which hides its hint, and types
            JTextField field = (JTextField) panel.getFilterComponent();
            for (FocusListener listener : field.getFocusListeners()) {
                listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            }
            field.setText("*.java");
            panel.reload();
            assertEquals(Arrays.asList("Main.java", "Util.java"), model.getRows());

            // a leading '!' keeps the rows that do not match
            field.setText("!*.java");
            panel.reload();
            assertEquals(Arrays.asList("build.xml", "README"), model.getRows());

            field.setText("");
            panel.reload();
            assertEquals(files, model.getRows());
        });
    }
}
