package calmelio;

/**
 * The arguments of an external tool entry.
 */
final class RepositoryNameColumn extends TextOnlyColumn {

  RepositoryNameColumn(ExternalToolsPage page, String heading) {
    super(heading);
  }

  protected final String formatValue(final Object item) {
    return ((FileTypeSettings) item).getFileStarter().getParameters();
  }
}
