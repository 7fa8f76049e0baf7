package calmelio;

import java.io.IOException;
import java.util.Collection;

final class RepositoryFilesArgument extends EntryProcessor implements ResultProducer
{
  private final Collection files;
  private final NodeVisitor tree;
  private final LineItem request;

  public RepositoryFilesArgument( final NodeVisitor tree, final Collection files )
  {
    this( tree, files, OptionTypes.FILES );
  }

  /** The same arguments for another request (editors). */
  RepositoryFilesArgument( final NodeVisitor tree, final Collection files, final LineItem request )
  {
    this.tree = tree;
    this.files = files;
    this.request = request;
  }

  // @Override
  public final LineItem getResult()
  {
    return request;
  }
  
  // @Override
  public final void process( final CommandWriter writer, final AppContext session ) throws IOException
  {
    // Written in this order: the "--" marker, the walked entries, then the files.
    CommandWriters.writeArg( "--", writer );
    walkAndReport( tree, AcceptAllFilter.INSTANCE, session, writer );
    CommandWriters.writeFiles( files, writer );
  }
}
