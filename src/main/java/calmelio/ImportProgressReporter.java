/*
 * Prefix matcher for server lines that start with "server: Importing ". It turns each matched name
 * into an "Importing <name>" progress message with an ellipsis.
 */
package calmelio;

/**
 * Reports the files the server is importing.
 */
final class ImportProgressReporter extends PrefixMatcher {

  public ImportProgressReporter(OutputSink controller, TextReceiver sink) {
    super(controller, sink, "server: Importing ");
  }

  protected final void handleMatch(String name, TextReceiver destination) {
    name = MessageFormatter.format("Importing {0}", name);
    destination.accept(DialogText.appendEllipsisSpaced(name));
  }
}
