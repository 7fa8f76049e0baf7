/*
 * Fixed UI texts for revision-selection options; the tag labels gain a trailing colon through
 * ColonLabel, while the local-files texts do not.
 */
package calmelio;

public final class RevisionLabels {

    public static String getLocalFilesLabel() {
        return "Revisions specified by local files";
    }

    public static String getTagRevisionLabel() {
        return ColonLabel.withColon("Revisions specified by another tag");
    }

    public static String getOtherTagRevisionLabel() {
        return ColonLabel.withColon("Revisions specified by another tag");
    }

    public static String getLocalFilesDescription() {
        return "Revisions specified by local files";
    }
}
