/*
 * Opens a comparison of two file sources after checking whether their contents are equal, either
 * by running an external tool or by opening a built-in view through EdtUtils.runAndWait.
 * compareFiles opens a window and passes the given handler on, while compareFilesInDialog opens a
 * panel and uses the main window's preferences store as the handler. Both stop early when
 * confirmCompare returns false, which happens only when the files are equal and
 * UiResources.runTask returns false.
 */
package calmelio;

import java.io.IOException;

public final class FileCompare {

    private static final Logger2 log = ProviderRegistry.lookup(
        "sm.compare");

    public static void compareFiles(
        ContextSource leftProvider,
        ContextSource rightProvider,
        ComparatorEntry fileCompare,
        String fullFileName,
        MainWindow target,
        ResultHandler3 context) {
        if (!confirmCompare(leftProvider, rightProvider, context)) {
            return;
        }
        // External tools receive both directories, with the current project's root path passed
        // once for each side.
        if (fileCompare.isExternal()) {
            String root;
            FileTypeAction runner;

            root = target.getWindowManager().getCurrentProject()
                .getRootPath();
            runner = ComparatorEntry.createRunner(fileCompare, leftProvider
                .getDirectory(), root, rightProvider.getDirectory(), root,
                context);
            runner.run();
        } else {
            // runAndWait returns only after the task has run, so this method does not return
            // before the view task finishes.
            EdtUtils.runAndWait(new OpenWindowTask(
                target,
                fullFileName,
                leftProvider,
                rightProvider,
                target.getApplication().getPreferences()));
        }
    }

    public static void compareFilesInDialog(
        ContextSource leftProvider,
        ContextSource rightProvider,
        ComparatorEntry fileCompare,
        MainWindow target) {

        if (!confirmCompare(leftProvider, rightProvider, target
            .getPreferencesStore())) {
            return;
        }
        if (fileCompare.isExternal()) {
            String root;
            FileTypeAction runner;

            root = target.getWindowManager().getCurrentProject()
                .getRootPath();
            runner = ComparatorEntry.createRunner(fileCompare, leftProvider
                .getDirectory(), root, rightProvider.getDirectory(), root,
                target
                .getPreferencesStore());
            runner.run();
        } else {
            EdtUtils.runAndWait(new OpenPanelTask(
                target,
                leftProvider,
                rightProvider,
                target.getApplication().getPreferences()));
        }
    }

    private static boolean confirmCompare(
        ContextSource leftProvider,
        ContextSource rightProvider,
        ResultHandler3 context) {
        // Returns true without asking when the files differ; on an IOException the error is logged
        // and true is still returned, so a read failure never blocks the compare.
        try {
            if (!FileUtils.filesEqual(
                leftProvider.getDirectory(),
                rightProvider.getDirectory())) {
                return true;
            }
            return UiResources.runTask(
                "File Compare",
                "Both file contents are equal. Should the file compare be opened anyway?",
                "To anyhow see the file contents, click 'Open'.",
                "Open",
                false,
                context);
        } catch (IOException err) {
            log.error(
                new StringBuffer()
                    .append("IO/error comparing binary files ")
                    .append(leftProvider.getDirectory())
                    .append(" and ")
                    .append(rightProvider.getDirectory())
                    .append(": ")
                    .append(err.getLocalizedMessage()).toString());
        }
        return true;
    }
}
