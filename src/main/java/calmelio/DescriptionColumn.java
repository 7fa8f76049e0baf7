package calmelio;

/**
 * Where an external tool entry runs: in the file's directory or in the working directory.
 */
final class DescriptionColumn extends TextOnlyColumn {

  private final String workingDirectory;

  DescriptionColumn(ExternalToolsPage page, String heading, String editingLabel) {
    super(heading);
    workingDirectory = WorkingDirectoryLabels.workingDirectoryLabel(editingLabel);
  }

  protected final String formatValue(final Object item) {
    return ((FileTypeSettings) item).isRunInFileDirectory() ? "File's directory" : workingDirectory;
  }
}
