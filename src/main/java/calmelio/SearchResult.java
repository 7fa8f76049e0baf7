/*
 * Each instance holds a search hit's name, page URL and relevance in final fields. toString
 * returns only the name, so default Swing list and combo renderers display just that.
 */
package calmelio;

import java.net.URL;

/**
 * A help page found by the search, with its relevance between 0 and 1.
 */
public final class SearchResult
{
    private final String name;
    private final URL url;
    private final double relevance;

    public SearchResult(String name, URL url, double relevance)
    {
        this.name = name;
        this.url = url;
        // The 0 to 1 range is not checked here, so callers must supply it.
        this.relevance = relevance;
    }

    public String getName()
    {
        return name;
    }

    public URL getUrl()
    {
        return url;
    }

    public double getRelevance()
    {
        return relevance;
    }

    public String toString()
    {
        return name;
    }
}
