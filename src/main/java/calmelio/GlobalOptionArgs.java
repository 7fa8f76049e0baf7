/*
 * A NoActionTarget that carries one non-null option string. Its name is the full line
 * "Global_option <option>" and ends in a newline; its status comes from the superclass.
 */
package calmelio;

public final class GlobalOptionArgs extends NoActionTarget {

  private final String option;

  public GlobalOptionArgs(String option) {
    ValidationChecks.checkNotNull((Object)option);
    this.option = option;
  }

  public final String getName() {
    return "Global_option " + option + '\n';
  }

  public final FileFlag getStatus() {
    return super.getStatus();
  }
}
