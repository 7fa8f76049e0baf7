package calmelio;

/**
 * The settings a change report window works with: the text editor settings, the compare settings
 * and the change report's own view options.
 */
public final class ChangeReportContext {
    private final TextSettings textSettings;
    private final MergeSettings compareSettings;
    private final ChangeReportSettings viewOptions;

    public ChangeReportContext(TextSettings textSettings, MergeSettings compareSettings, ChangeReportSettings viewOptions) {
        this.textSettings = Preconditions.requireNonNull(textSettings);
        this.compareSettings = Preconditions.requireNonNull(compareSettings);
        this.viewOptions = Preconditions.requireNonNull(viewOptions);
    }

    public final TextSettings getTextSettings() {
        return textSettings;
    }

    public final MergeSettings getCompareSettings() {
        return compareSettings;
    }

    /**
     * The change report's view options, such as whether unchanged files are shown.
     */
    public final ChangeReportSettings getViewOptions() {
        return viewOptions;
    }
}
