package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ranks the help pages by the words of a query: each word found on a page adds its weight there
 * (its heading weight plus its share of the page's words); the best page gets relevance 1.
 */
final class SimilarityRanker
{
    public Collection rankCandidates(SearchManager manager, String query)
    {
        final Map scores = new HashMap();
        double best = 0;
        for (Iterator words = manager.getHistory().tokenize(query).iterator(); words.hasNext();)
        {
            for (Iterator sets = manager.getSettings().lookup((String) words.next()).iterator(); sets.hasNext();)
            {
                for (Iterator keys = ((HelpSearchTerm) sets.next()).getMembers().iterator(); keys.hasNext();)
                {
                    final CountedKey key = (CountedKey) keys.next();
                    final UrlEntry page = key.getKey();
                    final Double old = (Double) scores.get(page);
                    final double score = (old != null ? old.doubleValue() : 0) + key.getFraction()
                        + (double) key.getCount() / Math.max(1, page.getVisitCount());
                    scores.put(page, new Double(score));
                    best = Math.max(best, score);
                }
            }
        }
        final List results = new ArrayList();
        for (Iterator i = scores.entrySet().iterator(); i.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) i.next();
            final UrlEntry page = (UrlEntry) entry.getKey();
            results.add(new SearchResult(page.getTitle(), page.getUrl(), ((Double) entry.getValue()).doubleValue() / best));
        }
        return results;
    }
}
