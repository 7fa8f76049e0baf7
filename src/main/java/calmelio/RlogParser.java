/*
 * Parses rlog output fed one line at a time through `selectItem`. Each "Logging" directory line
 * resets the current path. Within a directory, each file header opens a `RevisionMap`, which
 * collects symbolic names and then revisions with their date, author, state and message lines.
 * Pending lines are kept on `lineBuffer` so that blank and separator lines before a header and
 * message text can be checked or flushed later. A file is handed to the listener when the next
 * header arrives or when `perform` ends it.
 */
package calmelio;

import java.text.ParseException;
import java.util.StringTokenizer;

final class RlogParser extends HistoryTrackingItem
{
    private final static EventSink LOG 
        = ConnectionRegistry.connect ( "javacvs.rlog.parser" );

    private final FileSink listener;
    private final StringStack lineBuffer;
    private final RcsFileResolver fileParser;
    /**
     * Null until a valid "Logging" line is seen; while null, all non-section lines are ignored.
     */
    private RemotePath currentPath;
    
    /**
     * Null while a file header is expected; non-null while the details of that file are being
     * read.
     */
    private RevisionMap currentFile;
    private RepositoryEntry currentRevision;
    /**
     * True from the "description" line until the first revision line, while description text is
     * buffered.
     */
    private boolean collectingMessage;
    
    private boolean inTagSection;
    private boolean inBranchSection;
    
    /**
     * Creates a new parser that passes each parsed file
     * to the specified listener.
     */
    public RlogParser ( FileSink listener )
    {
        this.lineBuffer = new StringStack ();
        ValidationChecks.checkNotNull ( listener );
        this.listener = listener;
        this.fileParser = new RcsFileResolver ();
    }

    /**
     * Finishes the current file. It is passed to the listener only when the last buffered line is
     * a separator, and in every case `currentFile` is cleared.
     */
    public final void perform ()
    {
        // end of rlog data reached
        if ( currentFile == null ) return;
        
        if ( RcsLogParser.isSeparatorLine ( lineBuffer.peek () ) )
        {
            lineBuffer.pop ();
            
            // a revision and/or a file entry finished
            flushRevision ();
        }
        
        currentFile = null;
        return;
    }

