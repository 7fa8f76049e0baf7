/*
 * Logging level that routes a message to the logger's warn output.
 */
package calmelio;

final class WarnLogLevel extends LoggingLevel {

    WarnLogLevel(String name) {
    super(name, null);
  }

  public final void log(final Logger2 logger, Object o) {
    logger.warn(o);
  }
}
