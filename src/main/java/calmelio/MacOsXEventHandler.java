/*
 * Connects the platform's application events to the app: About and Preferences run the given
 * actions, Quit asks the updater to close all windows, and ReOpen runs the command handler when no
 * window is open.
 */
package calmelio;

import com.miratra.sc.application.macosx.ScMacOsXApplicationEventHandler;

final class MacOsXEventHandler implements ScMacOsXApplicationEventHandler {
    private AppModel controller;
    private NoArgAction preferencesAction;
    private NoArgAction aboutAction;

    MacOsXEventHandler(
        final CalmeLioLauncher owner, final NoArgAction aboutAction,
        final NoArgAction preferencesAction, final AppModel controller) {

        this.aboutAction = aboutAction;
        this.preferencesAction = preferencesAction;
        this.controller = controller;
    }

    public final void handleAbout() {
        aboutAction.execute();
    }

    public final void handlePreferences() {
        preferencesAction.execute();
    }

    /**
     * The result of closeAll is handed back to the platform as the quit decision.
     */
    public final boolean handleQuit() {
        return controller.getUpdater().closeAll();
    }

    /**
     * Does nothing and returns false while any window is open; otherwise it runs the command
     * handler and returns true.
     */
    public final boolean handleReOpen() {
        if (controller.getUpdater().getWindows().size() > 0)
            return false;

        controller.getCommandHandler().run();
        return true;
    }
}
