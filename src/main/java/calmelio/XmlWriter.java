package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes an XML document element by element to a stream, in the given encoding. Attributes are
 * written right after their element is started, before any text or child element.
 */
final class XmlWriter
{
    private final Writer writer;
    /** The names of the open elements, outermost first. */
    private final List openElements = new ArrayList();
    /** Whether the start tag of the innermost element still lacks its closing '>'. */
    private boolean tagOpen;
    /** Whether the innermost element holds child elements, so its end tag goes on its own line. */
    private boolean hasChildren;

    public XmlWriter(OutputStream stream, String encoding) throws IOException
    {
        writer = new OutputStreamWriter(stream, encoding);
        writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
    }

    public final void startElement(String name) throws IOException
    {
        closeTag();
        writer.write("\n");
        writeIndent(openElements.size());
        writer.write("<" + name);
        openElements.add(name);
        tagOpen = true;
        hasChildren = false;
    }

    public final void writeAttribute(String name, String value) throws IOException
    {
        Preconditions.check(tagOpen, name);
        writer.write(" " + name + "=\"" + escape(value) + "\"");
    }

    /**
     * Verbatim text goes into a CDATA section, so its line breaks and spaces stay as they are.
     */
    public final void writeText(String text, boolean verbatim) throws IOException
    {
        closeTag();
        if (verbatim)
            writer.write("<![CDATA[" + text.replaceAll("]]>", "]]]]><![CDATA[>") + "]]>");
        else
            writer.write(escape(text));
    }

    public final void endElement() throws IOException
    {
        final String name = (String)openElements.remove(openElements.size() - 1);
        if (tagOpen)
        {
            writer.write("/>");
            tagOpen = false;
        }
        else
        {
            if (hasChildren)
            {
                writer.write("\n");
                writeIndent(openElements.size());
            }
            writer.write("</" + name + ">");
        }
        hasChildren = true;
    }

    /**
     * Closes the underlying stream too.
     */
    public final void close() throws IOException
    {
        writer.write("\n");
        writer.close();
    }

    private void closeTag() throws IOException
    {
        if (tagOpen)
            writer.write(">");
        tagOpen = false;
    }

    private void writeIndent(int depth) throws IOException
    {
        for (int i = 0; i < depth; i++)
            writer.write("  ");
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
            else
                buffer.append(c);
        }
        return buffer.toString();
    }
}
