package com.miratra.sc.application.macosx;

/**
 * Receives the application events of macOS: about, preferences, quit and re-open.
 */
public interface ScMacOsXApplicationEventHandler {

    void handleAbout();

    void handlePreferences();

    boolean handleQuit();

    boolean handleReOpen();
}
