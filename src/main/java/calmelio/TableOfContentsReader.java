/*
 * Parses the help contents XML with the JDK's DOM parser into a tree of HelpTopicNode items. The
 * constructor builds the whole tree at once and closes the stream. getRoot then returns that tree.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads the help's table of contents (content.xml): nested <code>topic</code> elements, each with
 * a <code>title</code> and the resource name of its page in <code>href</code>.
 */
public final class TableOfContentsReader
{
    private final HelpTopicNode root;

    public TableOfContentsReader(InputStream in) throws AppException
    {
        try
        {
            // The inner finally closes the stream whether parsing succeeds or fails. The outer
            // catches then wrap each checked failure in an AppException.
            try
            {
                final Element contents = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                // The root takes the document element's tag name as its title and has no page.
                root = new HelpTopicNode(contents.getTagName(), null);
                addTopics(contents, root);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new AppException(e);
        }
        catch (SAXException e)
        {
            throw new AppException(e);
        }
        catch (ParserConfigurationException e)
        {
            throw new AppException(e);
        }
    }

    private static void addTopics(Element parent, HelpTopicNode parentItem)
    {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Only child elements named topic are read. Text and other elements are skipped
            // together with everything beneath them.
            if (child instanceof Element && "topic".equals(child.getNodeName()))
            {
                final Element topic = (Element) child;
                final String href = topic.getAttribute("href");
                // DOM returns "" for a missing attribute, so a topic without href gets a null page
                // and one without a title gets an empty title.
                final HelpTopicNode item = new HelpTopicNode(topic.getAttribute("title"), href.length() > 0 ? href : null);
                parentItem.addItem(item);
                // The recursion follows the nesting, and children are added in document order.
                addTopics(topic, item);
            }
        }
    }

    /**
     * The invisible root; its children are the top-level topics.
     */
    public HelpTopicNode getRoot()
    {
        return root;
    }
}
