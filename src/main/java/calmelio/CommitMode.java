/*
 * Defines three fixed commit modes, each pairing a display label with an integer code that store()
 * writes and load() maps back to the same shared instance, so modes can be compared with ==.
 */
package calmelio;

public final class CommitMode {
  public static final CommitMode ALWAYS = new CommitMode("Always", 0);
  public static final CommitMode WHEN_EMPTY = new CommitMode("When Empty", 1);
  public static final CommitMode NEVER = new CommitMode("Never", 2);

  private final String label;
  private final int value;

  private CommitMode(String label, int value) {
    this.label = label;
    this.value = value;
  }

  public final String toString() {
    return label;
  }

  public static void store(SettingsWriter writer, String key, CommitMode v) {
      writer.writeInt(key, v.value);
  }

  public static CommitMode load(SafePropertyReader reader, String key, CommitMode defaultValue)
          throws CvsException4
  {
    // A missing key yields defaultValue's code, which then resolves to that constant.
    final int v = reader.getInt(key, defaultValue.value);
    if (v == ALWAYS.value) {
      return ALWAYS;
    }
    if (v == WHEN_EMPTY.value) {
      return WHEN_EMPTY;
    }
    if (v == NEVER.value) {
      return NEVER;
    }
    // An unknown stored number raises CvsException4 rather than falling back to defaultValue.
    throw new CvsException4("Unexpected value " + v);
  }
}
