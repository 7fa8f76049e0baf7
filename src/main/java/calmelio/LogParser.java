package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/** 
 * Parses tab-separated log lines into revision logs per file
 * and passes each completed log to the consumer.
 * Lines that fail to parse are discarded.
 */
final class LogParser 
extends HistoryTrackingItem {

  /* Date format example: "Oct 04 17:11:35 2003" */
  private static final DateFormat dateFormat =
    new SimpleDateFormat( "MMM dd HH:mm:ss yyyy", Locale.US );

  
  private final FileSink consumer;
  private final LocalFileLocator fileLocator;
    
  private final Set pendingFiles = new HashSet();
  /**
   * The log being filled. Lines with an empty path are added to it.
   */
  private transient RevisionLog currentFile;

  
  /** 
   * @param recorderCallback  receives the parsed revision logs
   * @param locator  resolves paths to files 
   * @param lister  visited with a callback that collects the files
   */
  public LogParser( 
    FileSink recorderCallback,
    LocalFileLocator locator,
    NodeVisitor lister
  ) {
    consumer = recorderCallback; 
    fileLocator = locator;
    // Failures while visiting are only printed, and construction still completes.
    try {
      lister.visit(
        new CollectingCallback( this, locator ) );
    } catch ( final IOException e ) {
      e.printStackTrace();
    }
  }
  
  
  /**
   * A line needs five tab-separated fields: path, name, date, id and comment. Lines flagged noTabs
   * or lacking a comment are dropped.
   */
  public final void selectItem( final String handle, final boolean noTabs ) {
    if ( noTabs ) {
      return;
    }
    final TabTokenizer parser; 
    String path = ( parser = new TabTokenizer( handle ) ).nextToken();
    final String relName = parser.nextToken();
    final String commitDate = parser.nextToken();
    final String commitID = parser.nextToken();
    final String comment;
    if ( ( comment = parser.nextToken() ) == null ) {
      return;
    }
    
    File file = null;
    if ( path.length() > 0 ) {
      file = fileLocator.resolve( path );
      // Consecutive lines for the same file go into one log. A file that appears again later
      // starts a second log.
      if ( currentFile != null && !currentFile.getFile().equals( file ) ) {
        closeFile( currentFile, true );
        currentFile = null;
      }
      if ( currentFile == null ) {
        currentFile = new RevisionLog( file );
      }
    }
    
    // without a path there must be a current file
    if ( currentFile == null ) {
      return;
    }
    
    try {
      // For "Sat Oct 04 17:11:35 2003 +0000", start is the first space and end the last space,
      // which gives "Oct 04 17:11:35 2003". When the last token is four digits, as in "Sat Oct 04
      // 17:11:35 2003", end moves to the text end, so the year is kept.
      final int start = Math.max( commitDate.indexOf( ' ' ), 0 );
      int end = commitDate.lastIndexOf( ' ' );
      if ( end < 0 ) {
        throw new ParseException( "could not find last space in '" + commitDate + "'", 0 );
      }
      // covers case with four trailing digits in year:
      final int digitsAfterEnd = countDigitsAfter( end, commitDate );
      if ( digitsAfterEnd == 4 ) {
        end = commitDate.length(); 
      }
      String date = commitDate.substring( start, end ).trim();
      final Date commitDate2 = dateFormat.parse( date );
      currentFile.addEntry( 
          commitDate2, 
          relName, 
          commitID, 
          comment );
    } catch ( final ParseException e ) {
      // do not record this revision; fail silently.
    }
  }
  
  
  /**
   * Emits the open log first, then an empty log for every pending file that had no lines.
   */
  public final void perform() {
    if ( currentFile != null ) {
      closeFile( currentFile, true );
      currentFile = null;
    }
    
    // emit empty logs for all remaining pending files
    for ( final Iterator it = this.pendingFiles.iterator(); it.hasNext(); ) {
      File file = ( File )it.next();
      // complete is false, so closeFile does not touch pendingFiles while this loop is iterating
      // it. it.remove() removes the entry instead.
      this.closeFile( new RevisionLog( file ), false ); 
      it.remove();
    }
  }
  

  private void closeFile( final RevisionLog kd, final boolean complete ) {
    consumer.accept( kd );
    if ( complete ) {
      pendingFiles.remove( kd.getFile() );
    }
  }
  
  
  /**
   * Counts the characters after index if all of them are digits, and otherwise returns 0. For
   * example, "2003" gives 4, "20a3" gives 0, and an index at the last character gives 0.
   */
  private static int countDigitsAfter( int index, final String asciiText ) {
    int result = 0;
    for ( int i = index + 1, length = asciiText.length(); i < length; i++ ) {
      char ascii;
      if ( (ascii = asciiText.charAt( i )) < '0' || ascii > '9' ) {
        return 0;
      }
      result++;
    }
    return result;
  }


  static Set getPendingFiles( LogParser parser ) {
    return parser.pendingFiles;
  }
  
 
}
