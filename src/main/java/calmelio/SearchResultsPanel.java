/*
 * Presents search results in a `JList` that allows only one selection at a time, with each
 * selection change forwarded to a `SelectionForwarder`. `setResults` sorts the results with
 * `ScoredEntryComparator` and shows a message when there are none. Static accessors give package
 * code access to the list and the navigator.
 */
package calmelio;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JList;

public final class SearchResultsPanel
{
    private final JList resultList;
    private final HelpNavigator searchContext;
    private final ResultHandler3 parentWindow;
    
    public SearchResultsPanel ( HelpNavigator searchContext
                              , ResultHandler3 parent )
    {
        this.resultList = new JList ();
        this.searchContext = Preconditions.requireNonNull ( searchContext );
        this.parentWindow = Preconditions.requireNonNull ( parent );
        
        resultList.setCellRenderer ( new ProgressCellRenderer () );
        // A value of 0 is `ListSelectionModel.SINGLE_SELECTION`.
        resultList.setSelectionMode ( 0 );
        resultList.addListSelectionListener ( new SelectionForwarder ( this ) );
    }

    public final JList getResultList()
    {
        return resultList;
    }
    
    public final void setResults ( Collection results )
    {
        // The `TreeSet` drops results that the comparator treats as equal. The array is typed
        // `SearchResult`, so every element must be of that type.
        SortedSet sortedResults = new TreeSet( new ScoredEntryComparator () );
        sortedResults.addAll ( results );
        this.resultList.setListData ( sortedResults.toArray ( new SearchResult [ sortedResults.size () ] ) );
        
        // Emptiness is checked on the input collection; the list has already been cleared by then.
        if ( results.isEmpty () )
        {
            UiResources.runFileTask
            ( "Search Result", "No matching documents found.", null, parentWindow );
        }
    }

    static JList resultListOf ( SearchResultsPanel panel )
    {
        return panel.resultList;
    }

    static HelpNavigator searchContextOf ( SearchResultsPanel panel )
    {
        return panel.searchContext;
    }
}
