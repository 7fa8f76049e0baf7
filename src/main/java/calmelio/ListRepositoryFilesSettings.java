/*
 * Keeps one persisted refresh mode, which is DEEP until it is set or restored, and saves and
 * restores it under the key "refresh".
 */
package calmelio;

public final class ListRepositoryFilesSettings implements Persistable {

  private RefreshMode state = RefreshMode.DEEP;

  public final RefreshMode getState() {
    return state;
  }

  public final void setState(RefreshMode state) {
    // The mode goes through Preconditions before the field is replaced.
    Preconditions.requireNonNull(state);
    this.state = state;
  }

  public final void saveState(SettingsWriter nz) {
    RefreshMode.writeOption(nz, "refresh", state);
  }

  public final void restoreState(SafePropertyReader g) throws CvsException4 {
    state = RefreshMode.readOption(g, "refresh", state);
  }
}
