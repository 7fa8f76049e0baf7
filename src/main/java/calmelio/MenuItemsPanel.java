/*
 * Builds an editor for a menu: a table lists the available menu item entries, a tree shows the
 * menu being edited, and buttons, popup menus, double clicks and drag and drop move entries
 * between them. The constructor wires the models, controllers and drag support. filterItems then
 * loads a menu and fills the table, and createComponent builds the actions and the layout. Entries
 * move back into the table through selectEntries and insertEntry, which keep the table in the
 * predefined order of menuItems. Package helpers reach the private state through the static
 * accessors.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

// --- | CLASS | ------------------------------------------------------------------

/**
 * Class <code>MenuItemsPanel</code> implements an interactive
 * menu model and selector.
 */
public final class MenuItemsPanel {

   //--- | FIELDS | ------------------------------------------------------------------

   /**
    * The tree model of the edited menu.
    */
   private final TagTreeModel     selector = new TagTreeModel();

   /**
    * All menu item entries, in their predefined order.
    */
   private final List             menuItems = new ArrayList();


   /**
    * Model behind the table; its selection list is the set of entries the table shows as
    * available.
    */
   private final FileSelectionModel menuModel;


   /**
    * A mapping from the action keys to the corresponding
    * menu item entries.
    */
   private final Map              entryByItem = new HashMap();

   private final AutoscrollTree   menuTree;

   /**
    * Controller of the table, to which the Add action is registered; the tree controller below
    * holds the Remove action.
    */
   private final InsertEvent         tableController;

   private final TreeSelectionTracker    treeController;
   private final ResultHandler3        context;

   //--- | CONSTRUCTORS | ------------------------------------------------------------

   /**
    * Constructor of class.
    */
   public MenuItemsPanel(MenuGroup group, KeyBindingRegistry registry, ResultHandler3 aContext) {
      // Runs before the other fields are assigned, but menuItems and entryByItem already exist
      // from their initializers, so the registrar can reach them through this panel.
      group.applyTo(new EntryRegistrar(this, registry));
      context = Preconditions.requireNonNull(aContext);
      menuTree = new AutoscrollTree(selector);
      menuTree.setRootVisible(false);
      menuTree.setShowsRootHandles(true);
      menuTree.setCellRenderer(new PlaceholderRenderer(registry));

      List children;
      (children = new ArrayList()).add(new ItemLabelModel(this, "Available Menu Items")); //$NON-NLS-1$
      menuModel = FileSelectionModel.forFiles(children);
      // The table starts out listing every entry of menuItems, wrapped in an ObservableList.
      menuModel.setSelection(new ObservableList(menuItems));
      FileTable table;
      (table = FileTable.create(menuModel.getModel())).setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      TableRowSearch.install(table, new RevisionRowFilter(this, table, false));
      tableController = new InsertEvent(table);
      tableController.setActive(true);
      treeController = new TreeSelectionTracker(menuTree);
      treeController.setActive(true);
      TableDragSupport.install(table, 2, new NoOpHandler());
      // Tree drags are filtered by NonRootPathFilter, and drops on the tree are handed to
      // TreeTransferHandler.
      TreeDragSource.install(menuTree, 2, new NonRootPathFilter(this));
      TreePathDropHandler.install(menuTree, new TreeTransferHandler(this));
   }

   //--- | METHODS | -------------------------------------------------------------------

   public final void filterItems(Menu menu, Set set) {
      Preconditions.requireNonNull(menu);
      // The menu is set as tree root first, then filtered in place through EntryRemover with the
      // list of visible entries.
      selector.setRoot(menu);
      List visibleItems = new ArrayList();
      for (Iterator i = menuItems.iterator(); i.hasNext();) {
         NamedEntry bmi = (NamedEntry) i.next();
         // Entries keep their predefined order, and only those whose type is in set are kept; for
         // example, an entry whose type is missing from set never appears in the table.
         if (set.contains(bmi.getType())) {
            visibleItems.add(bmi);
         }
      }
      menu.filter(new EntryRemover(this, visibleItems));
      // Clearing before refilling replaces the table contents, so entries from an earlier call do
      // not remain.
      menuModel.getSelection().clear();
      menuModel.getSelection().addAll(visibleItems);
   }

