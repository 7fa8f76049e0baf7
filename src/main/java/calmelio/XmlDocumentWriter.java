/*
 * Writes the element tree of a QpHolder as indented XML to a Writer, optionally starting with an
 * XML declaration that names the given encoding. write adds the declaration, then starts
 * writeElement at the root, then flushes. writeElement calls itself for each child and adds one
 * indent to the prefix per level, so nesting depth sets the indentation. close is kept apart from
 * write, so the caller decides when the Writer ends. escape replaces the markup characters and
 * turns any char below space or above '~' into a numeric reference.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/**
 * Writes a document as indented XML. Characters outside ASCII are written as character
 * references, so the text fits any encoding named in the declaration.
 */
final class XmlDocumentWriter
{
    private final Writer writer;
    private final String indent;
    private final boolean writeDeclaration;
    private final String encoding;

    XmlDocumentWriter(Writer writer, String indent, boolean writeDeclaration, String encoding)
    {
        this.writer = writer;
        this.indent = indent;
        this.writeDeclaration = writeDeclaration;
        this.encoding = encoding;
    }

    void write(QpHolder document) throws IOException
    {
        if (writeDeclaration)
        {
            writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        }
        if (document.getRootElement() != null)
        {
            // A document with no root element gets only the declaration, if one is asked for, and
            // the flush.
            writeElement(document.getRootElement(), "");
        }
        writer.flush();
    }

    void close() throws IOException
    {
        writer.close();
    }

    private void writeElement(XmlElement element, String prefix) throws IOException
    {
        writer.write(prefix + "<" + element.getName());
        for (Iterator i = element.getProperties().iterator(); i.hasNext(); )
        {
            final String name = (String) i.next();
            final String value = element.getProperty(name);
            // A property whose value is null writes no attribute at all, rather than an empty one.
            if (value != null)
            {
                writer.write(" " + name + "=\"" + escape(value) + "\"");
            }
        }
        final String text = element.getValue();
        // An element with no children and no text becomes a self-closing tag such as <prop
        // name="x"/>. An element with text but no children keeps its text and end tag on the same
        // line.
        if (element.isLeaf() && text == null)
        {
            writer.write("/>\n");
            return;
        }
        writer.write(">");
        if (text != null)
        {
            writer.write(escape(text));
        }
        if (!element.isLeaf())
        {
            writer.write("\n");
            for (Iterator i = element.children(); i.hasNext(); )
            {
                writeElement((XmlElement) i.next(), prefix + indent);
            }
            // Each child ends with its own newline, so writing the prefix here puts the parent's
            // end tag at the parent's own indentation.
            writer.write(prefix);
        }
        writer.write("</" + element.getName() + ">\n");
    }

    private static String escape(String s)
    {
        final StringBuffer buffer = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            if (c == '&')
                buffer.append("&amp;");
            else if (c == '<')
                buffer.append("&lt;");
            else if (c == '>')
                buffer.append("&gt;");
            else if (c == '"')
                buffer.append("&quot;");
            else if (c > 0x7e || c < ' ')
                buffer.append("&#").append(Character.codePointAt(s, i)).append(';');
            else
                buffer.append(c);
            // For a surrogate pair, codePointAt has already produced the whole code point, so the
            // low surrogate is skipped to avoid a second reference. For example, U+1F600 is
            // written once as &#128512;. A lone high surrogate at the end is written as its own
            // value.
            if (Character.isHighSurrogate(c) && i + 1 < s.length())
                i++;
        }
        return buffer.toString();
    }
}
