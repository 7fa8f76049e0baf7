/*
 * A status reporter that also keeps the last reported result, which the static isSelected accessor
 * returns.
 */
package calmelio;

final class SelectedOutput
  extends CommandStatusReporter {

  private boolean selected;

  public SelectedOutput(final OutputSink output) {
    super(output);
  }

  public final void reportResult(final boolean result) {
    super.reportResult(result);
    this.selected = result;
  }

  static boolean isSelected(final SelectedOutput table) {
    return table.selected;
  }
}
