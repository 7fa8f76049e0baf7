package calmelio;

/**
 * Receives the server's output lines and hands each whole line to {@link #appendLine(String)}
 * (standard output) or {@link #handleError(String)} (standard error). Tagged ("MT") pieces are
 * joined into lines first.
 */
public abstract class FilteredOutput implements OptionListener {

  private final LineBuffer tagged = new LineBuffer();

  public void optionChanged(String line, boolean error, boolean isTagged) {
    if (isTagged) {
      final String whole = tagged.handleLine(line);
      if (whole != null)
        appendLine(whole);
      return;
    }
    final String pending = tagged.flush();
    if (pending != null)
      appendLine(pending);
    if (error)
      handleError(line);
    else
      appendLine(line);
  }

  /** A line of standard output. */
  protected abstract void appendLine(String line);

  /** A line of standard error. */
  protected abstract void handleError(String line);
}
