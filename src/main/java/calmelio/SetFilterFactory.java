package calmelio;

import java.util.Set;

/**
 * Creates the commit message panel for a change set of the given entries.
 */
public interface SetFilterFactory
{
  CommitMessagePanel createFilter(Set entries);
}
