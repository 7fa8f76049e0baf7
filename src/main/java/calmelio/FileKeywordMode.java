/*
 * Closed set of exactly three keyword handling modes: Auto, Text and Binary. The private
 * constructor prevents other instances, so the modes can be compared by identity. toString returns
 * the label.
 */
package calmelio;

/**
 * How a cvs command deals with file keywords.
 * 
 *
 */
final class FileKeywordMode
{
    public static final FileKeywordMode AUTO = new FileKeywordMode( "Auto" );
    public static final FileKeywordMode TEXT = new FileKeywordMode( "Text" );
    public static final FileKeywordMode BINARY = new FileKeywordMode( "Binary" );
    
    private final String label;
    
    private FileKeywordMode( String labelPar )
    {
        this.label = labelPar;
    }
    
    public final String toString()
    {
        return label;
    }
}
