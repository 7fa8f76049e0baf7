/*
 * Passes each reported result to the base reporter and keeps the last one for getValue.
 */
package calmelio;

final class ResultRecordingReporter extends CommandStatusReporter {

  private boolean value;

  public ResultRecordingReporter(OutputSink cn) {
    super(cn);
  }

  public final void reportResult(boolean result) {
    super.reportResult(result);
    this.value = result;
  }

  static boolean getValue(ResultRecordingReporter cw) {
    return cw.value;
  }
}