   public final JComponent createComponent() {
      ModelBoundAction addOperation;
      (addOperation = new RemoveNodeAction(this, tableController)).setName("Add >>");
      addOperation.setShortDescription("");
      tableController.register(addOperation);
      RemoveNodeAction removeAction = (RemoveNodeAction) addOperation;
      ModelBoundAction removeOperation;
      (removeOperation = new RemoveNodesAction(this, treeController)).setName("<< Remove");
      removeOperation.setShortDescription("");
      // Delete triggers the remove action for the selected tree nodes.
      removeOperation.setKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
      treeController.register(removeOperation);
      RemoveNodesAction removeNodesAction = (RemoveNodesAction) removeOperation;

      ProjectTreePathFilter action = new ProjectTreePathFilter(this, "Move Up");
      TreePathOffsetter down = new TreePathOffsetter(this, "Move Down");
      SmartAction menuOperation;
      (menuOperation = new SelectionAction(this)).setName(DialogText.appendEllipsis("Add Menu"));
      menuOperation.setShortDescription("");
      SelectionAction addMenuAction = (SelectionAction) menuOperation;
      SmartAction separatorOperation;
      (separatorOperation = new AddSeparatorAction(this)).setName("Add Separator");
      separatorOperation.setShortDescription("");
      AddSeparatorAction addSeparatorAction = (AddSeparatorAction) separatorOperation;

      MnemonicAssigner jb = MnemonicAssigner.create();
      JButton addButton = createButton(removeAction, jb);
      JButton removeButton = createButton(removeNodesAction, jb);
      JButton btnAddMenu = createButton(addMenuAction, jb);
      JButton btnAddSeparator = createButton(addSeparatorAction, jb);
      JButton upButton = createButton(action, jb);
      JButton downButton = createButton(down, jb);
      // Called after all six buttons are added, so mnemonics are chosen over the whole set.
      jb.assignMnemonics();
      ActionMenuBuilder tableMenu;
      (tableMenu = new ActionMenuBuilder("Table", false)).addCommand(removeAction);
      menuModel.getTreeNodes().setPopupSource(new PopupMenuWrapper(tableMenu.getMenu().getPopupMenu()));
      ActionMenuBuilder treeMenu;
      (treeMenu = new ActionMenuBuilder("Tree", false)).addCommand(addMenuAction);
      treeMenu.addCommand(addSeparatorAction);
      // Separator state is updated after the two add commands and before the remove command is
      // added.
      treeMenu.updateSeparatorState();
      treeMenu.addCommand(removeNodesAction);
      menuTree.rebindAction(removeNodesAction);
      menuTree.setPopupProvider(new PopupMenuHolder(treeMenu.getMenu().getPopupMenu()));

      // Double-clicking a table row runs the Add action; the tree gets its own double-click
      // listener.
      DoubleClickHandler.addDoubleClickListener(menuModel.getTreeNodes(), removeAction);
      menuTree.addMouseListener(new TreeDoubleClickListener(this));

      // buttons beside the table
      FormBuilder l2 = new FormBuilder();
      // Two buttons in rows 0 and 2, with the gap in row 1.
      l2.addColumn(0, null);
      l2.addRow(0, null);
      l2.addSmallGapRow();
      l2.addRow(0, null);
      l2.add(addButton, 0, 0);
      l2.add(removeButton, 2, 0);

      // buttons beside the tree
      FormBuilder l3;
      (l3 = new FormBuilder()).addColumn(0, null);
      // Buttons sit in rows 0, 2, 4 and 6; the large gap in row 3 separates the add buttons
      // from the move buttons.
      l3.addRow(0, null);
      l3.addSmallGapRow();
      l3.addRow(0, null);
      l3.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
      l3.addRow(0, null);
      l3.addSmallGapRow();
      l3.addRow(0, null);
      l3.add(btnAddSeparator, 0, 0);
      l3.add(btnAddMenu, 2, 0);
      l3.add(upButton, 4, 0);
      l3.add(downButton, 6, 0);

      // The table and the tree columns are peers of one layout group.
      LayoutGroup fill = new LayoutGroup();
      final int gap = LayoutMetrics.getCurrent().getGapSmall();
      FormBuilder l;
      (l = new FormBuilder()).addColumnStretchOnResize(0, fill);
      l.addColumn(gap, null);
      l.addColumn(0, null);
      l.addColumn(gap, null);
      l.addColumnStretchOnResize(0, fill);
      l.addColumn(gap, null);
      l.addColumn(0, null);
      l.addRowStretchOnResize(0);

      // add takes the row first, then the column.
      l.add(TableScrollPane.createWithSize(menuModel.getTreeNodes(), new Dimension(200, 300)), 0, 0);
      l.add(new ContextPopupMenu(menuTree), 0, 4);
      l.add(l2.getContainer(), 0, 2, 1, 1, false, true, false, true);
      l.add(l3.getContainer(), 0, 6, 1, 1, true, true, false, true);
      return l.getContainer();
   }

