/*
 * Action named after a file type token. When run, it assigns that token to each item of the group
 * and then fires a data change on the panel. It is available only while the group has a selection,
 * and it registers itself with the group when created.
 */
package calmelio;

import java.util.Iterator;

final class ModelRefresher
  extends AbstractSelectionHandler
{
  private final Token source;
  private final FileTypesPanel      refresher;

  ModelRefresher(Token pSource, FileTypesPanel pRefresher,
    InsertEvent pGroup)
  {
    super(pGroup);
    source    = pSource;
    refresher = pRefresher;
    setName(pSource.toString());

    pGroup.register(this);
  }

  protected final void performOn(Observable pGroup)
  {
    InsertEvent model = (InsertEvent) pGroup;

    Iterator it = model.getItems().iterator();
    while (it.hasNext())
    {
      FileTypeMapping match = (FileTypeMapping) it.next();
      match.setFileType(source);
    }
    refresher.fireDataChanged();
  }

  protected final boolean isAvailable(Observable pModel)
  {
    InsertEvent group = (InsertEvent) pModel;
    return group.hasSelection();
  }
}
