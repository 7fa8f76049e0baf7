package calmelio;

/**
 * Encapsulates a single repository entry.
 *
 */
public final class RepositoryEntry {
    
    /**
     * The name is fixed at construction. Title and comment start as null, size as 0 and deleted as
     * false.
     */
    private final String name;
    
    private String title;
    
    private long size;
    
    private boolean deleted;
    
    private String comment;
    
    /**
     * No equals is defined, so entries compare by identity even when their names match.
     */
    public RepositoryEntry( String name ){
        super( );
        this.name = name;
    }
    
    
    /**
     * @return Returns the title.
     */
    public final String getTitle( ) {
        return this.title;
    }
    
    /**
     * Sets the title of this repository entry.
     * @param title The title to set.
     */
    final void setTitle( String title ) {
        // The setters are package-private, so only code in this package changes an entry.
        this.title = title;
    }
    
    /**
     * Returns the size of this repository.
     * @return the size.
     */
    public final long getSize( ) {
        return this.size;
    }
    
    /**
     * Sets the size of this repository.
     * @param size the size to set.
     */
    final void setSize( long size ) {
        // The size is stored as given, with no range check.
        this.size = size;
    }
    
    
    /**
     * @return the name of this repository entry
     */
    public final String getName( ) {
        return this.name;
    }
    
    
    /**
     * Returns the deleted state of this entry.
     * @return Deleted state.
     */
    public final boolean isDeleted( ) {
        return this.deleted;
    }
    
    
    /**
     * Marks this entry as (un)deleted.
     * @param deleted The deleted state.
     */
    final void setDeleted( boolean deleted ) {
        this.deleted = deleted;
    }
    
    /**
     * Returns the comment attached this repository entry.
     * @return the comment.
     */
    public final String getComment( ) {
        return this.comment;
    }
    
    
    /**
     * Sets the comment attached to this repository entry.
     * @param comment the comment to set.
     */
    final void setComment( String comment ) {
        this.comment = comment;
    }
}
