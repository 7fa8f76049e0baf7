package calmelio;

import java.util.List;

/**
 * One file of a parsed patch: its name, the revisions the patch was made between (the old one as
 * path, the new one as author) and its hunks.
 */
public interface EntryInfo {
    String getName();

    String getPath();

    String getAuthor();

    List getChildren();
}
