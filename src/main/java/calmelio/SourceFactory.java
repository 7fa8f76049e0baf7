package calmelio;

import javax.swing.JMenuBar;

/**
 * Builds the application's window tracker on the event thread and is the tracker's application
 * side: when the last window has closed the settings are saved, and then the application ends.
 */
final class SourceFactory implements ValueSupplier4, MenuBarBuilder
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
   * No menu frame: with the last window closed the application ends.
   */
  public final JMenuBar createMenuBar()
  {
    return null;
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
