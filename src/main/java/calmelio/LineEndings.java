/*
 * Defines four fixed line-ending choices, each with a display label and a separator string;
 * `AUTOMATIC` has a null separator. `detect` guesses the choice from a file's first line break.
 * `write` emits the separator and `save`/`load` persist a choice by its separator string.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

public final class LineEndings implements Labeled, TextWritable
{
    public static final LineEndings AUTOMATIC = new LineEndings ( "Automatic (platform-dependent)", null );
    public static final LineEndings WINDOWS = new LineEndings ( "Windows (\"\\r\\n\")", "\r\n" );
    public static final LineEndings UNIX = new LineEndings ( "Unix (\"\\n\")", "\n" );
    public static final LineEndings MAC = new LineEndings ( "Mac (\"\\r\");", "\r" );
    private static final String systemLineSeparator = System.getProperty ( "line.separator" );
    
    private final String displayName;
    private final String separator;
    
    /**
     * Reads characters only until the first line break decides the style. "a\r\nb" sees '\r' then
     * '\n' and yields `WINDOWS`, "a\nb" yields `UNIX`, and "a\rb" or "a\r\r" yields `MAC`. A file
     * with no '\r' or '\n' yields null. Characters are decoded with the platform default charset.
     */
    public static LineEndings detect ( File file ) throws IOException
    {
        boolean sawWindowsNewline = false;
        boolean sawSeparateReturn = false;
        final FileInputStream fs;
        final Reader br;
        br = new BufferedReader (
                   new InputStreamReader 
                   ( fs = new FileInputStream ( file ) ) );
        try
        {
            for ( int c = br.read (); c >= 0; c = br.read () )
            {
                if ( c == '\r' )
                {
                    // A second '\r' with no '\n' in between settles the style as `MAC`.
                    if ( sawSeparateReturn )
                    {
                        // a second '\r' without a '\n' in between
                        break;
                    }
                    else
                    {
                        sawSeparateReturn = true;
                    }
                }
                else
                if ( c == '\n' )
                {
                    sawWindowsNewline = true;
                    break;
                }
                else
                {
                    // Any ordinary character after a lone '\r' also settles it as `MAC`.
                    if ( sawSeparateReturn )
                        break;                    
                }
            }
            
            if ( sawWindowsNewline && sawSeparateReturn )
                return WINDOWS;
            else
            if ( sawWindowsNewline )
                return UNIX;
            else
            if ( sawSeparateReturn )
                return MAC;
            else
                return null;
        }
        finally
        {
            // Closing the outer reader closes the wrapped stream too. A close failure is ignored
            // so it cannot hide the result or an exception from the loop.
            try { br.close (); } catch ( IOException ignored ) {}
        }
    }
    
    private LineEndings ( String displayName, String separator )
    {
        Preconditions.requireNonNull ( displayName );
        
        this.displayName = displayName;
        this.separator = separator;
    }
    
    public final String getLabel ()
    {
        return this.displayName;
    }

    public final void write ( Writer target ) throws IOException
    {
        // `AUTOMATIC` carries no separator and writes the JVM's `line.separator` at write time.
        if ( separator != null )        
            target.write ( separator );
        else
            target.write ( systemLineSeparator );
    }
    
    public final String toString()
    {
        return this.displayName;
    }
    
    public static void save ( SettingsWriter target, String prefix, LineEndings why )
    {
        target.writeString ( prefix, why.separator );
    }
    
    public static LineEndings load ( SafePropertyReader source, String prefix, LineEndings defaultResult )
    throws CvsException4
    {
        // The default's separator is the fallback value. A stored separator is mapped back to its
        // constant, with a null value matching `AUTOMATIC` through `equalsNullSafe`; any other
        // string throws.
        String sep = source.getString
                           ( prefix, defaultResult.separator );
        
        if ( Comparisons.equalsNullSafe ( AUTOMATIC.separator, sep) )
            return AUTOMATIC;
                   
        if ( Comparisons.equalsNullSafe ( WINDOWS.separator, sep) )
            return WINDOWS;

        if ( Comparisons.equalsNullSafe ( UNIX.separator, sep) )
            return UNIX;

        if ( Comparisons.equalsNullSafe ( MAC.separator, sep) )
            return MAC;
            
        throw new CvsException4 ( "Unknown lineEndings found." );        
    }
}
