package calmelio;

import java.net.URL;

/**
 * A page still to be indexed, with the page that links to it (null for a topic of the contents).
 * Keys are equal when their URLs are.
 */
final class UrlKey
{
    private final URL url;
    private final URL baseUrl;

    UrlKey(URL url, URL baseUrl)
    {
        this.url = url;
        this.baseUrl = baseUrl;
    }

    URL getUrl()
    {
        return url;
    }

    static URL getBaseUrl(UrlKey key)
    {
        return key.baseUrl;
    }

    public int hashCode()
    {
        return url.hashCode();
    }

    public boolean equals(Object o)
    {
        return o instanceof UrlKey && url.equals(((UrlKey) o).url);
    }
}
