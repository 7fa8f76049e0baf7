package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an XML stream into a tree of elements. createEntry makes the element for a tag name; by
 * default these are the elements of the settings files (obj, prop, collection, ref).
 */
public class XmlHandler extends DefaultHandler
{
    private final InputStream stream;
    private final SAXParser parser;
    private final QpHolder document = new QpHolder();
    /** The open elements, outermost first. */
    private final List openElements = new ArrayList();
    private final List openTexts = new ArrayList();

    public XmlHandler(InputStream stream) throws DocumentFormatException
    {
        this(stream, false);
    }

    public XmlHandler(InputStream stream, boolean validating) throws DocumentFormatException
    {
        this.stream = stream;
        try
        {
            final SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating(validating);
            parser = factory.newSAXParser();
        }
        catch (ParserConfigurationException ex)
        {
            throw new DocumentFormatException(ex);
        }
        catch (SAXException ex)
        {
            throw new DocumentFormatException(ex);
        }
    }

    public void error(SAXParseException ex) throws SAXException
    {
        if (parser.isValidating())
            throw ex;
    }

    /**
     * Reads the whole stream.
     */
    public final QpHolder parse() throws DocumentFormatException
    {
        try
        {
            parser.parse(stream, this);
        }
        catch (SAXException ex)
        {
            throw new DocumentFormatException(ex);
        }
        catch (IOException ex)
        {
            throw new DocumentFormatException(ex);
        }
        return document;
    }

    /**
     * Returns a new element for the tag name, or null for a name this document may not contain.
     *
     * @param openElements the elements that enclose the new one, outermost first
     */
    public XmlElement createEntry(List openElements, String name)
    {
        if (name.equals("obj"))
            return new ObjectElement();
        if (name.equals("prop"))
            return new PropElement();
        if (name.equals("collection"))
            return new CollectionTag();
        if (name.equals("ref"))
            return new RefElement();
        return null;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        final XmlElement element = createEntry(openElements, qName);
        if (element == null)
        {
            throw new SAXException("Unexpected element '" + qName + "'.");
        }
        for (int i = 0; i < attributes.getLength(); i++)
        {
            element.setProperty(attributes.getQName(i), attributes.getValue(i));
        }
        if (openElements.isEmpty())
            document.setRootElement(element);
        else
            ((XmlElement) openElements.get(openElements.size() - 1)).addChild(element);
        openElements.add(element);
        openTexts.add(new StringBuffer());
    }

    public final void characters(char[] ch, int start, int length)
    {
        if (!openTexts.isEmpty())
        {
            ((StringBuffer) openTexts.get(openTexts.size() - 1)).append(ch, start, length);
        }
    }

    /**
     * The text of an element is stored trimmed, and only if it is not blank.
     */
    public final void endElement(String uri, String localName, String qName)
    {
        final XmlElement element = (XmlElement) openElements.remove(openElements.size() - 1);
        final String text = openTexts.remove(openTexts.size() - 1).toString().trim();
        if (text.length() > 0 && element instanceof NamedNode)
        {
            ((NamedNode) element).setValue(text);
        }
    }
}
