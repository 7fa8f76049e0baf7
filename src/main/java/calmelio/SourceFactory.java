package calmelio;

import javax.swing.JMenuBar;

/**
 * Builds the application's window tracker on the event thread and is the tracker's application
 * side: when the last window has closed the settings are saved, and then the application ends.
 */
final class SourceFactory implements EdtComputation, MenuBarBuilder
{
  private final AppModel application;

  SourceFactory(AppModel application)
  {
    this.application = application;
  }

  public final Object getValue()
  {
    return new WindowTracker(this);
  }

  /**
   * On macOS the application stays open without a window and keeps a menu that opens one;
   * elsewhere there is no menu frame, and the application ends with the last window.
   */
  public final JMenuBar createMenuBar()
  {
    if (!PlatformInfo.isMacOs())
      return null;
    SmartAction newWindow = new CommandAction(application);
    CommandRegistry.getInstance().applyActionTo(newWindow, CommandKeys.windowNew);
    MenuState actions = new MenuState();
    actions.addItem(newWindow);
    return MainWindowMenus.createHiddenFrameMenu().createMenuBar(actions, null);
  }

  public final void refreshAll()
  {
    application.refresh();
  }

  public final void refreshAndUpdate()
  {
    System.exit(0);
  }
}
