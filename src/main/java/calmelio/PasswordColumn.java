/*
 * Table column titled Password/Passphrase showing, for each connection method, its password or a
 * word for how the password is held. SSH, pserver and sserver methods supply the password source;
 * any other method fails the null check.
 */
package calmelio;

final class PasswordColumn
  extends TextOnlyColumn
{
  private final int     attempts;
  private boolean storePassword;

  public PasswordColumn(int pAttempts)
  {
    super("Password/Passphrase");

    attempts = pAttempts;
  }

  private String resolvePassword(ConnectionSpec pMethod)
  {
    RepositoryOperations pw = null;

    if (pMethod instanceof SshConnection)
      pw = ((SshConnection) pMethod).getPassword();
    else if (pMethod instanceof PServerMethod)
      pw = ((PServerMethod) pMethod).getScrambler();
    else if (pMethod instanceof SServerProtocol)
      pw = ((SServerProtocol) pMethod).getPasswordCredential();
    Preconditions.requireNonNull(pw);

    if (!pw.isInteractive())
      return null;

    // With storePassword set, the stored text itself is shown, fetched with no error display or
    // context; a cancelled store becomes an AppRuntimeException.
    if (storePassword)
    {
      try
      {
        return pw.execute(null, null);
      }
      catch (PasswordStoreCancelledException e)
      {
        throw new AppRuntimeException();
      }
    }
    else
    {
      if (!pw.isInteractive())
        return "Unknown";
      // Otherwise the cell shows Known when isRemote is false and Stored when it is true.
      if (!pw.isRemote())
        return "Known";

      return "Stored";
    }
  }

  public final int getAttempts()
  {
    return attempts;
  }

  public final void setStorePassword(boolean pFlag)
  {
    storePassword = pFlag;
  }
  public final boolean isStorePassword()
  {
    return storePassword;
  }

  protected final String formatValue(Object pValue)
  {
    return resolvePassword((ConnectionSpec) pValue);
  }
}
