package calmelio;

/**
 * Authenticates with a user name and password.
 */
public interface Authenticator
{
  /**
   * Authenticates with the given user name and password.
   * 
   * @param user The user name for login.
   * @param password The password which should be used.
   * @param tokens Passed on to the authentication.
   */
  boolean authenticate (String user, String password, Checkable tokens)
    throws DiffException;
}