   private static JButton createButton(SmartAction action, MnemonicAssigner jb) {
      JButton button = ActionButtonFactory.createButton(action);
      jb.addButton(button);
      return button;
   }

   /**
    * Inserts the entry of the given key into the selection, before the first selected
    * entry that follows it in the predefined order, or at the end.
    */
   private NamedEntry insertEntry(NamedValue _menuItem) {
      List selection = menuModel.getSelection();
      NamedEntry entry = (NamedEntry)entryByItem.get(_menuItem);
      // Searches later entries for one already in the selection. For example, with order A, B, C,
      // D and selection A, D, inserting C starts at D, finds it at index 1 and yields A, C, D.
      for (int i = menuItems.indexOf(entry) + 1; i < menuItems.size(); i++) {
         int index;
         if ((index = selection.indexOf((NamedEntry)menuItems.get(i))) >= 0) {
            selection.add(index, entry);
            return entry;
         }
      }

      // No later entry is selected, so the entry goes last.
      selection.add(entry);
      return entry;
   }

   //--- | ACCESS | -----------------------------------------------------------------

   static AutoscrollTree getMenuTree(MenuItemsPanel aPanel) {
      return aPanel.menuTree;
   }

   static TagTreeModel getSelector(MenuItemsPanel aPanel) {
      return aPanel.selector;
   }

   static FileSelectionModel getMenuModel(MenuItemsPanel aPanel) {
      return aPanel.menuModel;
   }

   /**
    * Returns the panel's own map, not a copy, so changes by callers affect this panel.
    */
   static Map getEntryMap(MenuItemsPanel aPanel) {
      return aPanel.entryByItem;
   }

   static ResultHandler3 getContext(MenuItemsPanel aPanel) {
      return aPanel.context;
   }

   static void selectEntries(MenuItemsPanel aPanel, List _oSelectionPaths) {
      MenuItemsPanel _lparam =  aPanel;
      List _lfsFiles =  _oSelectionPaths;
      Collection removedEntries = new HashSet();
      // The removed tree nodes' entries are collected into a HashSet, so each entry is reinserted
      // once; their unordered iteration does not change the final table order because insertEntry
      // places each entry by predefined order.
      _lparam.selector.removeNodes(_lfsFiles, removedEntries, _lparam.menuTree);
      List addedEntries = new ArrayList(removedEntries.size());
      for (Iterator i = removedEntries.iterator(); i.hasNext();) {
         NamedValue _menuItem = (NamedValue) i.next();
         addedEntries.add(_lparam.insertEntry(_menuItem));
      }

      FileTable table;
      // The reinserted entries are selected, scrolled into view and given keyboard focus in the
      // table.
      TableSelections.selectObjects(table = _lparam.menuModel.getTreeNodes(), addedEntries);
      TableSelections.scrollToObjects(table, addedEntries);
      table.requestFocusInWindow();
   }

   static List getMenuItems(MenuItemsPanel aPanel) {
      return aPanel.menuItems;
   }

   static TreeSelectionTracker getTreeController(MenuItemsPanel aPanel) {
      return aPanel.treeController;
   }
}
