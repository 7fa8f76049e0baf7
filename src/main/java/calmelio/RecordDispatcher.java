package calmelio;

import java.util.Set;

/**
 * A keyword index over the search database; it is rebuilt whenever another database is
 * dispatched to it.
 */
public abstract class RecordDispatcher
{
    private ConfigHolder current;

    /**
     * Indexes the database unless it is the one already indexed. Null leaves the index as it is.
     */
    public final void dispatch(ConfigHolder database)
    {
        if (database != null && database != current)
        {
            current = database;
            handle(database);
        }
    }

    protected abstract void handle(ConfigHolder database);

    /**
     * @return the keyword sets ({@link HelpSearchTerm}) stored under the word
     */
    public abstract Set lookup(String word);
}
