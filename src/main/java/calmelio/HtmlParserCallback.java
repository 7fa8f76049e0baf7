/*
 * Adapts the Swing HTML parser's callbacks to HelpIndexParser: start, end and simple tags and text
 * are each forwarded as they arrive, with the position argument dropped, so the help index parser
 * sees the document's events in order but never their offsets.
 */
package calmelio;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Hands the parser's events to the help index parser.
 */
final class HtmlParserCallback extends HTMLEditorKit.ParserCallback
{
    private final HelpIndexParser parser;

    HtmlParserCallback(HelpIndexParser parser)
    {
        this.parser = parser;
    }

    public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos)
    {
        parser.handleStartTag(tag, attributes);
    }

    public void handleEndTag(HTML.Tag tag, int pos)
    {
        parser.handleEndTag(tag);
    }

    public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos)
    {
        parser.handleSimpleTag(tag, attributes);
    }

    public void handleText(char[] text, int pos)
    {
        parser.handleText(text);
    }
}
