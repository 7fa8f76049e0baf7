/*
 * Drives startup. run, on the event thread, creates the main window and shows the welcome dialog.
 * finishLoad gets the main window by waiting on the event thread, reports unreadable settings
 * files and applies the optional processors. It then queues a ProjectLoadTask for a later
 * event-thread pass. applyUpdate chooses what to open first, from a given path or the stored
 * startup action, and always ends with an update check. Helper tasks built with this loader reach
 * its private state through the static methods.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Controls the loading process.
 */
public final class SettingsLoader
    {
    private final AppModel project;

    public SettingsLoader(AppModel project)
        {
        this.project = Preconditions.requireNonNull(project);
        }
        
    public final void run()
        {
        // Must be called on the event thread.
        EdtUtils.assertEventThread();

        MainWindow mainWindow = MainWindow.create(project);
       
        loadSettings(mainWindow);
        }

    public final void finishLoad(
      String projectToOpen, Filter2 versionProcessors, SortedSet invalidPresets)
        {
        // ImportResultSupplier runs on the event thread, and its result is cast to the main
        // window.
        MainWindow mainWindow = (MainWindow)
          EdtUtils.evaluateAndWait(new ImportResultSupplier(this));
        ResultHandler3 context = mainWindow.getPreferencesStore();

        // With files b.xml and a.xml the text reads "Following settings files could not be read:
        // ", then a.xml and b.xml as StringUtils.appendList writes them, then ".". A single file
        // keeps "file" singular.
        if (invalidPresets.size() > 0)
            {
            List backupFileNames = new ArrayList(invalidPresets.size());
            Iterator iterator = invalidPresets.iterator();
            while (iterator.hasNext())
                {
                File file = (File) iterator.next();
                backupFileNames.add(file.getName());
                }
            // Only the bare names are shown, so they are sorted as names.
            Collections.sort(backupFileNames);
            
            StringBuffer text = new StringBuffer();
            text.append("Following settings file");
            if (invalidPresets.size() > 1)
                text.append("s");
            text.append(" could not be read: ");
            StringUtils.appendList(backupFileNames, text);
            text.append(".");
            
            UiResources.runRemoteTask("Settings", text.toString(),
              "Backup files are created for further investigation.",
              context);
            }

        // A null versionProcessors skips this step.
        if (versionProcessors != null)
            versionProcessors.apply(context);

        // Opening the project waits for a later event-thread task, after the message and
        // processors above.
        EdtUtils.runLater(
          new ProjectLoadTask(this, mainWindow, projectToOpen));
        }
    
    /**
     * When the welcome dialog does not succeed, nothing changes. A chosen repository is opened;
     * otherwise the selected option picks the command key, with createModule as the fallback.
     */
    private void loadSettings(MainWindow model)
        {
        ResultHandler3 context = model.getPreferencesStore();
        
        ProjectList index = project.getDateIndex();
        WelcomePanel panel = new WelcomePanel(index);
        if (!UiResources.isTaskSucceeded(
          panel, context))
            return;
        
        RepositoryRoot data = panel.getSelectedItem();
        
        // open repository if one was selected
        if (data != null)
            {
            OpenProjectAction.openProject(data, model, Boolean.TRUE);
            } else
            {
            if (panel.isCheckOutSelected())
                model.setSelectedRevision(CommandKeys.checkout);
            else if (panel.isCreateProjectSelected())
                model.setSelectedRevision(CommandKeys.createProject);
            else
                model.setSelectedRevision(CommandKeys.createModule);
            }
        }

    private void updateView(ResultHandler3 context)
        {
        UpdateSettings settings =
          project.getPreferences().getUpdateSettings();
        // Checks for updates against the stored update settings and the license's free-update
        // limit; BackgroundJobLauncher gets this loader.
        project.getUpdateChecker().check(
            settings, License.getInstance().getFreeUpdatesUntil(),
            false,
            context, 
            new BackgroundJobLauncher(this),
            false);
    	}

    private void showStartupTips(ResultHandler3 context)
        {
        // show tips if desired
        WindowState windowState =
          project.getPreferences().getTipOfTheDaySettings();
        if (windowState.isShowAtStartup())
            TipsAction.showTips(context, windowState);
        }
    
    /**
     * Acts only when the preference to remove obsolete projects is on and the index reports
     * missing projects. Only the projects picked in the dialog are removed, and a dialog that does
     * not succeed removes none.
     */
    private void checkReferences(ResultHandler3 context)
        {
        // check whether the configuration no longer references project node
        // and ask to delete invalid project node if any
        GlobalPreferences settings = project.getPreferences();
        if (!settings.isRemoveObsoleteProjects())
            return;
        
        ProjectList index = project.getDateIndex();
        Collection missingProjects = index.getMissingProjects();
        if (missingProjects.isEmpty())
            return;
        
        // ask for user confirmation
        ObsoleteProjectsDialog panel = new ObsoleteProjectsDialog(missingProjects);
        if (!UiResources.isTaskSucceeded(
          panel, context))
            return;
        
        // remove selected ones from index
        index.removeProjects(panel.getProjects());
        }

    /**
     * Static access for helper tasks that hold a loader and need its project.
     */
    static AppModel getProject(SettingsLoader loader)
        {
        return loader.project;
        }

    /**
     * Runs on the event thread. A root path leads to showing tips and then opening that path.
     * Otherwise SHOW_WELCOME shows tips, checks references and runs the welcome dialog.
     * OPEN_LAST_PROJECT checks references and then opens the most recent project. Any other action
     * only shows tips.
     */
    static void applyUpdate(SettingsLoader loader, MainWindow model, String rootPath)
        {
        EdtUtils.assertEventThread();
        
        ResultHandler3 context = model.getPreferencesStore();

        // check how to open the project
        if (rootPath != null)
            {
            loader.showStartupTips(context);
            
            // reopen the given path
            RepositoryRoot node = loader.project.getDateIndex().findProject(rootPath);
            if (node == null)
                {
                // make up a new one using the applicable startup settings
                GlobalPreferences settings = loader.project.getPreferences();
                // A path not found in the index gets a new node built from the startup settings.
                node = RepositoryRoot.fromSnapshot(settings);
                }
            // A node found in the index also gets the given path set.
            node.setRootPath(rootPath);
            model.openFile(node, null);
            } else
            {
            GlobalPreferences settings = loader.project.getPreferences();
            StartupAction action = settings.getStartupAction();
            
            if (action == StartupAction.SHOW_WELCOME)
                {
                loader.showStartupTips(context);
                // make sure all projects still exist, though
                loader.checkReferences(context);
                
                loader.loadSettings(model);
                } else if (action == StartupAction.OPEN_LAST_PROJECT)
                {
                // first - make sure the selected
                // project still exists
                loader.checkReferences(context);

                RepositoryRoot root =
                  loader.project.getDateIndex().getLastRecentlyUsedProject();
                // When a project is opened, tips are not shown here and StartupTipsTask is passed
                // along instead. With no recent project only the tips are shown.
                if (root != null) {
                    model.openFile(root, new StartupTipsTask(loader, context));
                    } else {
                    loader.showStartupTips(context);
                    }
                } else
                {
                loader.showStartupTips(context);
                }
            }
        
        // show info about auto update & check for updates
        loader.updateView(context);
        }
    
    /**
     * Static access for StartupTipsTask and similar helpers.
     */
    static void showStartupTips(SettingsLoader loader, ResultHandler3 context)
        {
        loader.showStartupTips(context);
        }
    }
