/*
 * A file-chooser panel that pairs a directory tree, a table of files with name, size and revision
 * columns, a file-name field and a filter list. The panel listens to its own field and filter list
 * through handle: editing the name clears the cached file, and changing the filter asks for a
 * reload through actions. getSelectedFile turns the typed text into a File only when selectedFile
 * is null, and it stores the result. Row selection, edits and reloads reset that cache.
 * refreshFromSelection copies a selected row into the field. reloadDirectory relists the tree's
 * directory through the selected filter.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public final class FileSelectionPanel implements FieldChangeListener {

  private final FileTreePanel fileSelector;
  private final RowSource treeModel;
  private final ColumnSelectTable fileTable;
  private final TextFieldEditor pathField;
  private final FilterSelectionModel pathHistory;
  private final DefaultRecord pathLabel;
  private final LockCounter actions;

  private final FileNameHints directoryListener;
  private FileFilterSet lastPathEntry;
  private WildcardPatternResolver pathResolver;
  private FileAcceptor fileFilter;
  private File selectedFile;

  public FileSelectionPanel(SmartAction confirmAction, ResultHandler3 node) {
    // Column order in the table is entry, size, revision.
    List list = new ArrayList();
    list.add(new EntryRenderer());
    list.add(new FileSizeColumn());
    list.add(new RevisionColumn());
    treeModel = SelectableList.create(list, true);
    Preconditions.requireNonNull(confirmAction);
    Preconditions.requireNonNull(confirmAction);
    fileTable = ColumnSelectTable.create(treeModel);
    fileTable.setSelected(0, false);
    // A double-click on a row runs confirmAction.
    DoubleClickHandler.installDoubleClickAction(fileTable, confirmAction);
    final ListSelectionModel rowsSelected = fileTable.getSelectionModel();
    // refreshFromSelection reads exactly one selected row.
    rowsSelected.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rowsSelected.addListSelectionListener(new FileRowSelectionListener(this));
    pathField = new TextFieldEditor(DialogText.getFileNameLabel());
    pathField.getHelpComponent();
    // Registering the panel on its own field lets handle clear the cached file on every edit.
    pathField.addListener(this);
    // The hints follow the text field; showDirectory keeps their base directory in step with the
    // tree.
    directoryListener = new FileNameHints(pathField.getField(), false);
    pathHistory = new FilterSelectionModel(DialogText.getFileFilterLabel());
    pathHistory.addListener(this);
    // Calls to actions.tryLock are how the panel asks for the file list to be refreshed.
    actions = new LockCounter(new BrowserRefreshTask(this));
    pathLabel = new DefaultRecord();
    fileSelector = new FileTreePanel(node);
    // Directory changes in the tree reach the panel through DeferredRefresh.
    fileSelector.getTreeModel().addListener(new DeferredRefresh(this));
    selectedFile = null;
  }

  public final void handle(VisibleComponent source) {
    // Typing invalidates the cached file, while choosing another filter requests a reload.
    if (source == pathField) {
      selectedFile = null;
    } else if (source == pathHistory) {
      actions.tryLock();
    }
  }
  
  public final void setFileFilter(FileAcceptor filter) {
    fileFilter = filter;
  }
  
  public final FileAcceptor getFileFilter() {
    return fileFilter;
  }

  public final void setPathResolver(WildcardPatternResolver resolver) {
    pathResolver = resolver;
  }
  
  /**
   * A null result is not cached in effect, so the lookup is repeated on every call until it yields
   * a file.
   */
  public final File getSelectedFile() {
    if (selectedFile == null) {
      final String text = pathField.getText();
      // selectDirectory returns null when the text neither names a directory nor has a directory
      // part; the tree's current directory is used in that case.
      final FileNamePair selected = selectDirectory(this, text);
      final String name;
      final File directory;
      if (selected == null) {
        name = text;
        directory = fileSelector.getSelectedFile();
      } else {
        name = FileNamePair.getName(selected);
        directory = FileNamePair.getFile(selected);
        // The tree jumps to the directory found in the text, and only the name part is left in the
        // field.
        showDirectory(directory);
        if (name != null) {
          pathField.setText(name);
        }
      }
      File result = null;
      // The text named only a directory, so the field is refilled with the filter spec and the
      // result stays null.
      if (name == null) {
        usePathFromSelection();
      } else if (isPathPattern(name)) {
        // Pattern: add a filter on the fly and select it, then reload the file table.
        selectPattern(name);
        actions.tryLock();
      } else {
        // if pathResolver is null, the name is used as entered.
        final String target;
        if (pathResolver != null) {
          // If the resolver finds no match, the call returns null at once and the cache stays
          // null.
          if ((target = pathResolver.resolvePattern(name)) != null) {
            // fill in selected file name.
            pathField.setText(target);
          } else {
            return null;
          }
        } else {
          target = name;
        }
        // With no directory selected in the tree, the result stays null.
        if (directory != null) {
          result = new File(target);
          if (!(result.isAbsolute())) {
            // A relative name is resolved against the directory; for example, "a.txt" in /home/x
            // gives /home/x/a.txt. Absolute names are kept as they are.
            result = new File(directory, target);
          }
          if (fileFilter == null || fileFilter.acceptsFile(result)) {
            // accepted
          } else {
            // A file rejected by the filter yields null.
            result = null;
          }
        }
      }
      selectedFile = result;
    }
    return selectedFile;
  }

  /**
   * A directory is only shown in the tree. For a file, the loop climbs to the nearest existing
   * ancestor. For example, /a/b/c.txt with only /a existing shows /a and puts b/c.txt, with the
   * platform separator, in the field. If no ancestor exists, nothing changes.
   */
  public final void setSelectedFile(File file) {
    if (file == null) {
      return;
    }
    if (file.isDirectory()) {
      showDirectory(file);
      return;
    }
    final StringBuffer nameBuf;
    File f = file;
    // The length only sets the buffer's starting capacity.
    nameBuf = new StringBuffer(file.getAbsolutePath().length());
    nameBuf.append(file.getName());
    while (true) {
      f = f.getParentFile();
      if (f == null) {
        break;
      } else if (f.exists()) {
        showDirectory(f);
        setPath(nameBuf.toString());
        break;
      }
      nameBuf.insert(0, File.separatorChar);
      nameBuf.insert(0, f.getName());
    }
  }

  public final JComponent createPanel() {
    // left panes
    final FormBuilder twoTables;
    twoTables = new FormBuilder();
    twoTables.addBorderColumn();
    twoTables.addColumn();
    twoTables.addBorderColumn();
    twoTables.addColumnStretchOnResize();
    TableScrollPane pnl;
    pnl = TableScrollPane.create(fileTable);
    pnl.setPreferredWidth(280);
    // add table.
    twoTables.add(pnl, twoTables.addRowStretchOnResize(0), 0, 1, 4);
    // add controls.
    twoTables.addSmallGapRow();
    twoTables.add(pathField, twoTables.addRow(), 1);
    twoTables.addSmallGapRow();
    twoTables.add(pathHistory, twoTables.addRow(), 1);
    // right panes
    final JComponent popup = fileSelector.createPopupMenu();
    // The tree pane can shrink to 140 pixels but prefers 230 by 300.
    popup.setMinimumSize(new Dimension(140, 10));
    popup.setPreferredSize(new Dimension(230, 300));
    JSplitPane split;
    split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    split.setFocusable(false);
    split.setLeftComponent(popup);
    split.setRightComponent(twoTables.getContainer());
    // compose.
    final FormBuilder result = new FormBuilder();
    result.addColumn();
    result.addBorderColumn();
    result.addColumnStretchOnResize();
    result.addRow();
    result.addSmallGapRow();
    result.addRowStretchOnResize(0);
    result.add(new JLabel(DialogText.getDirectoryLabel()), 0, 0);
    result.add(pathLabel, 0, 2);
    // The split sits in row 2, the only row that stretches, so it takes all extra height.
    result.add(split, 2, 0, 1, 3);
    return result.getContainer();
  }

  public final void addRecentEntry(FileFilterSet filter) {
    pathHistory.addItem(filter);
    pathHistory.tryRemoveItem(filter);
  }

  public final void refreshHistory() {
    pathHistory.clearSelection();
  }

  public final void enableSelection() {
    pathField.focusInput(true);
  }
  
  // Utilities

  private void showDirectory(File dir) {
    // Showing a directory updates the tree selection and the completion hints together.
    fileSelector.selectFile(dir);
    // used to provide auto-completion hints on text input
    directoryListener.setBaseDirectory(dir);
  }

  private void setPath(String dirName) {
    pathField.setText(dirName);
  }

  private void usePathFromSelection() {
    // This needs a selected filter item, because its spec is read directly.
    pathField.setText(pathHistory.getSelectedItem().getSpec());
  }

  private void selectPattern(String pattern) {
    String spec = pattern;
    if (pattern == null) {
      // A null pattern is treated as "*".
      spec = "*";
    }
    final FileFilterSet filter = new FileFilterSet(DialogText.getCustomFilesFilter(spec), spec);
    // replaces the filter added for the previous pattern.
    pathHistory.removeItem(lastPathEntry);
    if (!pathHistory.tryRemoveItem(filter)) {
      pathHistory.addItem(filter);
      pathHistory.tryRemoveItem(filter);
    }
    lastPathEntry = filter;
  }
  
  private static boolean isPathPattern(String name) {
    // a file name with wildcards but without a directory part.
    return 
         name != null
      && (
             name.indexOf('?') >= 0
          || name.indexOf('*') >= 0
         )
      && !StringUtils.containsChar(name, '\\')
      && !StringUtils.containsChar(name, '/')
      ;
  }
  
  /**
   * There are three cases. If the text names a directory, either absolute or relative to the
   * tree's directory, the pair has a null name. If the text before its last separator is a
   * directory, the pair holds that directory and the rest. Otherwise the result is null.
   */
  private static FileNamePair
  selectDirectory(FileSelectionPanel self
      , String nameOrPattern)
  {
    FileNamePair result = null;
    if (nameOrPattern != null) {
      File directory = null;
      String name = null;
      boolean nameFound = false;
      File possibleDir = new File(FileUtils.normalizePath(nameOrPattern));
      if (possibleDir.isAbsolute() && possibleDir.isDirectory()) {
        directory = possibleDir;
        nameOrPattern = null;
      } else {
        possibleDir = new File(self.fileSelector.getSelectedFile(), nameOrPattern);
        if (possibleDir.isDirectory()) {
          directory = possibleDir;
          nameOrPattern = null;
        } else {
          String shortName;
          // Note: any pattern can only concern the FILE name.
          int nameIndex = nameOrPattern.length() - 1;
          while (nameIndex >= 0) {
            char lastChar = nameOrPattern.charAt(nameIndex);
            if (lastChar == '/' || lastChar == '\\') {
              shortName = nameOrPattern.substring(0, nameIndex);
              // This prefix is checked as written, relative to the process working directory, not
              // to the tree's directory.
              possibleDir = new File(shortName);
              name = nameOrPattern.substring(nameIndex + 1);
              nameFound = true;
              break;
            }
            --nameIndex;
          }
          if (nameFound == false) {
            return null; // don't change selection
          }
          if (possibleDir.isDirectory()) {
            directory = possibleDir;
            nameOrPattern = name;
          } else {
            return null; // don't change selection.
          }
        }
      }
      Preconditions.check(directory.isDirectory()
          , "");
      result = new FileNamePair(directory, 
          StringUtils.trimToNull(nameOrPattern));
    }
    return result;
  }
  
  /**
   * The selected row's file name goes into the field; with no row selected, the filter spec goes
   * in instead. Either way the cached file is cleared.
   */
  static void refreshFromSelection(FileSelectionPanel panel) {
    String name;
    FileEntryInfo upd = (FileEntryInfo)TableSelections.getSingleSelectedObject(panel.treeModel.getTable());
    if (upd != null) {
      name = upd.getFileName();
      panel.setPath(name);
    } else {
      panel.setPath(panel.pathHistory.getSelectedItem().getSpec());
    }
    panel.selectedFile = null;
  }
  
  static void reloadDirectory(FileSelectionPanel panel) {
      // Clearing the cache first makes the next getSelectedFile recompute against the new listing.
      panel.selectedFile = null;
      // before reloading, remove the previous selection.
      TableSelections.clearSelection2(panel.treeModel.getTable());
      // revert to the left (first column).
      panel.fileTable.scrollRectToVisible(new Rectangle());
    String name = panel.pathField.getText();
      // A pattern or missing name in the field is replaced by the selected filter's spec.
      if (name == null || isPathPattern(name)) {
        panel.usePathFromSelection();
      }
      final File dir = panel.fileSelector.getSelectedFile();
      DefaultRecord field = panel.pathLabel;
      // With no directory, the label is cleared and the table keeps its previous rows.
      if (dir == null) {
        field.setText(null);
      } else {
        field.setText(dir.getAbsolutePath());
      }
      if (dir != null) {
        Collection fileNames = FileUtils.listFiles(dir);
        List filteredArg = new ArrayList(fileNames.size());
        for (Iterator i = fileNames.iterator(); i.hasNext();) {
          File f = (File) i.next();
          // Only regular files that the selected filter matches are listed; subdirectories are
          // left out.
          if (f.isFile()
              && panel.pathHistory.getSelectedItem().matchesFile(f)) {
            filteredArg.add(new FileEntryInfo(f));
          }
        }
        panel.treeModel.setRows(filteredArg);
      }
  }

  /**
   * Gives package code access to the refresh trigger.
   */
  static LockCounter getActions(FileSelectionPanel panel) {
    return panel.actions;
  }
}
