/*
 * Record of a name, a path, a version string and a list of children, with equality over all four.
 * getChildren hands out a read-only view. The package-level childrenOf exposes the live list, so
 * code in the same package can fill it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class RevisionRecord implements EntryInfo {
    /**
     * Starts empty; childrenOf gives the only write access.
     */
    private final List children = new ArrayList(); 
    private final String name;
    private final String path;
    private final String version;
    
    public RevisionRecord(String n, String p, String v) {
        name = n;
        path = p;
        version = v;
    }
    
    public final String getName() { return name; }
    
    public final String getPath() { return path; }
    
    public final String getAuthor() { return version; }
    
    public final List getChildren() {
        return Collections.unmodifiableList(children);
    }
    
    public final boolean equals(Object obj_) {
        if (obj_ == null || obj_.getClass() != getClass()) { return false; }
        final RevisionRecord o = (RevisionRecord) obj_;
        return Comparisons.equalsNullSafe((Object) name, (Object) o.name) &&
            Comparisons.equalsNullSafe((Object) path, (Object) o.path) &&
            Comparisons.equalsNullSafe((Object) version, (Object) o.version) &&
            Comparisons.equalsNullSafe(children, o.children);
    }
    
    static List childrenOf(RevisionRecord c) { return c.children; } 
}
