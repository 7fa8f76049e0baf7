package calmelio;

/**
 * The settings a change report window works with: the text editor settings, the compare settings
 * and the change report's own view options.
 */
public final class RepositoryContext2 {
    private final TextSettings textSettings;
    private final MergeSettings compareSettings;
    private final ViewOptions2 viewOptions;

    public RepositoryContext2(TextSettings textSettings, MergeSettings compareSettings, ViewOptions2 viewOptions) {
        this.textSettings = (TextSettings) Preconditions.requireNonNull(textSettings);
        this.compareSettings = (MergeSettings) Preconditions.requireNonNull(compareSettings);
        this.viewOptions = (ViewOptions2) Preconditions.requireNonNull(viewOptions);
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
    public final ViewOptions2 getCacheHelper() {
        return viewOptions;
    }
}
