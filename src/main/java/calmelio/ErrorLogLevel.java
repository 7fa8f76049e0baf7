/*
 * Logging level that routes a message to the logger's error output.
 */
package calmelio;

final class ErrorLogLevel extends LoggingLevel {

    ErrorLogLevel(String name) {
    super(name, null);
  }

  public final void log(final Logger2 logger, Object o) {
    logger.error(o);
  }
}
