/*
 * Gives callers a RefreshOptions cache and a CommitMessageSettings session.
 */
package calmelio;

public interface ConnectionProvider {
   RefreshOptions getCache();

   CommitMessageSettings getSession();
}
