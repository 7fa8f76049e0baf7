package calmelio;

/**
 * The command of an external tool entry.
 */
final class ProjectNameFormatter extends TextOnlyColumn {

  ProjectNameFormatter(ExternalToolsPage page, String heading) {
    super(heading);
  }

  protected final String formatValue(final Object item) {
    return ((FileTypeSettings) item).getFileStarter().getCommand();
  }
}
