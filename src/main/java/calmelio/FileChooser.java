package calmelio;

import java.io.File;

/**
 * Asks the user for one file, in one of the shared {@link ProjectFrame} dialogs. Under Apple's
 * look-and-feel, where Swing's file chooser looks native, {@link FileChooserDialog} is used
 * instead. Its title and acceptor apply to its own calls only; its filter joins the dialog's
 * filter list.
 */
public abstract class FileChooser implements FileResolver {
  private final FileFilterSet filters;
  private final FileAcceptor acceptor;
  private final WildcardPatternResolver picker;
  private final String title;

  FileChooser(final FileFilterSet filters, final FileAcceptor acceptor,
      final WildcardPatternResolver picker, final String title) {
    this.filters = filters;
    this.acceptor = acceptor;
    this.picker = picker;
    this.title = title;
  }

  /**
   * A chooser for a file to open. Any argument may be null.
   */
  public static FileResolver create(final FileFilterSet filters, final FileAcceptor acceptor,
      final String title) {
    if (useSwingChooser())
      return FileChooserDialog.createOpenChooser(title, filters, acceptor);
    return new NullStickyOperation(filters, acceptor, null, title);
  }

  /**
   * A chooser for a file to save; the picker completes names without an extension. Any argument
   * may be null.
   */
  public static FileResolver create(final FileFilterSet filters, final FileAcceptor acceptor,
      final WildcardPatternResolver picker, final String title) {
    if (useSwingChooser())
      return FileChooserDialog.createSaveChooser(title, filters, acceptor, picker);
    return new StickyOperation(filters, acceptor, picker, title);
  }

  public static boolean useSwingChooser() {
    return PlatformInfo.isAppleLookAndFeel();
  }

  protected abstract ProjectFrame newDialog();

  /**
   * Shows the dialog, starting at the given file if there is one, and returns the chosen file, or
   * null when the user cancels. Runs on the event thread.
   */
  public final File resolve(final ResultHandler3 context, final File file) {
    EdtUtils.assertEventThread();
    final ProjectFrame dialog = newDialog();
    final String defaultTitle = dialog.getName();
    final FileAcceptor defaultAcceptor = dialog.getRoot();
    dialog.addListener(context);
    try {
      if (title != null)
        dialog.setName(title);
      if (acceptor != null)
        dialog.setRoot(acceptor);
      if (filters != null)
        dialog.setFilter(filters);
      dialog.setSelection(picker);
      dialog.openFile(file);
      return UiResources.isTaskSucceeded(dialog, context) ? dialog.getCurrentFile() : null;
    } finally {
      dialog.addListener(null);
      dialog.setName(defaultTitle);
      dialog.setRoot(defaultAcceptor);
      dialog.refresh();
    }
  }
}
