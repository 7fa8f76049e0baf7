/*
 * Whitespace handling settings (trailing whitespace, tab conversion, tab size, line endings and
 * carriage returns), saved and restored under fixed keys. Tab size is clamped when read. Line
 * endings are not left null after a restore.
 */
package calmelio;

/**
 * Definition of whitespace handling.
 *
 */
public final class WhitespaceOptions implements Persistable
{

    private boolean stripTrailingWhitespace;
    private boolean convertInnerLineTabs;
    private boolean convertTabsToSpaces;
    /**
     * setTabSize accepts any value; getTabSize clamps it on read.
     */
    private int tabSize = 4;

    private LineEndings lineEndings = LineEndings.AUTOMATIC;
    private boolean ignoreCarriageReturns;
    
    
    public final boolean isStripTrailingWhitespace()
    {
        return stripTrailingWhitespace;
    }


    public final void setStripTrailingWhitespace( boolean trim )
    {
        this.stripTrailingWhitespace = trim;
    }


    public final boolean isConvertInnerLineTabs()
    {
        return convertInnerLineTabs;
    }


    public final void setConvertInnerLineTabs( boolean smartTabs )
    {
        this.convertInnerLineTabs = smartTabs;
    }


    public final boolean isConvertTabsToSpaces()
    {
        return convertTabsToSpaces;
    }


    public final void setConvertTabsToSpaces( boolean convertToBlanks )
    {
        this.convertTabsToSpaces = convertToBlanks;
    }


    public final int getTabSize()
    {
        // Clamps to 1..16 and writes the clamped value back: 0 becomes 1, 40 becomes 16.
        if (this.tabSize < 1) 
            this.tabSize = 1;
        else
        if (this.tabSize > 16) 
            this.tabSize = 16;
        return tabSize;
    }


    public final void setTabSize( int size )
    {
        this.tabSize = size;
    }


    public final boolean isIgnoreCarriageReturns()
    {
        return ignoreCarriageReturns;
    }


    public final void setIgnoreCarriageReturns( boolean cr )
    {
        this.ignoreCarriageReturns = cr;
    }
    

    public final LineEndings getLineEndings()
    {
        return lineEndings;
    }

    
    public final  void setLineEndings( LineEndings le )
    {
        // Null is rejected here; restoreState handles a null load by its own fallback.
        this.lineEndings = Preconditions.requireNonNull( le );
    }

    /**
     * Key names must match those in restoreState exactly, including "stripTrailingWhiteSpace" and
     * "convertInnerLineTabsToSpaces", or saved values are not read back.
     */
    public final void saveState( SettingsWriter writer )
    {
        // whitespace settings
        writer.writeBoolean( "stripTrailingWhiteSpace", this.stripTrailingWhitespace );
        writer.writeBoolean( "convertTabsToSpaces", this.convertTabsToSpaces );
        writer.writeBoolean( "convertInnerLineTabsToSpaces", this.convertInnerLineTabs );
        // Saves the clamped size, not the raw field.
        writer.writeInt( "tabSize", getTabSize( ) );
        LineEndings.save( writer, "lineEndings", this.lineEndings );
        writer.writeBoolean( "ignoreCarriageReturns", this.ignoreCarriageReturns );
    }

    public final void restoreState( SafePropertyReader reader ) throws CvsException4
    {
        // Each read falls back to the current value when the key is absent.
        this.stripTrailingWhitespace = reader.getBoolean( "stripTrailingWhiteSpace", this.stripTrailingWhitespace );
        this.convertTabsToSpaces = reader.getBoolean( "convertTabsToSpaces", this.convertTabsToSpaces );
        this.convertInnerLineTabs = reader.getBoolean( "convertInnerLineTabsToSpaces", this.convertInnerLineTabs );
        // The value read is stored unclamped and is clamped at the next getTabSize call.
        this.tabSize = reader.getInt( "tabSize", getTabSize( ) );
        this.lineEndings = LineEndings.load( reader, "lineEndings", this.lineEndings );
        this.ignoreCarriageReturns = reader.getBoolean( "ignoreCarriageReturns", this.ignoreCarriageReturns );
        
        // Keeps the field non-null if loading produced null.
        if (this.lineEndings == null)
            this.lineEndings = LineEndings.AUTOMATIC;
    }

    
}
