package calmelio;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parse a "index.html" file of a help documentation and produce a
 * set of {@link CountedKey} that can be used to build a complete
 * help index.
 */
public final class HelpIndexParser {
    /** Logger for this class. */
    private static final Logger2 logger = ProviderRegistry.lookup("q.help.parser");

    /** URL of the parsed help file. */
    private final UrlEntry helpSource;

    /** URLs found through &lt;a href&gt; anchor tags */
    private final Set links = new HashSet();

    /** A map from the keywords to their {@link CountedKey}. */
    private final Map keywordEntries = new HashMap();

    /**
     * The tokenizer used to extract keywords from the text.
     */
    private final Tokenizer tokenizer = new Tokenizer();

    /**
     * The title text collected so far.
     */
    private String title = "";
    private boolean inTitle = false;
    /**
     * 0.001 for body text. Inside H1, H2 and H3 it is 1.0, 0.1 and 0.05. Any heading end resets it
     * to 0.001, including an inner heading's end.
     */
    private double headingWeight = 0.001;

    /**
     * Creates a new parser and parses the given URL.
     *
     * @param indexUrl URL to be parsed
     */
    public HelpIndexParser(final URL indexUrl) throws IOException {
        // helpSource is set before parsing because the handlers write to it. Parsing finishes
        // inside the constructor.
        helpSource = new UrlEntry(indexUrl);
        final URL url = this.helpSource.getUrl();
        final javax.swing.text.html.HTMLEditorKit.ParserCallback callback;

        callback = new HtmlParserCallback(this);
        final Reader reader = new InputStreamReader(url.openStream());

        try {
            // With ignoreCharSet false, a charset change in the document raises
            // ChangedCharSetException, an IOException that is logged and rethrown below.
            new javax.swing.text.html.parser.ParserDelegator()
                    .parse(reader, callback, false);
        } catch (IOException ioe) {
            logger.error(new StringBuffer().append("Exception parsing '").append(url.toString()).append("'").toString(), ioe);
            throw ioe;
        } finally {
            reader.close();
        }
    }

    /**
     * Return the help source entry represented by this index.
     *
     * @return help source entry
     */
    public final UrlEntry getHelpSource() {
        return helpSource;
    }
    public final Set getEntries() {
        // A new set is built on every call, so it is a snapshot of the entries.
        return Collections.unmodifiableSet(new HashSet(keywordEntries.values()));
    }

    public final Set getLinks() {
        // Read-only, but it is a live view of the collected links.
        return Collections.unmodifiableSet(links);
    }
    /**
     * Receives notification of the start of an HTML element.
     */
    final void handleStartTag(final javax.swing.text.html.HTML.Tag theTag
            , final javax.swing.text.MutableAttributeSet attrSet) {
        if (theTag.equals(javax.swing.text.html.HTML.Tag.TITLE)) {
            inTitle = true;
        } else if (theTag.equals(javax.swing.text.html.HTML.Tag.H1)) {
            headingWeight = 1.0;
        } else if (theTag.equals(javax.swing.text.html.HTML.Tag.H2)) {
            headingWeight = 0.1;
        } else if (theTag.equals(javax.swing.text.html.HTML.Tag.H3)) {
            headingWeight = 0.05;
        }
        // Checked independently of the heading tags above.
        if (theTag.equals(javax.swing.text.html.HTML.Tag.A)) {
            final Enumeration attributes;

            attributes = attrSet.getAttributeNames();
            while (attributes.hasMoreElements()) {
                final Object attributeKey;
                final Object attributeValue;

                // The attribute name is compared case-insensitively, and the href value is stored
                // as written.
                if ((attributeKey = attributes.nextElement())
                        .toString().equalsIgnoreCase("href")
                        && (attributeValue = attrSet.getAttribute(attributeKey)) != null) {
                    links.add(attributeValue.toString());
                }
            }
        }
    }

    /**
     * Receives notification of the end of an HTML element.
     */
    public final void handleEndTag(final javax.swing.text.html.HTML.Tag theTag) {
        if (theTag.equals(javax.swing.text.html.HTML.Tag.TITLE)) {
            inTitle = false;
            // The title may arrive in several text chunks and is handed to helpSource only at the
            // closing tag.
            helpSource.setTitle(title);
        } else if (theTag.equals(javax.swing.text.html.HTML.Tag.H1)
                || theTag.equals(javax.swing.text.html.HTML.Tag.H2)
                || theTag.equals(javax.swing.text.html.HTML.Tag.H3)) {
            headingWeight = 0.001;
        }
    }

    /**
     * Receives notification of the occurence of an HTML tag.
     */
    public final void handleSimpleTag(final javax.swing.text.html.HTML.Tag theTag
            , final javax.swing.text.MutableAttributeSet attrSet) {
        if (theTag.equals(javax.swing.text.html.HTML.Tag.META)) {
            final Object nameValue = attrSet.getAttribute(javax.swing.text.html.HTML.Attribute.NAME);
            final Object contentValue = attrSet.getAttribute(javax.swing.text.html.HTML.Attribute.CONTENT);
            final String name = nameValue == null ? "" : nameValue.toString();
            final String content
                    = contentValue == null ? null : contentValue.toString();

            if (name.equalsIgnoreCase("qhelpkey") && content != null) {
                helpSource.setDescription(content);
            }
        }
    }

    /**
     * Scan the text. Count unique words and summarize fractions of
     * words
     */
    final void handleText(final char[] characters) {
        if (inTitle) {
            title = new StringBuffer().append(title).append(new String(characters)).toString();
        } else {
            final String element = new String(characters);
            final List aggregated = tokenizer.tokenize(element);
            // The visit count grows by the number of tokens in this chunk.
            helpSource.incrementVisitCount(aggregated.size());
            for (Iterator iter = aggregated.iterator(); iter.hasNext();) {
                final String key = (String) iter.next();
                CountedKey entry;

                if ((entry = (CountedKey) keywordEntries.get(key)) == null) {
                    entry = new CountedKey(key, helpSource);
                    keywordEntries.put(key, entry);
                }
                entry.increment();
                // Each occurrence passes the current weight: 1.0 under an H1, 0.001 in body text.
                entry.updateFraction(headingWeight);
            }
        }
    }
}
