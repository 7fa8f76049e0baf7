package calmelio;

public class CompareEditorSettings extends TextViewSettings implements StateHolder
{
    /**
     * Deep copy through the cloner, using a registry that knows this class.
     */
    public static CompareEditorSettings copy(CompareEditorSettings settings)
    {
        return (CompareEditorSettings)ObjectCloner.cloneObject(settings, new FallbackConverter(createRegistry()));
    }


    public static CreatorRegistry createRegistry()
    {
        CreatorRegistry registry = new CreatorRegistry();
        registry.registerWithClass("CompareEditorSettings", CompareEditorSettings.class, new CompareEditorSettingsFactory());
        
        return registry;
    }


    /**
     * Defaults: whitespace is not ignored, inner line changes are trimmed, and comparison is
     * ALPHANUMERIC.
     */
    private final ObservableFlag ignoreWhitespaces = new ObservableFlag(false);
    private final ObservableFlag trimInnerLineChanges = new ObservableFlag(true);

    private IdentifierMode innerLineComparisonType = IdentifierMode.ALPHANUMERIC;

    /**
     * Get the inner-line comparison modus.
     */
    public final IdentifierMode getModel()
    {
        return innerLineComparisonType;
    }


    /**
     * Reports the ignore-whitespace flag.
     */
    public final boolean isVisible()
    {
        return ignoreWhitespaces.isEnabled();
    }


    /**
     * Reports the trim-inner-line-changes flag.
     */
    public final boolean isSelected()
    {
        return trimInnerLineChanges.isEnabled();
    }


    /**
     * Set the inner-line comparison modus.
     * @param value New value
     */
    public final void setInnerLineComparisonType(IdentifierMode value)
    {
        innerLineComparisonType = value;
    }


    /**
     * Provide a toggle button model for the 'Ignore Whitespace Option'.
     * @return ObservableFlag
     */
    public final ObservableFlag getIgnoreWhitespaceOption()
    {
        return ignoreWhitespaces;
    }


    /**
     * Provide a toggle button model for the 'Trim Inner Line Changes' setting.
     * @return ObservableFlag
     */
    public final ObservableFlag getTrimOption()
    {
        return trimInnerLineChanges;
    }


    /**
     * Save (a part of) the state of this object.
     * @param b SettingsWriter
     */
    public void saveState(SettingsWriter b)
    {
        // The keys written here must match those read in restoreState.
        super.saveState(b);

        b.writeBoolean("ignoreWhitespaces", ignoreWhitespaces.isEnabled());
        b.writeBoolean("trimInnerLineChanges", trimInnerLineChanges.isEnabled());
        IdentifierMode.saveTo(b, "innerLineComparisonType", innerLineComparisonType);
    }




    /**
     * Restore (a part of) the state of this object.
     * @param reader SafePropertyReader
     */
    public void restoreState(SafePropertyReader reader)
            throws CvsException4
    {
        super.restoreState(reader);

        // Current values serve as defaults, so a missing key leaves that setting unchanged.
        ignoreWhitespaces.setEnabled(reader.getBoolean("ignoreWhitespaces", ignoreWhitespaces.isEnabled()));
        trimInnerLineChanges.setEnabled(reader.getBoolean("trimInnerLineChanges", trimInnerLineChanges.isEnabled()));
        innerLineComparisonType = IdentifierMode.loadFrom(reader, "innerLineComparisonType", innerLineComparisonType);
    }
}
