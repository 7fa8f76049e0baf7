package calmelio;

/**
 * Passes each event sink callback to the same-named logger method unchanged.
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
    this.logger.success(message);
  }

  public final void onUpdate(Object message)
  {
    this.logger.update(message);
  }

  public final void onCancel(Object message)
  {
    this.logger.cancel(message);
  }

  public final void onError(Object message, Throwable error)
  {
    this.logger.error(message, error);
  }

  public final void onSkip(Object message)
  {
    this.logger.skip(message);
  }

  public final void onFailure(Object message, Throwable error)
  {
    this.logger.failure(message, error);
  }
}
