package calmelio;

/**
 * A specialized implementation of the {@link CustomMetalTheme} for the classic Windows 2000 look.
 */
public final class Windows2000Theme extends CustomMetalTheme {

  // RGB triples
  private static final int[] palette = new int[] {
    0x00, 0x00, 0x00,
    0x0A, 0x24, 0x6A,
    0xA6, 0xCA, 0xF0,
    0x40, 0x40, 0x40,
    0x80, 0x80, 0x80,
    0xD4, 0xD0, 0xC8,
  };

  /**
   * Creates a Windows 2000 specific custom metal theme instance; a <code>null</code> control font
   * family name gives "Tahoma", as in {@link WindowsXpTheme}.
   */
  public static CustomMetalTheme create(final String controlFontFamilyName, final String systemFontFamilyName) {
    final String controlFontName = controlFontFamilyName != null ? controlFontFamilyName : "Tahoma";
    return new Windows2000Theme(controlFontName, systemFontFamilyName);
  }

  private Windows2000Theme(final String controlFontFamilyName, final String systemFontFamilyName) {
    super("Windows 2000", palette, controlFontFamilyName, systemFontFamilyName);
  }
}
