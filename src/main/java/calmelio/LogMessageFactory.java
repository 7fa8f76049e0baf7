package calmelio;

import java.util.Set;

final class LogMessageFactory
  implements SetFilterFactory
{
  private ConnectionProvider repository;
  
  LogMessageFactory(ConnectionProvider paramConnectionProvider)
  {
    repository = paramConnectionProvider;
  }
  
  /**
   * Each call creates a new panel titled "Log Message" and aimed at the stored repository.
   */
  @Override
public final CommitMessagePanel createFilter(Set paramSet)
  {
    Set localSet = TreeUtils.pathsOf(paramSet);
    CommitMessagePanel localCommitMessagePanel;
    (localCommitMessagePanel = new CommitMessagePanel("Log Message", new SetHolder(this, localSet))).setTarget(repository);
    return localCommitMessagePanel;
  }
}
