/*
 * Dialog task for listing repository files: it shows a tabbed pane with tag filter options and a
 * refresh mode tab, validates the options when run, and moves the chosen state in and out of
 * settings objects.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class ListRepositoryFilesPanel extends ErrorReportingTask {
  private final TagFilterOptions options;
  private final RefreshModePanel tagSelector = new RefreshModePanel();
  
  public ListRepositoryFilesPanel(ResultHandler3 context) {
    super(new ErrorDisplay(context));
    options = new TagFilterOptions("List all files", "List only files with tag", context);
    setName("List Repository Files");
    initComponents();
  }
  
  protected final JComponent createContent() {
    JTabbedPane pane;
    (pane = new JTabbedPane()).addTab("List Repository Files Options", options.getComponent());
    tagSelector.addTabTo(pane);
    return pane;
  }

  protected final void doWork() throws UserInputException {
    // Invalid options surface as a UserInputException from validate.
    options.validate();
  }


  protected final void reset() {
    super.reset();
    options.reset();
  }
  public final String getTag() {
    return options.getTag();
  }
  
  /**
   * Options come from the change context and main window, while the refresh mode comes from the
   * stored settings; store writes back only the mode.
   */
  public final void load(ChangeContext changeContext, ListRepositoryFilesSettings settings, MainWindow mainWindow) {
    options.load(changeContext, mainWindow);
    tagSelector.setMode(settings.getState());
  }
  
  public final void store(ListRepositoryFilesSettings settings) {
    settings.setState(tagSelector.getMode());
  }
}
