package calmelio;

/**
 * Handles progress changes.
 */
public interface ProgressListener2 extends ComponentProvider {
  /**
   * Sets the current progress.
   * @param progress the progress
   */
  public void setProgress(double progress);
}
