/*
 * Declares a tree node with a name, children added, looked up and removed by name, string
 * properties and a text value.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public interface XmlElement {
    String getName();

    void addChild(XmlElement node);

    XmlElement getChild(String name);

    Iterator children();

    boolean isLeaf();

    void setProperty(String key, String value);

    String getProperty(String key);

    List getProperties();

    void removeChild(String name);

    String getValue();

}
