/*
 * Builds the search engine lazily, on the first search after both an index source and a search
 * source have been set. Queries are then ranked by a lazily created SimilarityRanker. The settings
 * store and history model are also created on first request. All methods synchronize on this
 * instance, so concurrent callers share a single instance of each lazy field.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;

/**
 * Manages the lazily created search engine and its related models.
 *
 */
public final class SearchManager
{
    private final ResultHandler3 host;
    private ResourceLocator indexSource;
    private TableOfContentsReader searchSource;
    private ConfigHolder searchEngine;
    private SimilarityRanker resultRenderer;
    private RecordDispatcher settingsStore;
    private Tokenizer historyModel;

    /**
     * Constructor.
     */
    public SearchManager( ResultHandler3 host )
    {
        this.host = Preconditions.requireNonNull( host );
        // Each clear helper only sets its field to null and does not use its argument.
        clearRenderer( null );
        clearSettings( null );
        clearHistory( null );
    }

    public final synchronized void setIndexSource( ResourceLocator source )
    {
        this.indexSource = source;
    }

    public final synchronized void setSearchSource( TableOfContentsReader source )
    {
        this.searchSource = source;
    }

    /**
     * Each call passes the current engine to the settings store through dispatch; the engine is
     * still null before the first successful search.
     */
    public final synchronized RecordDispatcher getSettings()
    {
        if( settingsStore == null )
        {
            settingsStore = new CaseInsensitiveIndex();
        }
        settingsStore.dispatch( searchEngine );
        return settingsStore;
    }

    public final synchronized Tokenizer getHistory()
    {
        if( historyModel == null )
        {
            historyModel = new Tokenizer();
        }
        return historyModel;
    }

    public final synchronized Collection search( String query )
    {
        // A build is attempted only while the engine is null. After a failure, each later search
        // retries the build and reports the error again until it succeeds. If either source is
        // missing, no attempt is made.
        if( searchSource != null && indexSource != null && searchEngine == null )       // initialize the search engine on demand
        {
            SearchIndexBuilder blb = new SearchIndexBuilder( searchSource, indexSource);
            try
            {
                searchEngine = blb.build();
            }
            catch( AppException ex )
            {
                Preconditions.logError( "Exception occurred", ex );
                UiResources.runRemoteTask( "Seach engine could not be initialized.", "Search Engine Error", null, host );
            }
        }

        // When no engine is available, the shared empty list is returned, so callers always get a
        // collection.
        if( searchEngine == null )
        {
            return Collections.EMPTY_LIST;
        }
        else
        {
            return getRenderer().rankCandidates( this, query );
        }
    }

    private synchronized SimilarityRanker getRenderer()
    {
        if( resultRenderer == null )
        {
            resultRenderer = new SimilarityRanker();
        }
        return resultRenderer;
    }
    
    private synchronized void clearRenderer( SimilarityRanker dummy )
    {
        resultRenderer = null;
    }
    
    private synchronized void clearSettings( RecordDispatcher dummy )
    {
        settingsStore = null;
    }
    
    private synchronized void clearHistory( Tokenizer fileBrowserModel )
    {
        historyModel = null;
    }
}
