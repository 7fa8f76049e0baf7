/*
 * Collects file revisions into groups by display root. addToGroup wraps a path and its from and to
 * revisions in a FileRevision and adds it to the first group whose root is the same object, or
 * starts a new group when none matches. getGroups returns the live collection, not a copy.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FileGroups {
  private final Collection groups;

  public FileGroups() {
    this.groups = new ArrayList();
  }

  public final Collection getGroups() {
    return this.groups;
  }

  public final void addToGroup(
      RemoteFilePath path,
      String fromRevision,
      String toRevision,
      WorkingDirectoryNode displayRoot) {
    FileRevision fileRevision =
        new FileRevision(
            path,
            fromRevision,
            toRevision);
    RevisionGroup result = null;
    Iterator iterator = this.groups.iterator();
    RevisionGroup group;
    while (iterator.hasNext()) {
      group = (RevisionGroup) iterator.next();
      // Uses identity, not equals, so two equal but distinct roots produce separate groups.
      if (group.getRoot() != displayRoot) continue;
      result = group;
      break;
    }
    if (result != null) {
      result.addItem(fileRevision);
    } else {
      this.groups.add(new RevisionGroup(displayRoot, fileRevision));
    }
  }
}
