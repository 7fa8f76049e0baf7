/*
 * Action bound to a list selection that writes the selected file comparisons to a report file the
 * user chooses. export attaches a new instance to the panel; the action is available only when the
 * selection is non-empty and no item is INACTIVE. When performed, each selected item's directory
 * pair becomes a SourcePair with a normalized path, both directory sources and a left and right
 * label, and the whole list goes to a DiffReportWriter configured from the main window's navigator
 * settings.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ListExportCommand extends ModelBoundAction {
  public static void export(String label, FileComparePanel panel, MainWindow mainWindow, ResultHandler3 context) {
    panel.showFile(FileActions.createPatchAction, new ListExportCommand(panel.getTabModel(), label, mainWindow, context), false);
  }
  
  /**
   * Main window, used only to reach the navigator settings for the writer.
   */
  private final MainWindow entries;
  private final ResultHandler3 target;
  private final String label;

  private ListExportCommand(SelectionList selectionList, String label, MainWindow mainWindow, ResultHandler3 context) {
    super(selectionList);
    this.label = label;
    this.entries = Preconditions.requireNonNull(mainWindow);
    this.target = context;
    selectionList.addListener(this);
  }

  protected final void performOn(Observable observable) {
    SelectionList selection = (SelectionList)observable;
    List list = selection.getItems();
    File file;
    // Nothing is written when no file is chosen (null).
    if((file = PatchSaveAction.chooseSaveFile(this.target)) != null) {
      try {
        // The parent directory is created before the writer opens the file.
        FileUtils.ensureDirectory(file.getParentFile());
        List pairs = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        do {
          if(!iterator.hasNext())
            break;
          RecompareState state = (RecompareState)iterator.next();
          DirectoryPair pair;
          String path = CvsPathUtils.normalizePath((pair = (DirectoryPair)state.getComparison()).getStatus().getPath(), false);
          String localRevision = PatchSaveAction.formatRevision(pair.getLocalName());
          String remoteRevision = PatchSaveAction.formatRevision(pair.getRemoteName());
          // At least one side of each pair must have a revision.
          Preconditions.check((localRevision != null) || (remoteRevision != null), "");
          FileStreamSource localSource = FileStreamSource.of(pair.getLocalDir());
          // The left label falls back to the remote revision when there is no local one.
          String leftLabel = localRevision != null ? localRevision : remoteRevision;
          FileStreamSource remoteSource = FileStreamSource.of(pair.getRemoteDir());
          // Right label: the explicit label if set, else the remote revision, else the local one;
          // e.g. label null, remote null, local r1 gives r1 on both sides.
          String rightLabel = this.label != null ? this.label : remoteRevision != null ? remoteRevision : localRevision;
          pairs.add(new SourcePair(path, localSource, leftLabel, remoteSource, rightLabel));
        } while(true);
        ArrayList pairList = (ArrayList)pairs;
        ViewKey viewKey = this.entries.getEventHandler().getConfig().getNavigator();
        DiffReportWriter writer;
        (writer = new DiffReportWriter(viewKey.getFileSystem(), viewKey.getRepository(), viewKey.getFormat())).write(pairList, file);
        return;
      }
      catch(IOException e) {
        // I/O failures are printed and then reported to the user through the target handler; no
        // further pairs are written.
        e.printStackTrace();
        FileErrors.reportIOError(e, this.target);
      }
    }
  }
  
  protected final boolean isAvailable(Observable observable) {
    SelectionList selection;
    List list;
    // An empty selection makes the action unavailable.
    if((list = (selection = (SelectionList)observable).getItems()).isEmpty())
      return false;
    Iterator iterator = list.iterator();
    do {
      RecompareState state;
      if(! iterator.hasNext())
        break;
      if((state = (RecompareState)iterator.next()).getStatus() == ComparisonStatus.INACTIVE)
        return false;
    } while(true);
    return true;
  }
}