    public final void selectItem ( String line, boolean sectionChange )
    {
        if ( sectionChange )
        {
            // Any file still open in the previous directory is finished before the path changes.
            perform ();
            
            String path = CommandTextUtils.substringAfter ( line, ": Logging " );
            
            // A section line without ": Logging " clears the path, so lines are ignored until the
            // next valid section.
            if ( path == null )
            {
                currentPath = null;
                return;
            }
            
            currentPath = CvsPaths.toDirectory ( path );
            return;
        }     
        
        if ( currentPath == null )
            return;
        
        String fileName;
        
        if ( currentFile == null ) // file header expected
        {
            // A header counts only when the line just before it was blank. Otherwise the line is
            // buffered so it can serve as that previous line for the next check.
            if ( ( fileName = RcsLogParser.parseRcsFile ( line ) ) != null
                 && RcsLogParser.isBlank ( lineBuffer.peek () ) )
            {
                lineBuffer.clear ();
                // `openFile` returns null when the name can't be resolved, which leaves the parser
                // waiting for another header.
                currentFile = openFile ( currentPath, fileName );
                return;
            }
            
            lineBuffer.push ( line );
            return;
        }
        
        // file details

        String revision;
        
        // Each tabbed line here is a "name: revision" mapping; any non-tabbed line ends the
        // section and falls through to normal handling.
        if ( inTagSection )
        {
            String mapping = RcsLogParser.parseTabbedField ( line );
            
            if ( mapping != null )
            {
                final RevisionMap currentFile = this.currentFile;
                {
                    int colon = mapping.indexOf ( ':' );
                
                    if ( colon >= 0 )
                    {
                        String symbolicName = mapping.substring ( 0, colon ).trim ();
                        int colon2;
                        // The value ends at a second colon if one exists. For example "REL_1:
                        // 1.4:x" gives name "REL_1" and value "1.4".
                        String value = mapping.substring ( colon + 1, 
                            ( colon2 = mapping.indexOf ( ':', colon + 1 ) ) > colon ? colon2 : mapping.length () ).trim ();

                        // Values with no '.' after their first character are dropped without a log
                        // entry. The rest must pass the `VersionUtil.hasDot` checks on both name
                        // and value, or they are logged and skipped.
                        if ( value.indexOf ( '.' ) > 0 )
                        {
                            if ( ! VersionUtil.hasDot ( symbolicName )
                                 && VersionUtil.hasDot ( value ) )
                            {
                                currentFile.putSymbol ( symbolicName, value );
                            }
                            else
                            {
                                LOG.onSkip ( "invalid symbolic name mapping found for " + currentFile.getSource ().getPath ()  
                                             + " (will be ignored): " + symbolicName 
                                             + " -> " + value + " (line: " + mapping + ")" );
                            }
                        }
                    }
                }
                return;    
            }
            
            inTagSection = false;
        }
        
        // The section opened by the locks line consists of tabbed values, which are skipped until
        // a non-tabbed line arrives.
        if ( inBranchSection )
        {
            String value;
            
            if ( ( value = RcsLogParser.parseTabbedValue
                 ( line ) ) != null )
                return;
            
            inBranchSection = false;
        }

        // A revision line closes the previous block. The buffered text is either the description,
        // which is discarded, or the previous revision's message.
        if ( ( revision = RcsLogParser.parseRevision ( line, lineBuffer ) ) != null )
        {
            // new revision entry reached!
            final String comment = lineBuffer.flush ();
            
            if ( collectingMessage )
            {
                collectingMessage = false; // "description: " is now over                
            }
            else if ( currentRevision != null )
            {
                // append completed entry to list of entries
                attachRevision ( comment );
            }
            else
            {
                // A revision line that comes before any description and without an open revision
                // is ignored.
                return; // head-less revision!
            }
                
            currentRevision = new RepositoryEntry ( revision );
            return;
        }
        
        // Description text keeps being buffered until the first revision line flushes it.
        if ( collectingMessage )
        {
            lineBuffer.push ( line );
            return;
        }
        
        if ( this.currentRevision != null )
        {
            // Branch lines are skipped; only the date line and message text are used here.
            if ( RcsLogParser.parseBranches ( line ) == null )
            {
                final String details = RcsLogParser.parseDateLine ( line );
                
                if ( details != null )
                {
                    final RepositoryEntry entry = this.currentRevision;
                    
                    // fields separated by ';': date, author, state
                    final StringTokenizer tokenizer = new StringTokenizer ( details, ";", false );
                    
                    // The date token's time in milliseconds is stored through `setSize`. On a
                    // parse failure the rest of the line is dropped and the buffer is left as it
                    // is.
                    if ( tokenizer.hasMoreTokens () )
                    {
                        try
                        {
                            entry.setSize ( RcsLogParser.parseDate ( tokenizer.nextToken () ).getTime () );
                        }
                        catch ( ParseException e )
                        {
                            LOG.onFailure
                                ( "Line " + details + " could not be parsed.", e );
                            return;
                        }
                    }
                    
                    if ( tokenizer.hasMoreTokens () )
                    {
                        String next;
                        
                        // The author token is stored through `setComment`, and a dead state marks
                        // the entry as deleted.
                        if ( ( next = RcsLogParser.parseAuthor ( tokenizer.nextToken () ) ) != null )
                            entry.setComment ( next );
                        
                        if ( tokenizer.hasMoreTokens ()
                             && ( next = RcsLogParser.parseState ( tokenizer.nextToken () ) ) != null )
                            entry.setDeleted ( RcsLogParser.isDead ( next ) );
                    }
                    
                    // The buffer is cleared so that message text starts after the date line.
                    lineBuffer.clear ();
                    return;
                }
                
                // A new header is recognised only after a blank line preceded by a separator. Both
                // lines are removed so they don't end up in the last revision's message.
                if ( ( fileName = RcsLogParser.parseRcsFile ( line ) ) != null 
                     && RcsLogParser.isBlank ( lineBuffer.peek () )
                     && RcsLogParser.isSeparatorLine ( lineBuffer.peekPrevious () )
                   )
                {
                    // finish previous file,
                    lineBuffer.removeLastTwo ();
                    flushRevision ();
                    
                    // start new file
                    currentFile = openFile ( currentPath, fileName );
                    
                    return;
                }
                
                // Any other line inside a revision is buffered as message text.
                lineBuffer.push ( line );
            }
            return;
        }
        
        if ( RcsLogParser.parseKeywordSubstitution ( line ) != null )
            return;
        
        if ( RcsLogParser.parseHead ( line ) != null )
            return;
        
        if ( RcsLogParser.parseBranch ( line ) != null )
            return;
        
        // The locks line starts the tabbed section handled by `inBranchSection`.
        if ( RcsLogParser.parseLocks ( line ) != null )
        {
            inBranchSection = true;
            return;
        }
        
        if ( RcsLogParser.parseAccessList ( line ) != null )
            return;
        
        if ( RcsLogParser.isSymbolicNamesLine ( line ) )
        {
            inTagSection = true;
            return;
        }
        
        if ( RcsLogParser.isTotalRevisionsLine ( line ) )
            return;
        
        // The first description line starts a fresh buffer and switches to description collecting.
        String description = RcsLogParser.parseDescription ( line );

        if ( description != null )
        {
            lineBuffer.clear ();
            lineBuffer.push ( description );
            collectingMessage = true; // begin of description buffered
            return;
        }
        
        // all other lines are simply ignored
        return;
    }

    /**
     * Resolves the name against the current directory and logs failures, returning null instead of
     * throwing.
     */
    private RevisionMap openFile ( RemotePath currentPath, String fileName )
    {
        try
        {
            RemoteFilePath resolvedFileName = fileParser.resolve ( currentPath, fileName );
            return new RevisionMap ( resolvedFileName );
        }
        catch ( DocumentFormatException error )
        {
            LOG.onFailure ( "Could not parse " + fileName, error );
            return null;
        }
    }

    /**
     * The buffered comment becomes the revision's title. The revision is added to the file and the
     * slot is cleared for the next one.
     */
    private void attachRevision ( final String comment )
    {
        currentRevision.setTitle ( comment );
        this.currentFile.addEntry ( this.currentRevision );
        this.currentRevision = null;
    }

    /**
     * A still-open revision is attached with the remaining buffered text before the whole file
     * goes to the listener.
     */
    private void flushRevision ()
    {
        if ( this.currentRevision != null )
            attachRevision ( lineBuffer.flush () );
        
        // pass current file data (all collected entries) to listener
        listener.accept ( this.currentFile );        
    }
}
