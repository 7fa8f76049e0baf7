/*
 * Measures wall-clock milliseconds since construction with System.currentTimeMillis, so system
 * clock changes shift the result.
 */
package calmelio;

public final class Stopwatch
{
  private final long startTime = System.currentTimeMillis();

  public final long elapsedMillis() {
    return System.currentTimeMillis() - startTime;
  }
}
