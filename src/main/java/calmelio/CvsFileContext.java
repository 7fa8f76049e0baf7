/*
 * Answers settings lookups for one main window and serves as its own service, display, connection
 * and navigator provider. Global preferences are read once at construction. Project-specific
 * values come from the window manager's current project, which is looked up again on every call.
 * getSession and getHistory read only the global preferences, so they work with no project open;
 * the other project getters return null then.
 */
package calmelio;

final class CvsFileContext implements ServiceProvider,
                                      DisplaySettingsProvider,
                                      ConnectionProvider,
                                      NavigatorProvider {
    // instance data for initialized instances
    private final MainWindow                context;
    /**
     * Final, so it keeps the preferences object the application returned at construction.
     */
    private final GlobalPreferences                   repository;

    // methods

    public CvsFileContext(MainWindow context) {
        // Rejects a null window before it is dereferenced on the next lines.
        Preconditions.requireNonNull(context);
        this.context = context;
        repository = context.getApplication().getPreferences();
    }

    public final ValueHolder getSession2() {
        RepositoryRoot session = getSession3();
        if (session == null)
            return null;
        return session.getHistory();
    }

    /**
     * The three provider getters return this object, since it implements each of those interfaces
     * itself.
     */
    public final NavigatorProvider getConfig() {
        return this;
    }

    public final ConnectionProvider getRepository() {
        return this;
    }

    public final DisplaySettingsProvider getFileSystem() {
        return this;
    }

    public final ViewKey getNavigator() {
        RepositoryRoot session = getSession3();
        if (session == null)
            return null;
        ProjectSettings cvsSettings = session.getConfig();
        // Combines the project's config with the global preferences into one navigator key.
        return ViewKey.of(cvsSettings, repository);
    }

    public final RefreshOptions getCache() {
        RepositoryRoot session = getSession3();
        // Null-safe chain: no project, or a project with no action settings, yields null instead
        // of an exception.
        SettingsHolder s = session == null ? null
                                         : session.getPreferences()
                                                  .getActionSettings();
        return s == null ? null : s.getCommitSettings();
    }

    public final CommitMessageSettings getSession() {
        return repository.getActionSettings().getCommitSettings();
    }

    public final TagOptions getRevisionInfo() {
        RepositoryRoot session = getSession3();
        if (session == null)
            return null;
        SettingsHolder s = session.getPreferences()
                                .getActionSettings();
        return s.getLogSettings();
    }

    public final WindowBounds getHistory() {
        return repository.getWindowBounds().getChangeReportWindow();
    }

    /**
     * Because the project is looked up on each call, results follow whichever project is current
     * at that moment.
     */
    private RepositoryRoot getSession3() {
        return context.getWindowManager().getCurrentProject();
    }
}
