package calmelio;

import java.io.File;
import java.util.List;

/**
 * Runnable that shows a file log panel for the given file and list, and then hands it to the
 * result handler.
 */
final class BackgroundTask implements Runnable
{
    private TextSettings textSettings;
    private MergeSettings mergeSettings;
    private File file;
    private List list;
    private ResultHandler3 context;
    
    /**
     * Instantiates a new background task.
     * @param textSettings the text settings
     * @param mergeSettings the merge settings
     * @param file the file
     * @param list the list
     * @param context the result handler
     */
    BackgroundTask(TextSettings textSettings, MergeSettings mergeSettings, File file, List list, ResultHandler3 context)
    {
        this.textSettings = textSettings;
        this.mergeSettings = mergeSettings;
        this.file = file;
        this.list = list;
        this.context = context;
    }

    public final void run()
    {
        FileLogPanel panel;
        (panel = new FileLogPanel(textSettings, mergeSettings)).setContent(file, list);
        // The success result is ignored; this task has nothing to do afterwards.
        UiResources.isTaskSucceeded(panel, context);
    }
}
