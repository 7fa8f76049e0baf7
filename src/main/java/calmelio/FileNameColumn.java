package calmelio;

/**
 * The file pattern of an external tool entry.
 */
final class FileNameColumn extends TextOnlyColumn {

  FileNameColumn(ExternalToolsPage page, String heading) {
    super(heading);
  }

  protected final String formatValue(final Object item) {
    return ((FileTypeSettings) item).getFilePattern();
  }
}
