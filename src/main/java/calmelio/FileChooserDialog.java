package calmelio;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Builder class for showing a common file chooser dialog and processing the user's
 * input.
 */
final class FileChooserDialog implements FileResolver {

  /** The dialog title, or <code>null</code> for the default title. */
  private final String title;

  /** The file filter, or <code>null</code>. */
  private final FileFilterSet filter;

  /** Determines whether this chooser is a save (or open) dialog. */
  private final boolean saveMode;

  /**
   * Creates a builder for a simple open file chooser dialog.
   * 
   * @param label The dialog title, may be <code>null</code>.
   * @return The requested builder, not <code>null</code>.
   */
  public static FileResolver createOpenChooser(String label, FileFilterSet filter,
  		FileAcceptor acceptor) {
    // A null label makes resolve use the look and feel's default dialog title.
    return new FileChooserDialog(filter, false, label);
  }

  /**
   * Creates a builder for a simple save file dialog.
   * 
   * @param label The dialog title, may be <code>null</code>.
   * @return The requested builder, not <code>null</code>.
   */
  public static FileResolver createSaveChooser(String label, FileFilterSet filter,
  		FileAcceptor observer, WildcardPatternResolver wrapper) {
    return new FileChooserDialog(filter, true, label);
  }

  private FileChooserDialog(FileFilterSet filter, boolean saveMode, String label) {
  	this.filter = filter;
  	this.saveMode = saveMode;
  	this.title = label;
  }

  public final File resolve(ResultHandler3 errorHandler, File initialFile) {
    JFileChooser dialog = new JFileChooser();
    // Only plain files can be chosen, and only one at a time.
    dialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    dialog.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
    dialog.setMultiSelectionEnabled(false);

    if (initialFile != null) {
      dialog.setSelectedFile(initialFile);
    }
    if (filter != null) {
      // The wrapper gets this dialog builder rather than the filter itself and can read it through
      // getFilter.
      dialog.setFileFilter(new DelegatingFileFilter(this));
    }
    String label = this.title != null ? this.title : dialog.getUI().getDialogTitle(dialog);
		// Returns null when runFileChooser reports false; otherwise returns the single selected
		// file.
		if (!UiResources.runFileChooser(dialog, label, errorHandler)) {
			return null;
		} else {
			return dialog.getSelectedFile();
		}
  }

  /**
   * Gives code outside the class access to the filter of a given builder.
   */
  static FileFilterSet getFilter(FileChooserDialog dialog) {
    return dialog.filter;
  }
}
