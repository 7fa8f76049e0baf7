/*
 * Opens CVS connections for one repository spec, option set and handler. The static openConnection
 * picks a proxy or plain socket transport and lets the spec run the connection with it.
 * connectOnce validates the spec first and logs each failure kind before rethrowing it. connect
 * retries after authentication failures for as long as the user agrees. tryAuthenticate opens one
 * connection and closes it to check the credentials.
 */
package calmelio;

public final class ConnectionOpener
{
  private static final Logger2 log = ProviderRegistry.lookup("sm.connectionFactory");

  public static Connection openConnection(ConnectionSpec spec, ConnectionOptions options, ConditionCheck condition, StreamWrapper stream, ResultHandler3 handler)
    throws CvsException
  {
    TransportFactory transportFactory = null;

    // When the spec asks for a proxy, the transport comes from the proxy settings in the options;
    // otherwise a plain socket transport is built. Both are given the same condition.
    if (spec.isUseProxy())
      transportFactory = options.getProxySettings().createConnection(condition);

    else
      transportFactory = SocketTransportFactory.create(condition);

    // The spec performs the connection itself, using the options, stream, handler and chosen
    // transport.
    return spec.run(options, stream, handler, transportFactory);
  }

  private final ConnectionSpec repository;

  private final ConnectionOptions settings;

  private final ResultHandler3 parentWindow;

  /**
   * All three arguments must be non-null. The handler is also passed to the retry prompt, the
   * error dialog and the connection log.
   */
  public ConnectionOpener(ConnectionSpec spec, ConnectionOptions options, ResultHandler3 handler)
  {
    repository = Preconditions.requireNonNull(spec);
    settings = Preconditions.requireNonNull(options);
    parentWindow = Preconditions.requireNonNull(handler);
  }

  /**
   * Loops until connectOnce succeeds or the user declines. After a AuthenticationFailedException failure, the
   * retry question runs on the event thread while this thread waits for the answer. Declining
   * throws AuthenticationCancelledException, and other failures propagate.
   */
  public final Connection connect(ConditionCheck condition, StreamWrapper stream)
    throws CvsException
  {
    while (true)
      try
      {
        return connectOnce(condition, stream);
      }

      catch (AuthenticationFailedException e)
      {
        log.error(e.getLocalizedMessage());

        // evaluateAndWait blocks this thread until the prompt on the event thread answers; true
        // starts another attempt, false ends in cancellation.
        boolean retry =
            ((Boolean)EdtUtils.evaluateAndWait(new DeferredTask(repository, e, parentWindow)))
              .booleanValue();

        if (retry)
          continue;

        throw new AuthenticationCancelledException();
      }
  }

  /**
   * Opens a connection and closes it right away to test the credentials. AuthenticationFailedException is rethrown
   * unchanged. Other CvsExceptions show an error dialog and return false.
   */
  public final boolean tryAuthenticate(ConnectionLogFactory logFactory)
    throws AuthenticationFailedException
  {
    Connection connection;

    try
    {
      // Uses the default condition and a connection log stream opened for the handler.
      connection = connectOnce(ConditionCheck.DEFAULT, logFactory.openConnectionLog(parentWindow));
    }

    catch (AuthenticationFailedException e)
    {
      // Caught first so that the broader CvsException branch below never turns an authentication
      // failure into a dialog.
      throw e;
    }

    catch (CvsException e)
    {
      UiResources.runRemoteTask(
          "Authentication Failed",
          "You could not get authenticated by the CVS server.",
          new StringBuffer().append("Details:\n").append(e.getMessage()).toString(),
          parentWindow);

      return false;
    }

    // Only reached when the connection opened; it served only as a credential check, so it is
    // closed at once.
    connection.close();

    return true;
  }

  private Connection connectOnce(ConditionCheck condition, StreamWrapper stream)
    throws CvsException
  {
    try
    {
      // Validation runs before any transport is built, so an incomplete spec fails without opening
      // a connection.
      repository.validate();
    }

    catch (InvalidConnectionException e)
    {
      log.error("Invalid repository", e);

      // The message names the spec's cache key and the validation details, and the original
      // exception is kept as the cause.
      throw new CvsException(
          new StringBuffer().append("Repository ")
            .append(repository.getCacheKey())
            .append(" is incomplete or unsupported.\nDetails: ").append(e.getMessage())
            .toString(),
          e);
    }

    try
    {
      return openConnection(repository, settings, condition, stream, parentWindow);
    }

    catch (AuthenticationFailedException e)
    {
      // Rethrown unlogged; connect logs it before asking the user to retry.
      throw e;
    }

    catch (AuthenticationCancelledException e)
    {
      // Cancellation is logged as an error and other CvsExceptions as a warning, and both are
      // rethrown unchanged.
      log.error("Authentication cancelled");

      throw e;
    }

    catch (CvsException e)
    {
      log.warn("Could not open connection", e);

      throw e;
    }
  }
}
