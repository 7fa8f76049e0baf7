/*
 * Hides and disposes any splash window, then clears the stored instance so that WindowShower will
 * create a new one.
 */
package calmelio;

final class DialogCloser 
    implements Runnable 
{
  public final void run() {
    if (SplashWindow.getInstance() == null) {
      return;
    }
    SplashWindow.getInstance().setVisible(false);
    SplashWindow.getInstance().dispose();
    SplashWindow.setInstance(null);
  }
}
