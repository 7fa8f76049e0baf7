/*
 * Builds the keyword index of the help pages. build first gathers the page URLs named by the table
 * of contents, then crawls outward along links so each reachable page is parsed by a
 * HelpIndexParser; from those parsers it merges keyword entries into search terms and maps
 * lowercase page keys to their UrlEntry. Unreachable or unparsable pages are logged and skipped,
 * while a malformed link or a failing URL lookup aborts the whole build with AppException.
 */
package calmelio;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for creating an index of searchable keywords.
 */
final class SearchIndexBuilder
{
    private static final Logger2 LOG = ProviderRegistry.lookup("q.help.searchEngineDatabaseBuilder");
    private final TableOfContentsReader source;
    private final ResourceLocator urlResolver;

    public SearchIndexBuilder(TableOfContentsReader root, ResourceLocator resolver)
    {
        this.source = root;
        this.urlResolver = resolver;
    }

    public final ConfigHolder build() throws AppException
    {
        Set initialUrls = new HashSet();
        collectUrls(this.source.getRoot(), initialUrls);
        Set parsers = expandUrls(initialUrls);

        Set terms = buildTerms(parsers);
        Map validKeys = buildKeyMap(parsers);
        return new ConfigHolder(terms, validKeys);
    }

    /**
     * Walks the contents tree depth-first; a node without a link adds nothing, but its children
     * are still visited. Each URL enters with a null referring page.
     */
    private void collectUrls(HelpTopicNode root, Set urls) throws AppException
    {
        String link = root.getDescription2();
        URL url = null;
        if (link != null)
        {
            try
            {
                URL url1;
                url1 = this.urlResolver.getResourceUrl(link);
                url1 = normalizeUrl(url1);
                url = url1;
            }
            catch (IOException e)
            {
                throw new AppException(e);
            }
        }

        if (url != null)
        {
            urls.add(new UrlKey(url, (URL) null));
        }

        for (Iterator it = root.getChildList().iterator(); it.hasNext();)
        {
            this.collectUrls((HelpTopicNode) it.next(), urls);
        }
    }

    private Set expandUrls(Set initialUrls) throws AppException
    {
        // Work list of pages still to parse, each tagged with the page that linked to it for the
        // warning below; entries are taken in HashSet order, so the visit order is unspecified.
        Set pending = new HashSet(initialUrls);
        Map resolved = new HashMap();
        while (pending.isEmpty() == false)
        {
            UrlKey key = (UrlKey) pending.iterator().next();
            pending.remove(key);

            URL url = key.getUrl();
            if (!isReachable(url))
            {
                LOG.warn("'" + UrlKey.getBaseUrl(key) + "' contains invalid URL '" + url + "'.");
                continue;
            }

            HelpIndexParser parser;
            try
            {
                parser = new HelpIndexParser(url);
            }
            catch (IOException e)
            {
                LOG.debug("", e);
                continue;
            }

            // Keyed by URL, so a page queued twice before being parsed is parsed again and its
            // later parser replaces the earlier one; the result holds one parser per URL.
            resolved.put(url, parser);

            for (Iterator it = parser.getLinks().iterator(); it.hasNext();)
            {
                String link = (String) it.next();
                URL url1;
                try
                {
                    url1 = new URL(url, link);
                }
                catch (MalformedURLException e)
                {
                    throw new AppException(e);
                }

                url1 = normalizeUrl(url1);
                // Failed pages never enter the map, so another page linking to one queues it
                // again.
                if (resolved.containsKey(url1) == false)
                {
                    pending.add(new UrlKey(url1, url));
                }
            }
        }

        return new HashSet(resolved.values());
    }

    /**
     * Merges entries with equal names from all pages into one HelpSearchTerm for each name.
     */
    private static Set buildTerms(Collection urls)
    {
        Map keywords = new HashMap();
        for (Iterator it$ = urls.iterator(); it$.hasNext();)
        {
            HelpIndexParser parser = (HelpIndexParser) it$.next();
            for (Iterator it = parser.getEntries().iterator(); it.hasNext();)
            {
                CountedKey entry = (CountedKey) it.next();
                String name = entry.getName();

                // Names match exactly and case-sensitively, since they are plain String map keys.
                HelpSearchTerm term = (HelpSearchTerm) keywords.get(name);
                if (term == null)
                {
                    term = new HelpSearchTerm(name);
                    keywords.put(name, term);
                }

                term.addMember(entry);
            }
        }

        return new HashSet(keywords.values());
    }

    private static Map buildKeyMap(Set parsedUrls)
    {
        Map validKeys = new HashMap();

        for (Iterator it = parsedUrls.iterator(); it.hasNext();)
        {
            HelpIndexParser parser = (HelpIndexParser) it.next();

            UrlEntry entry = parser.getHelpSource();

            String key = entry.getDescription();
            if (key != null)
            {
                // Keys are lowercased, so "Intro" and "intro" collide; on a collision both URLs
                // are logged and the entry seen later, in unspecified set order, wins. Pages
                // without a key are left out.
                key = key.toLowerCase();
                if (validKeys.containsKey(key))
                {
                    LOG.warn("Key '" + key + "' specified for '" + entry.getUrl() + "' already used within '" + ((UrlEntry) validKeys.get(key)).getUrl() + "'.");
                }

                validKeys.put(key, entry);
            }
        }

        return validKeys;
    }

    private static URL normalizeUrl(URL url) throws AppException
    {
        if (url != null)
        {
            try
            {
                URL url1 = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());
                url = url1;
            }
            catch (MalformedURLException e)
            {
                throw new AppException(e);
            }
        }

        return url;
    }

    /**
     * Opens and at once closes a stream, so each page is fetched once here and again by the
     * parser; any IOException counts as unreachable.
     */
    private static boolean isReachable(URL url)
    {
        try
        {
            url.openStream().close();
        }
        catch (IOException e)
        {
            return false;
        }
        return true;
    }
}
