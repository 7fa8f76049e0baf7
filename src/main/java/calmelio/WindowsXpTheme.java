package calmelio;

/**
 * A specialized implementation of the {@link CustomMetalTheme} for Windows XP.
 */
public final class WindowsXpTheme extends CustomMetalTheme {

  // RGB triples
  private static final int[] palette = new int[] {
    0x00, 0x00, 0x00,
    0x55, 0x73, 0xAA,
    0xAC, 0xD2, 0xF8,
    0x80, 0x80, 0x80,
    0xA5, 0xA3, 0x97,
    0xEC, 0xE9, 0xD8,
  };

  /**
   * Creates a Windows XP specific custom metal theme instance.
   * <p>
   * If the given control font family name is <code>null</code> then "Tahoma"
   * is used as font family.
   *
   * @param controlFontFamilyName    the name of the control font
   * @param systemFontFamilyName     the name of the system font
   * @return a new theme instance
   */
  public static CustomMetalTheme create(final String controlFontFamilyName, final String systemFontFamilyName) {
    // A null control font family falls back to "Tahoma"; the system font family is passed on
    // unchanged, even when it is null.
    final String controlFontName = controlFontFamilyName != null ? controlFontFamilyName : "Tahoma";
    return new WindowsXpTheme(controlFontName, systemFontFamilyName);
  }

  /**
   * Private, so every instance is made through create and gets its font fallback.
   */
  private WindowsXpTheme(final String controlFontFamilyName, final String systemFontFamilyName) {
    super("Windows XP", palette, controlFontFamilyName, systemFontFamilyName);
  }
}
