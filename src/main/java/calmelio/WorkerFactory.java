package calmelio;

/**
 * Factory creating marked entry text lines.
 */
public final class WorkerFactory implements TextLineFactory {
  /**
   * The shared factory instance.
   */
  public static final TextLineFactory INSTANCE = new WorkerFactory();

  /**
   * Prevents external instantiation.
   */
  private WorkerFactory() {}

  /**
   * Instantiates the text line.
   *
   * @param model the logical resource to draw.
   * @param view the view setup.
   * @param folderRank the ranking for this text line.
   * @return the created text line.
   */
  public final TextBlockLine create(LineRootElement model, String view, Rankable folderRank) {
    // The shared factory is stateless; each call creates a new MarkedEntry.
    return new MarkedEntry(model, view, folderRank);
  }
}
