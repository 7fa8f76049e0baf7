package calmelio;

/**
 * Handles progress changes.
 */
public interface ProgressDisplay extends ComponentProvider {
  /**
   * Sets the current progress.
   * @param progress the progress
   */
  public void setProgress(double progress);
}
