package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tracks which child elements of an owner have been fetched and reports
 * the ones that were not.
 */
final class ChildElementChecker {

    /**
     * The owner whose child elements are to be checked.
     */
    private final KeyTypeNode owner;

    /**
     * Map that maps child names onto their nodes.
     */
    private final Map childrenByName = new HashMap();
    
    /**
     * All keys whose element has not been fetched yet.
     */
    private final List unfetchedNames = new ArrayList();

    /**
     * Installs a new checker for a given owner.
     *
     * @param   owner   the element whose children are to be checked.
     */
    public ChildElementChecker(KeyTypeNode owner) {
        this.owner = owner;

        // Children are indexed once here. Children added to the owner later are neither found nor
        // reported.
        indexChildren(owner, childrenByName);
    }

    /**
     * Returns the indexed child with a given key and marks it as fetched.
     *
     * @return  the child element, or <code>null</code> if none exists.
     */
    public final KeyTypeNode fetchChild(String key) {
        // A key that was never indexed returns null.
        KeyTypeNode child = (KeyTypeNode) childrenByName.get(key);
        // Removes one occurrence of the key; an unknown or already fetched key leaves the list
        // unchanged.
        unfetchedNames.remove(key);
        return child;
    }
        
    /**
     * Reports all unfetched elements to the given error reporter.
     */
    public final void reportUnfetched(XmlErrorReporter erc) {
        // Nothing is logged when every child was fetched.
        if (unfetchedNames.isEmpty()) {
            return; 
        }
        StringBuffer t = new StringBuffer();
        t.append("The following child elements were not fetched by '");
        t.append(owner);
        t.append("':");
        for (Iterator c=unfetchedNames.iterator(); c.hasNext(); ) {
            String key = (String) c.next();
            KeyTypeNode child = (KeyTypeNode) childrenByName.get(key);
            t.append("  ");
            t.append(child);
        }
        // The problem is passed to the reporter as one exception rather than thrown.
        erc.logException(new CommandException(t.toString()));
    }

    /**
     * Indexes all child elements of the given <code>owner</code>.
     *
     * @param element the owner whose children are set up.
     * @param result the map where the new indexes are stored.
     */
    private void indexChildren(KeyTypeNode element, Map result) {
        for (Iterator c=element.children(); c.hasNext(); ) {
            KeyTypeNode child = (KeyTypeNode) c.next();

            // With duplicate keys the map keeps the last child, but the key is listed twice, so
            // that child can be reported twice.
            result.put(child.getKey(), child);
            unfetchedNames.add(child.getKey());
        }
    }
}
