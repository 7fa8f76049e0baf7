package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns an annotate result into numbered lines and opens a view on them.
 */
final class AnnotateHandler
  implements ObjectReceiver
{
  private final MainWindow context;
  
  public AnnotateHandler(MainWindow paramMainWindow)
  {
    context = Preconditions.requireNonNull(paramMainWindow);
  }
  
  /**
   * The argument must be an ItemGroup whose items are ChangeInfo objects.
   */
  @Override
public final void accept(Object paramObject)
  {
    ItemGroup localItemGroup = (ItemGroup)paramObject;
    // Every line's date is formatted with the user's configured date format.
    DateFormat localDateFormat = context.getApplication().getPreferences().getUiSettings().getSettingsStore().getDateFormat();
    int i = 0;
    List localList = new ArrayList();
    // one row per annotated line, numbered from zero
    for (ChangeInfo localEntry : (List<ChangeInfo>)localItemGroup.getItems())
    {
      StringRevisionId localRevision = new StringRevisionId(localEntry.getRevision());
      String author = localEntry.getAuthor();
      Date localDate = localEntry.getDate();
      String dateText = localDateFormat.format(localDate);
      String text = localEntry.getText();
      localList.add(new LogEntry(localRevision, author, localDate, dateText, text, i++));
    }
    // An empty file shows a message instead of opening an empty view.
    if (localList.isEmpty())
    {
      UiResources.runFileTask("Annotate", "File is empty - nothing to display.", null, context.getPreferencesStore());
      return;
    }
    String str = localItemGroup.getName();
    GlobalPreferences localPreferences2;
    MergeSettings localMergeSettings = (localPreferences2 = context.getApplication().getPreferences()).getDefaultTextView();
    EdtUtils.runAndWait(new AnnotateTask(context, localMergeSettings, localPreferences2, (ArrayList)localList, str));
  }
}
