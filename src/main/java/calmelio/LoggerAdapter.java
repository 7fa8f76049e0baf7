package calmelio;

/**
 * Passes each event sink callback to a logger method unchanged: success to debug, update to
 * info, cancel to warn, error to error, skip to error and failure to warn.
 */
final class LoggerAdapter
implements EventSink
{
  private final Logger2        logger;

  public LoggerAdapter(Logger2 logger)
  {
    super();
    Preconditions.requireNonNull(logger);
    this.logger     = logger;
  }

  /**
   * Ready only while debug output is enabled. The other callbacks forward regardless.
   */
  public final boolean isReady()
  {
    return (this.logger.isDebugEnabled());
  }

  public final void onSuccess(Object message)
  {
    this.logger.debug(message);
  }

  public final void onUpdate(Object message)
  {
    this.logger.info(message);
  }

  public final void onCancel(Object message)
  {
    this.logger.warn(message);
  }

  public final void onError(Object message, Throwable error)
  {
    this.logger.error(message, error);
  }

  public final void onSkip(Object message)
  {
    this.logger.error(message);
  }

  public final void onFailure(Object message, Throwable error)
  {
    this.logger.warn(message, error);
  }
}
