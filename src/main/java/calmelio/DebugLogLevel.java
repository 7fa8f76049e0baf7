/*
 * Logging level that routes a message to the logger's debug output.
 */
package calmelio;

final class DebugLogLevel extends LoggingLevel {

    DebugLogLevel(String name) {
    super(name, null);
  }

  public final void log(final Logger2 logger, Object o) {
    logger.debug(o);
  }
}
