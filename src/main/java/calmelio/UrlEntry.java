/*
 * Record of a visited URL with a title, a description and a visit count. Equality, hash code and
 * toString depend on the URL alone, so entries with the same URL count as one in sets and maps.
 */
package calmelio;

import java.net.URL;

/**
 * Encapsulates a single recently visited url.
 *
 */
public final class UrlEntry {
    
    private final URL url;
    private String title;
    private String description;
    private int visitCount = 0;
    
    public UrlEntry( URL url )
    {
        this.url = url;
    }
    
    public final URL getUrl( ){
        return this.url;
    }
    
    
    public final String getTitle( )
    {
        // A null or empty title is replaced by "Untitled" and stored, so later calls return that
        // text until setTitle changes it.
        if (title == null || title.equals("")) {
            title = "Untitled";
        }
        return this.title;
    }
    
    public final String getDescription( ){
        return this.description;
    }
    
    public final int getVisitCount( ){
        return this.visitCount;
    }
    
    /**
     * Sets this entry's title.
     * @param title The title to set.
     */
    final void setTitle( String title ){
        this.title = title;
    }
    
    final void incrementVisitCount(int count){
        // Adds the given count rather than one: a count of 3 on 2 visits gives 5.
        this.visitCount += count;
    }
    
    /**
     * Sets this entry's description.
     * @param description The description to set.
     */
    final void setDescription(String description){
        this.description = description;
    }
    
    public final int hashCode( ){
        return this.url.hashCode();
    }
    
    public final boolean equals(Object o) {
        if (!(o instanceof UrlEntry)) return false;
        UrlEntry other = (UrlEntry) o;
        return (url.equals(other.url));
    }
    
    public final String toString(  )
    {
        return url.toString( );
    }
}
