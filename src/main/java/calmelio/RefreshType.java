package calmelio;

/**
 * When a window refreshes on being activated again: never, at once, or only after the user was
 * away from the application for a while.
 */
public final class RefreshType {

  public static final RefreshType
    NONE = new RefreshType("NONE"),
    IMMEDIATE = new RefreshType("IMMEDIATE"),
    DELAYED = new RefreshType("DELAYED");

  private final String label;

  private RefreshType(String label) {
    this.label = label;
  }

  public final String toString() {
    return label;
  }
}
