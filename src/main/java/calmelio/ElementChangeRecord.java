/*
 * Records the child elements added and removed under a document's default root for one document
 * event. Callers fill it with addAdded and addRemoved, and listeners read array copies of the two
 * lists, in the order the elements were added.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

public final class ElementChangeRecord implements DocumentEvent.ElementChange {
    private final Element rootElement;
    private final List added = new ArrayList();
    private final List removed = new ArrayList();

    public ElementChangeRecord(ManagedDocument syntaxDocument) {
        this.rootElement = syntaxDocument.getDefaultRootElement();
    }

    public final void addAdded(Element newElement) {
        added.add(newElement);
    }

    public final void addRemoved(Element oldElement) {
        removed.add(oldElement);
    }

    public final Element getElement() {
        return rootElement;
    }

    /**
     * Always 0, so the changed children are reported as starting at the root's first child.
     */
    public final int getIndex() {
        return 0;
    }

    /**
     * Builds a new array on each call.
     */
    public final Element[] getChildrenRemoved() {
        return (Element[]) removed.toArray(new Element[removed.size()]);
    }

    public final Element[] getChildrenAdded() {
        return (Element[]) added.toArray(new Element[added.size()]);
    }
}
