package calmelio;

/**
 * Receives error and warning messages, each tagged with a comparable key.
 */
public interface MessageSink
  extends ComponentProvider
{
  void addError(Comparable gisp, String message);
  void addWarning(Comparable gisp, String message);
}
