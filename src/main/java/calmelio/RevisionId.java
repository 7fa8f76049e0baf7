/*
 * Revision identifiers that are comparable and labeled, and that redeclare equals and hashCode.
 */
package calmelio;

public interface RevisionId extends Comparable, Labeled
    {
    public boolean equals(Object o);
   
    public int hashCode();
    }
