package calmelio;

/**
 * The common CVS options of a project: the file encoding, the whitespace handling and whether
 * UTF-16 files are detected by their byte order mark. They are saved flat into the settings of
 * the enclosing project options.
 */
public final class CvsOptions
{
    private final EncodingSettings settings = new EncodingSettings();
    private final WhitespaceOptions state = new WhitespaceOptions();
    private boolean autoDetectUtf16;

    public final EncodingSettings getSettings()
    {
        return settings;
    }

    public final WhitespaceOptions getState()
    {
        return state;
    }

    public final boolean isAutoDetectUtf16()
    {
        return autoDetectUtf16;
    }

    public final void setAutoDetectUtf16(boolean detect)
    {
        autoDetectUtf16 = detect;
    }

    public final void save(SettingsWriter writer)
    {
        writer.writeBoolean("autoDetectUtf16", autoDetectUtf16);
        settings.saveState(writer);
        state.saveState(writer);
    }

    /**
     * Keys must match save; a missing flag keeps its current value.
     */
    public final void load(SafePropertyReader reader)
            throws CvsException4
    {
        autoDetectUtf16 = reader.getBoolean("autoDetectUtf16", autoDetectUtf16);
        settings.restoreState(reader);
        state.restoreState(reader);
    }
}
