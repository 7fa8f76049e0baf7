package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * File tables: sorting by column headers, the column selection that is saved and restored, the
 * filter of the file view, and where a node dragged in a tree is dropped.
 */
public class FileViewsRulesTest {

    /** Shows one field of a row {name, size}, or the whole row when it is a string. */
    static final class FieldColumn extends TextOnlyColumn {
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

    /** Stands for the dialog around a panel, which its OK button closes. */
    static final class DialogHost extends JPanel implements DialogPaneHost {
        public void execute() {
        }
    }

    private static void collect(Component component, Class type, List found) {
        if (type.isInstance(component)) {
            found.add(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    private static void press(List buttons, String label) {
        for (Object button : buttons) {
            if (label.equals(((JButton) button).getText())) {
                ((JButton) button).doClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void columnChooserChoiceReachesTable() throws Exception {
        final List columns = Arrays.asList(new Object[] {
            new FieldColumn("Name", 0), new FieldColumn("Size", 1), new FieldColumn("Type", 0)});
        final Object[] ui = new Object[5];
        onEventThread(() -> {
            ColumnSelectTable table = createTable(columns);
            ColumnSelection selection = new ColumnSelection(columns, table);
            selection.setVisibleColumns(Arrays.asList(new Object[] {columns.get(0), columns.get(1)}));

            // View > Table Columns: the chooser lists Type as available and Name, Size as shown
            ComparePanel chooser = new ComparePanel(selection, true, null, null);
            DialogHost host = new DialogHost();
            host.add(chooser.createComponent());
            List tables = new ArrayList();
            List buttons = new ArrayList();
            collect(host, JTable.class, tables);
            collect(host, JButton.class, buttons);
            ui[0] = table;
            ui[1] = chooser;
            ui[2] = tables;
            ui[3] = buttons;
            ui[4] = selection;
            assertEquals(1, ((JTable) tables.get(0)).getRowCount());
        });
        final List tables = (List) ui[2];
        final List buttons = (List) ui[3];
        // the user adds Type, removes Name and moves Type up before Size, then presses OK; the
        // buttons follow the selection once its event is handled
        onEventThread(() -> ((JTable) tables.get(0)).setRowSelectionInterval(0, 0));
        onEventThread(() -> press(buttons, DialogText.getAddButtonLabel()));
        onEventThread(() -> ((JTable) tables.get(1)).setRowSelectionInterval(0, 0));
        onEventThread(() -> press(buttons, DialogText.getRemoveButtonLabel()));
        onEventThread(() -> ((JTable) tables.get(1)).setRowSelectionInterval(1, 1));
        onEventThread(() -> press(buttons, DialogText.getMoveUpLabel()));
        onEventThread(() -> {
            ((ComparePanel) ui[1]).onCancel();
            ColumnSelectTable table = (ColumnSelectTable) ui[0];
            assertEquals(2, table.getColumnCount());
            assertEquals("Type", table.getColumnName(0));
            assertEquals("Size", table.getColumnName(1));
            assertEquals(Arrays.asList("Name"), ((ColumnSelection) ui[4]).getHiddenNames());
        });
    }

    /** Each value shown as its string. */
    private static final Formatter TEXT = new Formatter() {
        public String format(Object value) {
            return String.valueOf(value);
        }
    };

    private static final NodeFormatter NODES = new NodeFormatter() {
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

    @Test
    public void filterFieldLimitsRowsOfSelectedNode() throws Exception {
        onEventThread(() -> {
            final List files = Arrays.asList(new Object[] {"Main.java", "build.xml", "Util.java", "README"});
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
                Collections.singletonList(new FieldColumn("Name", -1)), NODES, rows, noChildren, TEXT, TEXT);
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

            // Edit > File Filter (the view's search action) starts a new pattern: the old one is gone
            panel.getSearchAction().performAction();
            panel.reload();
            assertEquals(files, model.getRows());
        });
    }

    @Test
    public void treeDropsAFolderThatIsGone() throws Exception {
        onEventThread(() -> {
            final List folders = new ArrayList(Arrays.asList(new Object[] {"a", "b"}));
            ChoiceLister rows = new ChoiceLister() {
                public List listValues(Object node, boolean recurse) {
                    return Collections.EMPTY_LIST;
                }
            };
            ItemLookup children = new ItemLookup() {
                public List lookup(Object owner) {
                    return "root".equals(owner) ? new ArrayList(folders) : Collections.EMPTY_LIST;
                }
            };
            TreeTablePanel panel = new TreeTablePanel(
                Collections.singletonList(new FieldColumn("Name", -1)), NODES, rows, children, TEXT, TEXT);
            panel.setData("root", false, false);
            Object root = panel.getTree().getModel().getRoot();
            assertEquals(2, panel.getTree().getModel().getChildCount(root));

            // an update removed folder b: the tree shows it anew without it
            folders.remove("b");
            panel.setData("root", false, false);
            assertEquals(1, panel.getTree().getModel().getChildCount(root));
        });
    }

    @Test
    public void treeMoveDropFindsNodeAndZoneUnderPointer() throws Exception {
        onEventThread(() -> {
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
            DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
            DefaultMutableTreeNode b = new DefaultMutableTreeNode("b");
            DefaultMutableTreeNode c = new DefaultMutableTreeNode("c");
            DefaultMutableTreeNode b1 = new DefaultMutableTreeNode("b1");
            root.add(a);
            root.add(b);
            root.add(c);
            b.add(b1);
            b.add(new DefaultMutableTreeNode("b2"));
            AutoscrollTree tree = new AutoscrollTree(new DefaultTreeModel(root));
            final List drops = new ArrayList();
            TreeDropReceiver listener = new TreeDropReceiver() {
                public boolean canDrop(TreePath path) {
                    return false;
                }

                public void drop(TreePath sourcePath, List files, TreePath targetPath, int zone) {
                    drops.add(Arrays.asList(sourcePath.getLastPathComponent(), targetPath.getLastPathComponent(), zone));
                }
            };
            TreePathDropHandler handler;
            try {
                Constructor<TreePathDropHandler> create =
                    TreePathDropHandler.class.getDeclaredConstructor(AutoscrollTree.class, TreeDropReceiver.class);
                create.setAccessible(true);
                handler = create.newInstance(tree, listener);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // node a is dragged; rows: root, a, b (collapsed, with children), c
            TreeSelectionTransferable dragged = new TreeSelectionTransferable(new TreePath(new Object[] {root, a}));

            // the lower half of a leaf drops below it; the middle third of a node with children drops into it
            Rectangle row = tree.getRowBounds(3);
            PathLocation at = handler.findTarget(new Point(row.x + 2, row.y + row.height - 2), dragged);
            assertEquals(Arrays.asList(c, 1), Arrays.asList(at.getPath().getLastPathComponent(), at.getRow()));
            row = tree.getRowBounds(2);
            at = handler.findTarget(new Point(row.x + 2, row.y + row.height / 2), dragged);
            assertEquals(Arrays.asList(b, 0), Arrays.asList(at.getPath().getLastPathComponent(), at.getRow()));

            // above b, right below a, and onto a itself, a would not move
            assertEquals(null, handler.findTarget(new Point(row.x + 2, row.y + 1), dragged));
            row = tree.getRowBounds(1);
            assertEquals(null, handler.findTarget(new Point(row.x + 2, row.y + row.height - 2), dragged));

            // below an expanded node means above its first child; the drop then moves a there
            tree.expandRow(2);
            row = tree.getRowBounds(2);
            at = handler.findTarget(new Point(row.x + 2, row.y + row.height - 2), dragged);
            assertEquals(Arrays.asList(b1, -1), Arrays.asList(at.getPath().getLastPathComponent(), at.getRow()));
            new DragScrollTask(handler, at.getPath(), row.x, tree.getPathBounds(at.getPath()).getLocation(), row.y,
                tree.getLocation(), dragged, at.getRow(), 0).run();
            assertEquals(Arrays.asList(Arrays.asList(a, b1, -1)), drops);
        });
    }
}
