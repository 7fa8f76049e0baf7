/*
 * Turns an annotation result into numbered rows and shows them in an annotate view. accept casts
 * the received object to an ItemGroup and converts each of its ChangeInfo items into a LogEntry.
 * Each entry carries the revision, the author, the date, the date formatted with the user's date
 * format, the line text and a zero-based index. The list is then handed to an AnnotateTask run
 * through EdtUtils.runAndWait. An empty group shows a message instead and opens no view.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class AnnotateHandler
  implements ObjectReceiver
{
  private final MainWindow context;
  
  public AnnotateHandler(MainWindow mainWindow)
  {
    context = Preconditions.requireNonNull(mainWindow);
  }
  
  /**
   * The argument must be an ItemGroup whose items are ChangeInfo objects.
   */
  @Override
public final void accept(Object result)
  {
    ItemGroup group = (ItemGroup)result;
    // The date format is read from the preferences on every call rather than kept in a field.
    DateFormat dateFormat = context.getApplication().getPreferences().getUiSettings().getSettingsStore().getDateFormat();
    int i = 0;
    List lines = new ArrayList();
    // one row per annotated line, numbered from zero
    for (ChangeInfo line : (List<ChangeInfo>)group.getItems())
    {
      StringRevisionId localRevision = new StringRevisionId(line.getRevision());
      String author = line.getAuthor();
      Date date = line.getDate();
      String dateText = dateFormat.format(date);
      String text = line.getText();
      lines.add(new LogEntry(localRevision, author, date, dateText, text, i++));
    }
    // An empty annotation opens no view, only a message titled "Annotate".
    if (lines.isEmpty())
    {
      UiResources.runFileTask("Annotate", "File is empty - nothing to display.", null, context.getPreferencesStore());
      return;
    }
    String str = group.getName();
    GlobalPreferences preferences;
    // The view uses the preferences' default text view settings, and the same preferences object
    // is passed along to the task.
    MergeSettings viewSettings = (preferences = context.getApplication().getPreferences()).getDefaultTextView();
    EdtUtils.runAndWait(new AnnotateTask(context, viewSettings, preferences, (ArrayList)lines, str));
  }
}
