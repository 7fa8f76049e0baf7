/*
 * Fixed answer constants for dialogs. The constructor is private, so only these instances exist,
 * callers compare them by identity, and toString gives each one's label.
 */
package calmelio;

public final class DialogAnswer {

  public static final DialogAnswer
    affirmation = new DialogAnswer("AFFIRMATION"),
    dangerousAffirmation = new DialogAnswer("AFFIRMATION_DANGEROUS"),
    cancel = new DialogAnswer("CANCEL");

  private final String label;

  static {
    new DialogAnswer("OTHER");
  }

  private DialogAnswer(String lab) {
    label = lab;
  }

  public final String toString() {
    return label;
  }

}
