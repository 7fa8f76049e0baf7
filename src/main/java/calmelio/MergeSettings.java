/*
 * Adds one boolean, compareWithBase, which starts as true, to the inherited compare-editor
 * settings and writes it after the inherited state. createSettingsDescriptor registers this class
 * under "MergeSettings" with a DefaultModelFactory.
 */
package calmelio;

/**
 * Persistent settings for all settings related to the merge controller.
 */
public final class MergeSettings extends CompareEditorSettings implements FrameSelectable {
  /**
   * Creates a settings descriptor for a {@link MergeSettings} object.
   */
  public static CreatorRegistry createSettingsDescriptor() {
    CreatorRegistry result = new CreatorRegistry();
    // The first call resolves the Class from an empty array's component type and caches it in
    // settingsClass.
    result.registerWithClass("MergeSettings", settingsClass != null ? settingsClass : (settingsClass = (new MergeSettings[0]).getClass().getComponentType()), new DefaultModelFactory());
    return result;
  }

  private final ObservableFlag compareWithBaseOption = new ObservableFlag(true);

  public MergeSettings() {
  }

  public final boolean isCompareWithBase() {
    return compareWithBaseOption.isEnabled();
  }

  public final void setCompareWithBase(boolean active) {
    compareWithBaseOption.setEnabled(active);
  }

  public final void saveState(SettingsWriter output) {
    super.saveState(output);
    output.writeBoolean("compareWithBase", compareWithBaseOption.isEnabled());
  }

  public final void restoreState(SafePropertyReader input) throws CvsException4 {
    super.restoreState(input);
    // If the key is missing, the flag's current value is used as the default, so the flag is not
    // reset.
    setCompareWithBase(input.getBoolean("compareWithBase", compareWithBaseOption.isEnabled()));
  }

  private static Class settingsClass;
}
