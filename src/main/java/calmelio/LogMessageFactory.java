/*
 * Builds a "Log Message" CommitMessagePanel for a set of files. The files are first converted to
 * paths with TreeUtils, and the panel is pointed at the ConnectionProvider given at construction.
 */
package calmelio;

import java.util.Set;

final class LogMessageFactory
  implements SetFilterFactory
{
  private ConnectionProvider repository;
  
  LogMessageFactory(ConnectionProvider target)
  {
    repository = target;
  }
  
  @Override
public final CommitMessagePanel createFilter(Set files)
  {
    Set paths = TreeUtils.pathsOf(files);
    CommitMessagePanel panel;
    (panel = new CommitMessagePanel("Log Message", new SetHolder(this, paths))).setTarget(repository);
    return panel;
  }
}
