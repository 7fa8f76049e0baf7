/*
 * Sends both ordinary output lines and error lines unchanged to one OutputSink, so downstream
 * cannot tell them apart.
 */
package calmelio;

public class MessageForwarder extends FilteredOutput {

  private final OutputSink sink;

  public MessageForwarder(final OutputSink messageSink2) {
    super();
    Preconditions.requireNonNull(messageSink2);
    this.sink = messageSink2;
  }

  protected void appendLine(String s) {
    this.sink.write(s);
  }

  protected void handleError(String s) {
    this.sink.write(s);
  }
}
