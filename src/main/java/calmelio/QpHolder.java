package calmelio;

/**
 * An XML document: holds its root element, which is null until one is set.
 */
public final class QpHolder
{
    private XmlElement rootElement;

    public QpHolder()
    {
    }

    public XmlElement getRootElement()
    {
        return rootElement;
    }

    public void setRootElement(XmlElement rootElement)
    {
        this.rootElement = rootElement;
    }
}
