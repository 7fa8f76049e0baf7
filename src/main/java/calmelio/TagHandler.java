package calmelio;

/**
 * Compares a file between the revisions it has at two tags.
 */
public interface TagHandler
{
    void handle(NamedRevisionSpec file, String firstRevision, String secondRevision, ResultHandler3 context);
}
