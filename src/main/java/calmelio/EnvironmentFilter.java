package calmelio;

/**
 * The add settings of the preferences: text and binary detected per file, text files with the
 * keyword substitution chosen in the preferences. Smart Commit adds new files with these.
 */
final class EnvironmentFilter extends FileSettings {
    EnvironmentFilter(GlobalPreferences preferences) {
        super(FileKeywordMode.AUTO, preferences.getActionSettings().getAddSettings().getKeywordSubstitution());
    }
}
