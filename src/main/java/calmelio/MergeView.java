/*
 * Builds and holds both sides of a merge view: for each side a ManagedDocument pane, an
 * OrderedNodeList sink, a LineStyles document and a diff-enabled flag. Both panes share one
 * ValueExtractor and one ViewerFactory, and both pane buffers report to the same RefCounter.
 * setContents reloads each side from a list of lines and links the right side's style block to the
 * left one. notifyListener forwards progress counts to the optional ProgressListener.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

/**
  *  Holds the left and right documents of a two-sided merge view.
  */

public final class MergeView
{
   private final RefCounter          handlers = new RefCounter();

   private final ManagedDocument        leftPane;
   private final OrderedNodeList        leftSink;
   private final LineStyles           leftDocument;
   private final boolean                  leftEnabled;

   private final ManagedDocument       rightPane;
   private final OrderedNodeList       rightSink;
   private final LineStyles          rightDocument;
   private final boolean                  rightEnabled;

   private ProgressListener listener;

   public MergeView(
      final boolean             leftEditable,
      final boolean             rightEditable,
      final boolean                   leftDiffEnabled,
      final boolean                   rightDiffEnabled,
      final ChangeColors pColorScheme )
   {
      // The left LineStyles is built with true and the right with false, and each side gets its
      // own new CharBufferList.
      this( new LineStyles( true, pColorScheme ),
            new LineStyles( false, pColorScheme ),
            leftEditable, rightEditable,
            leftDiffEnabled, rightDiffEnabled,
            new CharBufferList(), new CharBufferList() );
   }

   public MergeView(
      final LineStyles                leftDocument,
      final LineStyles               rightDocument,
      final boolean                         leftEditable,
      final boolean                         rightEditable,
      final boolean                         leftDiffEnabled,
      final boolean                         rightDiffEnabled,
      final CharBufferList                pLeftBufferList,
      final CharBufferList                pRightBufferList )
   {
      // Both LineStyles must be non-null; the CharBufferLists are handed straight to the panes.
      Preconditions.requireNonNull( leftDocument );
      Preconditions.requireNonNull( rightDocument );

      this.leftDocument  = leftDocument;
      this.rightDocument = rightDocument;

      // Shared by both panes, so editable sides draw on one info source and one viewer factory.
      final ValueExtractor lInfoProvider = new ValueExtractor();
      final ViewerFactory         lFormatFactory = new ViewerFactory();

      leftPane = new ManagedDocument(leftDocument,
                                      createFormatter( lInfoProvider,
                                                       leftEditable ),
                                      pLeftBufferList,
                                      lFormatFactory );
      leftSink = new OrderedNodeList( this );

      rightPane = new ManagedDocument(rightDocument,
                                       createFormatter( lInfoProvider,
                                                         rightEditable ),
                                       pRightBufferList,
                                       lFormatFactory );
      rightSink  = new OrderedNodeList( this );

      leftEnabled = leftDiffEnabled;
      rightEnabled = rightDiffEnabled;

      // Creates an initial equal block per sink and partners the right one with the left, the same
      // pairing setContents makes after each load.
      final DiffBlock lNewLeftStyle  = LineStyles.createEqual( leftSink );
      final DiffBlock lNewRightStyle = LineStyles.createEqual( rightSink );

      lNewRightStyle.setPartner( lNewLeftStyle );

      leftPane.getBuffer().addListener( handlers );
      rightPane.getBuffer().addListener( handlers );
   }

   public final ManagedDocument                         getLeftPane()
   {
      return leftPane;
   }     
   public final OrderedNodeList          getLeftSink()
   {
      return leftSink;
   }
   public final LineStyles                       getLeftDocument()
   {
      return leftDocument;
   }
   public final boolean                                  isLeftEnabled()
   {
      return leftEnabled;
   }

   public final RefCounter                      getHandlers()
   {
      return handlers;
   }

   public final ManagedDocument                        getRightPane()
   {
      return rightPane;
   }
   public final OrderedNodeList         getRightSink()
   {
      return rightSink;
   }
   public final LineStyles                      getRightDocument()
   {
      return rightDocument;
   }
   public final boolean                                 isRightEnabled()
   {
      return rightEnabled;
   }

   /**
    * Does nothing until setListener has been called with a non-null listener.
    */
   public final void         notifyListener( final int num )
   {
      if( listener != null )
         listener.onProgress(num);
   }
   public final void                  setListener( final ProgressListener pListener )
   {
      listener = pListener;
   }

   /**
    * Both sides are cleared and refilled before the new blocks are paired; each list must hold
    * Strings.
    */
   public final void              setContents( final List leftNodesList,
                                                final List rightNodesList )
   {
      final DiffBlock leftNewStyle =
         feedLines( leftPane, leftNodesList, leftSink, leftDocument );
      final DiffBlock rightNewStyle =
         feedLines( rightPane, rightNodesList, rightSink, rightDocument );

      rightNewStyle.setPartner( leftNewStyle );
   }

   /**
    * Editable panes get a LineReplacingEditor over the shared info source. Read-only panes get a
    * NullEditTracker.
    */
   private static DocumentEditor createFormatter(
      final ValueExtractor fileInfoSource,
      final boolean              editable )
   {
      return (editable? LineReplacingEditor.create( fileInfoSource ) :
                        NullEditTracker.newInstance( ));
   }

   /**
    * Empties the pane buffer and sink, then appends every line under one shared equal block, which
    * is returned for pairing.
    */
   private static DiffBlock feedLines(
      final ManagedDocument       pane,
      final List    lines,
      final OrderedNodeList        sink,
      final LineStyles        pStyleDocument )
   {
      pane.getBuffer().clearLines();
      sink.clear();
      final DiffBlock lStyleElement = LineStyles.createEqual( sink );
      for( final Iterator it = lines.iterator(); it.hasNext(); ) {
         final String l = (String)it.next();
         // Removes a single trailing newline only: "abc\n" becomes "abc", "abc" stays, and "a\n\n"
         // keeps one newline.
         pane.appendText( (l.endsWith("\n")? l.substring(0,l.length()-1) : l),
                          lStyleElement );
      }
      return lStyleElement;
   }
}
