/*
 * Brings an existing splash window to the front, or otherwise creates, stores and shows a new one.
 */
package calmelio;

final class WindowShower 
    implements Runnable 
{

  public final void run() {
    if (SplashWindow.getInstance() != null) {
      SplashWindow.getInstance().toFront();
      return;
    }
    SplashWindow.setInstance(new SplashWindow());
    SplashWindow.getInstance().setVisible(true);
  }
}
