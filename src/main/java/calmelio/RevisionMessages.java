/*
 * Builds two user messages from raw strings: a title naming a revision and its tag, and a notice
 * that a tag has no revision. A null argument appears as "null".
 */
package calmelio;

public final class RevisionMessages {
    public static String formatFileContent(String revision, String tag) {
        return (new StringBuffer()).append("File content at revision ").append(revision).append(" (tag ").append(tag).append(")").toString();
    }

    public static String formatNoRevisionForTag(String tag) {
        return (new StringBuffer()).append("No revision was found for the tag '").append(tag).append("'.").toString();
    }
}
