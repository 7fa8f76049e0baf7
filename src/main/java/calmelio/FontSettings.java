package calmelio;

import java.util.List;

/**
 * Default font Preferences.
 */
public final class FontSettings implements Persistable {
    /**
     * Fails until detectFixedFonts has run. The constructor and setFontFamily depend on this list.
     */
    public static List getFixedFonts() {
        Preconditions.requireNonNull(fixedFonts, "invoke detecFixedFonts before");
        return fixedFonts;
    }

    /**
     * Runs detection on a daemon thread and waits at most 30 * 1000 ms, so a stuck detector cannot
     * keep the JVM alive.
     */
    public static void detectFixedFonts() {
        Logger2 log = ProviderRegistry.lookup("sc.fixedFonts");

        final FixedFontDetector detector;
        detector = new FixedFontDetector(log);
        detector.setDaemon(true);
        detector.start();
        try {
            detector.join(30 * 1000);

            // After cancelling, a non-null current font means detection was still running; the
            // error names that font.
            detector.cancel();
            String fixedFont = detector.getFixedFont();
            if (fixedFont != null) {
                throw new AppRuntimeException("Fixed font detection timed out (current font: '" + fixedFont + "')");
            }
        } catch (InterruptedException e) {
            detector.cancel();
            Thread.currentThread().interrupt();
            throw new AppRuntimeException("Fixed font detection interrupted");
        }

        // The list is read from the detector only after a completed wait.
        fixedFonts = detector.getFixedFonts();
    }

    /**
     * Windows prefers Bitstream Vera Sans Mono, then Lucida Console; macOS prefers Andale Mono.
     * Otherwise the default is Monospaced at 11 with no antialiasing.
     */
    public FontSettings() {
        if (PlatformInfo.isWindows()) {
            if (getFixedFonts().contains("Bitstream Vera Sans Mono")) {
                fontFamily = "Bitstream Vera Sans Mono";
                fontSize = 11;
                antialiasing = true;
            } else if (getFixedFonts().contains("Lucida Console")) {
                fontFamily = "Lucida Console";
                fontSize = 11;
                antialiasing = true;
            }
        } else if (PlatformInfo.isMacOs()) {
            if (getFixedFonts().contains("Andale Mono")) {
                fontFamily = "Andale Mono";
                fontSize = 11;
                antialiasing = true;
            }
        }

        if (fontFamily == null) {
            fontFamily = "Monospaced";
            fontSize = 11;
            antialiasing = false;
        }
    }

    /**
     * Returns the font to use.
     *
     * @return the font family
     */
    public final String getFontFamily() {
        return fontFamily;
    }

    /**
     * Returns preferred font size.
     *
     * @return the font size
     */
    public final int getFontSize() {
        return fontSize;
    }

    /**
     * Returns if antialiasing is enabled.
     *
     * @return true if displayed text should be antialiased
     */
    public final boolean isAntialiasing() {
        return antialiasing;
    }

    /**
     * Sets the desired font family.
     *
     * @param family any value
     */
    public final void setFontFamily(String family) {
        // A family not among the detected fixed fonts falls back to Monospaced, including restored
        // values.
        if (getFixedFonts().contains(family)) {
            fontFamily = family;
        } else
            fontFamily = "Monospaced";
    }

    /**
     * Sets the desired font size.
     *
     * @param size clamped to the range 6 to 40
     */
    public final void setFontSize(int size) {
        final int j = 6;
        final int k = 40;
        // The size is clamped to 6 through 40, so 4 becomes 6 and 50 becomes 40.
        fontSize = RangeUtil.clamp(j, size, k);
    }

    /**
     * If true, displayed text will be antialiased.
     *
     * @param enable no value constraints
     */
    public final void setAntialiasing(boolean enable) {
        antialiasing = enable;
    }

    public final void saveState(SettingsWriter pw) {
        pw.writeString("fontFamily", fontFamily);
        pw.writeInt("fontSize", fontSize);
        pw.writeBoolean("antialiasing", antialiasing);
    }

    public final void restoreState(SafePropertyReader pr) throws CvsException4 {
        // Restored values go through the setters, so they are checked again. Missing keys keep the
        // current values.
        setFontFamily(pr.getString("fontFamily", fontFamily));
        setFontSize(pr.getInt("fontSize", fontSize));
        final boolean value = pr.getBoolean("antialiasing", antialiasing);
        antialiasing = value;
    }

    private String fontFamily;
    private int fontSize;
    private boolean antialiasing;
    private static List fixedFonts;
}
