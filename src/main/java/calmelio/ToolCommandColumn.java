package calmelio;

/**
 * The command of an external tool entry.
 */
final class ToolCommandColumn extends TextOnlyColumn {

  ToolCommandColumn(ExternalToolsPage page, String heading) {
    super(heading);
  }

  protected final String formatValue(final Object item) {
    return ((FileTypeSettings) item).getFileStarter().getCommand();
  }
}
