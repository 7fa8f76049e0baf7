package calmelio;

final class ToggleAction3 extends CommandStatusReporter {

  private boolean value;

  public ToggleAction3(MessageSink2 cn) {
    super(cn);
  }

  /**
   * The result is stored after the superclass has reported it, so getValue returns the last
   * reported value.
   */
  public final void reportResult(boolean result) {
    super.reportResult(result);
    this.value = result;
  }

  static boolean getValue(ToggleAction3 cw) {
    return cw.value;
  }
}
